/*
 * Backs FavoriteDB objects stored in a Realm. The proxy subclass routes each getter and setter to
 * a row of the class_FavoriteDB table through column indices held in FavoriteDBColumnInfo.
 * initTable creates that table with an integer primary key "key" and two nullable string columns,
 * and validateTable checks an existing file against that shape, throwing
 * RealmMigrationNeededException on any mismatch. The static helpers build managed objects from
 * JSON objects or streams, copy standalone objects in (updating by primary key when asked) and
 * make detached copies out. Equality and hashing use the Realm path, table name and row index, not
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.solvodex.realm.entity.FavoriteDB;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteDBRealmProxy extends FavoriteDB
        implements RealmObjectProxy {

    /**
     * Looks up each field's column index by name once per table and keeps it in a final field for
     * the accessors. It also passes a name-to-index map of all three fields to setIndicesMap.
     */
    static final class FavoriteDBColumnInfo extends ColumnInfo {

        public final long keyIndex;
        public final long passIdIndex;
        public final long isFavIndex;

        FavoriteDBColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.keyIndex = getValidColumnIndex(path, table, "FavoriteDB", "key");
            indicesMap.put("key", this.keyIndex);
            this.passIdIndex = getValidColumnIndex(path, table, "FavoriteDB", "passId");
            indicesMap.put("passId", this.passIdIndex);
            this.isFavIndex = getValidColumnIndex(path, table, "FavoriteDB", "isFav");
            indicesMap.put("isFav", this.isFavIndex);

            setIndicesMap(indicesMap);
        }

    }

    private final FavoriteDBColumnInfo columnInfo;
    /**
     * Field order matches the column order initTable creates: key, passId, isFav.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("key");
        fieldNames.add("passId");
        fieldNames.add("isFav");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the FavoriteDBColumnInfo built for this table; any other ColumnInfo
     * subclass throws ClassCastException here.
     */
    FavoriteDBRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FavoriteDBColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public int getKey() {
        // Every accessor calls realm.checkIfValid first and then reads or writes the bound row
        // directly. The proxy keeps no copy of the values.
        realm.checkIfValid();
        // The column holds a 64-bit long, and the narrowing cast keeps only the low 32 bits.
        // setKey widens an int, so values it writes come back unchanged.
        return (int) row.getLong(columnInfo.keyIndex);
    }

    @Override
    public void setKey(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.keyIndex, (long) value);
    }

    @Override
    public String getPassId() {
        realm.checkIfValid();
        return row.getString(columnInfo.passIdIndex);
    }

    @Override
    public void setPassId(String value) {
        realm.checkIfValid();
        // A null value goes through setNull rather than setString. The passId and isFav columns
        // are created nullable, so null is a stored value.
        if (value == null) {
            row.setNull(columnInfo.passIdIndex);
            return;
        }
        row.setString(columnInfo.passIdIndex, value);
    }

    @Override
    public String getIsFav() {
        realm.checkIfValid();
        return row.getString(columnInfo.isFavIndex);
    }

    @Override
    public void setIsFav(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.isFavIndex);
            return;
        }
        row.setString(columnInfo.isFavIndex, value);
    }

    /**
     * If the table is missing, this creates it with key as a non-nullable INTEGER with a search
     * index and primary key, and passId and isFav as nullable STRING columns (third addColumn
     * argument true). An existing table is returned without any column checks; validateTable does
     * those.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FavoriteDB")) {
            Table table = transaction.getTable("class_FavoriteDB");
            table.addColumn(RealmFieldType.INTEGER, "key", false);
            table.addColumn(RealmFieldType.STRING, "passId", true);
            table.addColumn(RealmFieldType.STRING, "isFav", true);
            table.addSearchIndex(table.getColumnIndex("key"));
            table.setPrimaryKey("key");
            return table;
        }
        return transaction.getTable("class_FavoriteDB");
    }

    public static FavoriteDBColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FavoriteDB")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The FavoriteDB class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FavoriteDB");
        // The count is checked first so that the loop over indices 0 to 2 covers exactly the
        // existing columns. A table with four columns is rejected here even if the three named
        // ones match.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved before the name and type checks below, and the nullability
        // checks use these indices.
        final FavoriteDBColumnInfo columnInfo = new FavoriteDBColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'key' in existing Realm file.");
        }
        // key must be non-nullable because it maps to a primitive int.
        if (table.isColumnNullable(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'key' does support null values in the existing Realm file. Use corresponding boxed type for field 'key' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // Compares the table's primary-key column index with the index of the "key" column, so any
        // other primary key, or none, fails.
        if (table.getPrimaryKey() != table.getColumnIndex("key")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'key' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("key"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'key' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("passId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'passId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("passId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'passId' in existing Realm file.");
        }
        // passId and isFav must be nullable because the Java String fields can hold null.
        if (!table.isColumnNullable(columnInfo.passIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'passId' is required. Either set @Required to field 'passId' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("isFav")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isFav' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFav") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'isFav' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.isFavIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isFav' is required. Either set @Required to field 'isFav' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_FavoriteDB";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Example with update true and JSON {"key":5,"isFav":"1"}: if a row with key 5 exists, a proxy
     * is bound to it, key 5 is written again, isFav becomes "1", and passId keeps its stored
     * value. With no such row, createObject(FavoriteDB.class, 5) makes a new one, and the same
     * fields are then set.
     */
    @SuppressWarnings("cast")
    public static FavoriteDB createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        FavoriteDB obj = null;
        if (update) {
            Table table = realm.getTable(FavoriteDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json isNull also returns true when "key" is absent, so a missing key skips the
            // lookup, just as an explicit null does.
            if (!json.isNull("key")) {
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("key"));
                if (rowIndex != -1L) {
                    obj = new FavoriteDBRealmProxy(realm.schema.getColumnInfo(FavoriteDB.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            if (json.has("key")) {
                // An explicit null key passes null to createObject here and then ends in the
                // IllegalArgumentException below.
                if (json.isNull("key")) {
                    obj = (FavoriteDB) realm.createObject(FavoriteDB.class, null);
                } else {
                    obj = (FavoriteDB) realm.createObject(FavoriteDB.class, (int) json.getInt("key"));
                }
            } else {
                // Without a "key" entry the object is created without a primary-key value.
                obj = (FavoriteDB) realm.createObject(FavoriteDB.class);
            }
        }
        // Fields present in the JSON are written even on a row just found or created. Fields
        // absent from the JSON keep their current values.
        if (json.has("key")) {
            if (json.isNull("key")) {
                throw new IllegalArgumentException("Trying to set non-nullable field key to null.");
            } else {
                obj.setKey((int) json.getInt("key"));
            }
        }
        if (json.has("passId")) {
            if (json.isNull("passId")) {
                obj.setPassId(null);
            } else {
                obj.setPassId((String) json.getString("passId"));
            }
        }
        if (json.has("isFav")) {
            if (json.isNull("isFav")) {
                obj.setIsFav(null);
            } else {
                obj.setIsFav((String) json.getString("isFav"));
            }
        }
        return obj;
    }

    /**
     * The streaming form always creates a new object and never looks up an existing row by key. It
     * applies fields in the order they appear, so the reader must be positioned at the start of a
     * JSON object.
     */
    public static FavoriteDB createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        FavoriteDB obj = realm.createObject(FavoriteDB.class);
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals("key")) {
                        // skipValue consumes the null token before the throw, which leaves the
                        // reader past that value.
                        if (reader.peek() == JsonToken.NULL) {
                            reader.skipValue();
                            throw new IllegalArgumentException("Trying to set non-nullable field key to null.");
                        } else {
                            obj.setKey((int) reader.nextInt());
                        }
                    } else if (name.equals("passId")) {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.skipValue();
                            obj.setPassId(null);
                        } else {
                            obj.setPassId((String) reader.nextString());
                        }
                    } else if (name.equals("isFav")) {
                        if (reader.peek() == JsonToken.NULL) {
                            reader.skipValue();
                            obj.setIsFav(null);
                        } else {
                            obj.setIsFav((String) reader.nextString());
                        }
                    } else {
                        // Unknown names are skipped with their values, so extra JSON fields are
                        // ignored.
                        reader.skipValue();
                    }
                }
                reader.endObject();
        return obj;
    }

    /**
     * An object already managed by this Realm (same path) is returned unchanged. Otherwise, with
     * update set, the method looks up getKey in the primary-key column. On a hit, the found row is
     * updated from the source. On a miss, or when update is false, the source is copied into a new
     * row.
     */
    public static FavoriteDB copyOrUpdate(Realm realm, FavoriteDB object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        FavoriteDB realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FavoriteDB.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getKey());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new FavoriteDBRealmProxy(realm.schema.getColumnInfo(FavoriteDB.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps each source object to its managed counterpart, here the existing
                // row's proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static FavoriteDB copy(Realm realm, FavoriteDB newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary-key value, and the source-to-managed mapping is
        // cached before the remaining fields are copied. setKey then writes the same key again.
        FavoriteDB realmObject = realm.createObject(FavoriteDB.class, newObject.getKey());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setKey(newObject.getKey());
        realmObject.setPassId(newObject.getPassId());
        realmObject.setIsFav(newObject.getIsFav());
        return realmObject;
    }

    /**
     * Builds an unmanaged FavoriteDB holding the row's current values, or returns null past
     * maxDepth or for a null input. The cache records the depth at which each copy was made. If a
     * copy was made at depth 2 and the object is reached again at depth 1, the same copy is
     * reused, minDepth becomes 1 and its fields are refilled; reached again at depth 3, the copy
     * is returned as is.
     */
    public static FavoriteDB createDetachedCopy(FavoriteDB realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        FavoriteDB standaloneObject;
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (FavoriteDB)cachedObject.object;
            }
            standaloneObject = (FavoriteDB)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new FavoriteDB();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        standaloneObject.setKey(realmObject.getKey());
        standaloneObject.setPassId(realmObject.getPassId());
        standaloneObject.setIsFav(realmObject.getIsFav());
        return standaloneObject;
    }

    /**
     * Copies only passId and isFav, because the row was found by the source's key, so the keys
     * already match.
     */
    static FavoriteDB update(Realm realm, FavoriteDB realmObject, FavoriteDB newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPassId(newObject.getPassId());
        realmObject.setIsFav(newObject.getIsFav());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted or closed row is printed as "Invalid object" without reading any column.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FavoriteDB = [");
        stringBuilder.append("{key:");
        stringBuilder.append(getKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passId:");
        stringBuilder.append(getPassId() != null ? getPassId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFav:");
        stringBuilder.append(getIsFav() != null ? getIsFav() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, table name and row index in the usual 31-multiplier way. The long
     * row index is folded to an int by XOR of its high and low 32 bits. These are the same three
     * values equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a proxy never equals an unmanaged FavoriteDB, even one with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteDBRealmProxy aFavoriteDB = (FavoriteDBRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aFavoriteDB.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFavoriteDB.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row index of the same table in the
        // same Realm file, whatever their field values.
        if (row.getIndex() != aFavoriteDB.row.getIndex()) return false;

        return true;
    }

}
