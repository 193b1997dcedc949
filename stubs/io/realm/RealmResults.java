// Stand-in for Realm Java (io.realm): the objects a query matched, taken when it ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        // A fixed list, unlike Realm's results, which update as the Realm changes.
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /**
     * Deletes these objects from the Realm; needs a transaction.
     */
    @Override
    public void clear() {
        realm.checkInTransaction();
        for (E object : objects) {
            realm.delete(object);
        }
        objects.clear();
    }
}
