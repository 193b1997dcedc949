// Stand-in for Realm Java (io.realm): one row of an in-memory Table, read and written by column
// index.
package io.realm.internal;

import java.util.List;

public class UncheckedRow {

    private final Table table;
    final List<Object> values;

    UncheckedRow(Table table, List<Object> values) {
        this.table = table;
        this.values = values;
    }

    public Table getTable() {
        return table;
    }

    /**
     * Current position of the row in its table, or Table.NO_MATCH once it has been removed.
     */
    public long getIndex() {
        return table.indexOf(this);
    }

    public boolean isAttached() {
        return getIndex() != Table.NO_MATCH;
    }

    public long getLong(long columnIndex) {
        return (Long) values.get((int) columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        values.set((int) columnIndex, value);
    }

    public String getString(long columnIndex) {
        return (String) values.get((int) columnIndex);
    }

    public void setString(long columnIndex, String value) {
        // Null is stored even in a non-nullable column; Realm treats it as setNull, which throws.
        values.set((int) columnIndex, value);
    }

    public void setNull(long columnIndex) {
        if (!table.isColumnNullable(columnIndex)) {
            throw new IllegalArgumentException("Column '" + table.getColumnName(columnIndex) + "' of " + table.getName() + " is not nullable");
        }
        values.set((int) columnIndex, null);
    }
}
