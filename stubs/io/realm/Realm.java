// Stand-in for Realm Java (io.realm): an in-memory Realm (0.87-era API) for running on the JVM.
// One store per configuration name, shared by every instance, kept until the process ends.
// Models with a generated proxy (io.realm.<Model>RealmProxy) keep their values in table rows;
// other models keep their own fields.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The data of one configuration name: proxy models' tables and plain models' objects.
     */
    private static final class Store {
        final String path;
        final ImplicitTransaction transaction;
        final RealmSchema schema;
        final Map<Class<?>, List<RealmObject>> plainObjects = new HashMap<>();
        boolean inTransaction;

        Store(String path) {
            this.path = path;
            this.transaction = new ImplicitTransaction(path);
            this.schema = new RealmSchema(transaction);
        }
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, Class<?>> PROXY_CLASSES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final RealmSchema schema;
    private final Store store;

    private Realm(Store store) {
        this.store = store;
        this.schema = store.schema;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        Store store = STORES.get(defaultConfiguration.getRealmFileName());
        if (store == null) {
            store = new Store(defaultConfiguration.getPath());
            STORES.put(defaultConfiguration.getRealmFileName(), store);
        }
        return new Realm(store);
    }

    public void beginTransaction() {
        store.inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.inTransaction = false;
    }

    /**
     * Runs the transaction between begin and commit. There is no rollback: if it throws, the
     * changes made so far stay and the transaction is closed.
     */
    public void executeTransaction(Transaction transaction) {
        // Realm itself cancels the transaction when the body throws, undoing its changes, and then
        // rethrows; here the changes stay.
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * Adds a new object with default values; it is visible to queries at once.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        if (proxyClass(clazz) != null) {
            Table table = getTable(clazz);
            return newProxy(clazz, table.getUncheckedRow(table.addEmptyRow()));
        }
        // Realm itself rejects a model class that is not part of its schema; this stub stores any
        // RealmObject subclass as a plain object instead.
        E object = clazz.cast(newInstance(clazz));
        object.realm = this;
        plainObjects(clazz).add(object);
        return object;
    }

    /**
     * As createObject(Class), then sets the primary key through its setter; a null key is left
     * unset.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = createObject(clazz);
        if (primaryKeyValue != null) {
            String setterName = "set" + capitalize(primaryKeyField(clazz));
            for (Method method : object.getClass().getMethods()) {
                if (method.getName().equals(setterName) && method.getParameterTypes().length == 1) {
                    invoke(method, object, primaryKeyValue);
                    break;
                }
            }
        }
        return object;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    /**
     * Deletes every object of the class.
     */
    public void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        if (proxyClass(clazz) != null) {
            getTable(clazz).clear();
            return;
        }
        List<RealmObject> objects = plainObjects(clazz);
        for (RealmObject object : objects) {
            object.realm = null;
        }
        objects.clear();
    }

    /**
     * Every instance already sees the latest data of its store.
     */
    public void refresh() {
    }

    public String getPath() {
        return store.path;
    }

    /**
     * An instance holds nothing of its own, so closing it frees nothing; the store and the other
     * instances on it stay as they are.
     */
    public void close() {
    }

    /**
     * The app uses instances from its main thread only and closes only those it no longer uses,
     * so there is nothing that can make one invalid.
     */
    void checkIfValid() {
    }

    Table getTable(Class<? extends RealmObject> clazz) {
        schema.getColumnInfo(clazz);
        return store.transaction.getTable("class_" + clazz.getSimpleName());
    }

    void checkInTransaction() {
        if (!store.inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /**
     * All objects of the class in store order: proxies over the table rows, or the plain objects.
     */
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        if (proxyClass(clazz) != null) {
            Table table = getTable(clazz);
            for (long i = 0; i < table.size(); i++) {
                result.add(newProxy(clazz, table.getUncheckedRow(i)));
            }
        } else {
            for (RealmObject object : plainObjects(clazz)) {
                result.add(clazz.cast(object));
            }
        }
        return result;
    }

    void delete(RealmObject object) {
        checkInTransaction();
        if (object.row != null) {
            if (object.row.isAttached()) {
                object.row.getTable().remove(object.row.getIndex());
            }
            return;
        }
        plainObjects(modelClass(object)).remove(object);
        object.realm = null;
    }

    /**
     * Proxy models are copied by their proxy's copyOrUpdate. A plain object already in this store
     * comes back as it is; otherwise its fields are copied into the stored object with the same
     * primary key (update only) or into a new stored object.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        checkInTransaction();
        Class<? extends RealmObject> clazz = modelClass(object);
        Class<?> proxyClass = proxyClass(clazz);
        if (proxyClass != null) {
            return (E) invokeStatic(proxyClass, "copyOrUpdate", this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
        }
        if (object.realm != null && object.realm.store == store) {
            return object;
        }
        List<RealmObject> objects = plainObjects(clazz);
        RealmObject target = null;
        if (update) {
            String keyField = primaryKeyField(clazz);
            Object key = fieldValue(object, keyField);
            for (RealmObject stored : objects) {
                if (key != null && key.equals(fieldValue(stored, keyField))) {
                    target = stored;
                    break;
                }
            }
        }
        // With update false, an object whose primary key is already stored is simply added a
        // second time here, whereas Realm throws on a duplicate primary key.
        if (target == null) {
            target = (RealmObject) newInstance(clazz);
            target.realm = this;
            objects.add(target);
        }
        try {
            for (Field field : clazz.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(object));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return (E) target;
    }

    private List<RealmObject> plainObjects(Class<?> clazz) {
        List<RealmObject> objects = store.plainObjects.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.plainObjects.put(clazz, objects);
        }
        return objects;
    }

    private <E extends RealmObject> E newProxy(Class<E> clazz, UncheckedRow row) {
        E proxy = clazz.cast(newInstance(proxyClass(clazz), schema.getColumnInfo(clazz)));
        proxy.realm = this;
        proxy.row = row;
        return proxy;
    }

    /**
     * The model class of an object, also when the object is its proxy.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends RealmObject> modelClass(RealmObject object) {
        Class<?> clazz = object.getClass();
        return (Class<? extends RealmObject>) (object instanceof RealmObjectProxy ? clazz.getSuperclass() : clazz);
    }

    /**
     * The generated proxy class of a model, or null if it has none.
     */
    static synchronized Class<?> proxyClass(Class<?> modelClass) {
        if (!PROXY_CLASSES.containsKey(modelClass)) {
            Class<?> proxyClass;
            try {
                proxyClass = Class.forName("io.realm." + modelClass.getSimpleName() + "RealmProxy", true, modelClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                proxyClass = null;
            }
            PROXY_CLASSES.put(modelClass, proxyClass);
        }
        return PROXY_CLASSES.get(modelClass);
    }

    private static String primaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key defined");
    }

    /**
     * Value of a model field, read through its getter (getX or isX).
     */
    static Object fieldValue(RealmObject object, String fieldName) {
        for (String prefix : new String[] {"get", "is"}) {
            try {
                return invoke(object.getClass().getMethod(prefix + capitalize(fieldName)), object);
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + modelClass(object).getSimpleName());
    }

    static Object invokeStatic(Class<?> owner, String methodName, Object... args) {
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())) {
                return invoke(method, null, args);
            }
        }
        throw new IllegalStateException(owner.getName() + " has no method " + methodName);
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the constructor of the class that takes as many arguments as given.
     */
    private static Object newInstance(Class<?> clazz, Object... args) {
        try {
            for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
                if (constructor.getParameterTypes().length == args.length) {
                    constructor.setAccessible(true);
                    return constructor.newInstance(args);
                }
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException(clazz.getName() + " has no constructor for " + args.length + " arguments");
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
