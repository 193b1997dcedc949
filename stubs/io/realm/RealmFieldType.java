// Stand-in for Realm Java (io.realm): the column types the generated proxies use.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
