// Stand-in for Realm Java (io.realm): thrown when a table does not match its model class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    /**
     * The path names the Realm whose table failed the check; only the message is kept.
     */
    public RealmMigrationNeededException(String path, String message) {
        super(message);
    }
}
