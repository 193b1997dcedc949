// Stand-in for Realm Java (io.realm): sort order for RealmQuery.findAllSorted.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
