// Stand-in for Realm Java (io.realm): base class of the app's models. A managed object has its
// Realm set; a proxy object also has the table row that holds its values.
package io.realm;

import io.realm.internal.UncheckedRow;

public abstract class RealmObject {

    protected Realm realm;
    protected UncheckedRow row;

    /**
     * True while the object is stored in a Realm; false for an unmanaged or deleted object.
     */
    public boolean isValid() {
        return row != null ? row.isAttached() : realm != null;
    }
}
