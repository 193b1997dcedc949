// Stand-in for Realm Java (io.realm): equality conditions over one model class, evaluated left to
// right when a find or max method runs; field values are read through the model's getters.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private static final class Condition {
        final String fieldName;
        final Object value;
        final boolean or;

        Condition(String fieldName, Object value, boolean or) {
            this.fieldName = fieldName;
            this.value = value;
            this.or = or;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private boolean orNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    /**
     * The next condition is OR'd with the ones before it.
     */
    public RealmQuery<E> or() {
        orNext = true;
        return this;
    }

    /**
     * Largest value of the field among the matches, or null if nothing matches.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Number max(String fieldName) {
        Number max = null;
        for (E object : matches()) {
            Number value = (Number) Realm.fieldValue(object, fieldName);
            if (value != null && (max == null || ((Comparable) value).compareTo(max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    public RealmResults<E> findAll() {
        // The returned results are a fixed list of the objects matched at this call, unlike Realm,
        // whose RealmResults are live and update as the Realm changes.
        return new RealmResults<>(realm, matches());
    }

    /**
     * Matches ordered by the field's value, nulls first when ascending.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> objects = matches();
        Comparator<E> comparator = (a, b) -> {
            Comparable first = (Comparable) Realm.fieldValue(a, fieldName);
            Comparable second = (Comparable) Realm.fieldValue(b, fieldName);
            if (first == null || second == null) {
                return first == null ? (second == null ? 0 : -1) : 1;
            }
            return first.compareTo(second);
        };
        Collections.sort(objects, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return new RealmResults<>(realm, objects);
    }

    public E findFirst() {
        List<E> objects = matches();
        return objects.isEmpty() ? null : objects.get(0);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        conditions.add(new Condition(fieldName, value, orNext));
        orNext = false;
        return this;
    }

    private List<E> matches() {
        List<E> result = new ArrayList<>();
        for (E object : realm.objects(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                Object value = Realm.fieldValue(object, condition.fieldName);
                boolean equal = condition.value == null ? value == null : condition.value.equals(value);
                matches = condition.or ? matches || equal : matches && equal;
            }
            if (matches) {
                result.add(object);
            }
        }
        return result;
    }
}
