// Stand-in for Realm Java (io.realm): column indexes of the proxy models' tables of one Realm.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;

import java.util.HashMap;
import java.util.Map;

class RealmSchema {

    private final ImplicitTransaction transaction;
    private final Map<Class<? extends RealmObject>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(ImplicitTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * On first use of a proxy model its proxy creates the table (initTable) and checks it
     * (validateTable), as Realm does when it opens a file; the checked indexes are kept.
     */
    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            Class<?> proxyClass = Realm.proxyClass(clazz);
            Realm.invokeStatic(proxyClass, "initTable", transaction);
            columnInfo = (ColumnInfo) Realm.invokeStatic(proxyClass, "validateTable", transaction);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }
}
