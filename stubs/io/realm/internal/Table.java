// Stand-in for Realm Java (io.realm): an in-memory table of named, typed, nullable columns with an
// optional primary key column and search indexes.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class Table {

    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
        }

        /**
         * Value of the column in a new row: null where allowed, else 0 or "".
         */
        Object defaultValue() {
            if (nullable) {
                return null;
            }
            return type == RealmFieldType.INTEGER ? (Object) 0L : "";
        }
    }

    private final String name;
    private final List<Column> columns = new ArrayList<>();
    private final List<UncheckedRow> rows = new ArrayList<>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds a column at the end and gives existing rows its default value; returns its index.
     */
    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        // No name check here; Realm rejects column names over 63 characters.
        Column column = new Column(name, type, isNullable);
        columns.add(column);
        for (UncheckedRow row : rows) {
            row.values.add(column.defaultValue());
        }
        return columns.size() - 1;
    }

    public void addSearchIndex(long columnIndex) {
        column(columnIndex).indexed = true;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return column(columnIndex).indexed;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public void setPrimaryKey(String columnName) {
        long columnIndex = getColumnIndex(columnName);
        if (columnIndex == NO_MATCH) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist in " + name);
        }
        // Existing duplicate values are accepted here; Realm refuses a primary key over non-unique
        // values.
        primaryKey = columnIndex;
    }

    /**
     * Index of the primary key column, or NO_PRIMARY_KEY.
     */
    public long getPrimaryKey() {
        return primaryKey;
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return column(columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return column(columnIndex).type;
    }

    public boolean isColumnNullable(long columnIndex) {
        return column(columnIndex).nullable;
    }

    public long size() {
        return rows.size();
    }

    /**
     * Index of the first row whose integer column holds value, or NO_MATCH.
     */
    public long findFirstLong(long columnIndex, long value) {
        for (int i = 0; i < rows.size(); i++) {
            Object cell = rows.get(i).values.get((int) columnIndex);
            if (cell != null && (Long) cell == value) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return rows.get((int) rowIndex);
    }

    /**
     * Appends a row of default values and returns its index.
     */
    public long addEmptyRow() {
        List<Object> values = new ArrayList<>();
        for (Column column : columns) {
            values.add(column.defaultValue());
        }
        rows.add(new UncheckedRow(this, values));
        return rows.size() - 1;
    }

    /**
     * Removes one row; rows after it move up by one and the removed row is detached.
     */
    public void remove(long rowIndex) {
        rows.remove((int) rowIndex);
    }

    public void clear() {
        rows.clear();
    }

    long indexOf(UncheckedRow row) {
        return rows.indexOf(row);
    }

    private Column column(long columnIndex) {
        return columns.get((int) columnIndex);
    }
}
