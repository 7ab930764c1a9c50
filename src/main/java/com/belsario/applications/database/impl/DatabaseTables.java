/*
 * Observer that caches table metadata in one static map: each column list it is notified with
 * becomes a TableModel named after the first column's table, stored under the lower-cased name so
 * getTable matches in any case.
 */
package com.belsario.applications.database.impl;

import com.belsario.applications.database.model.ColumnModel;
import com.belsario.applications.database.model.TableModel;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Title: 数据库表信息缓存</p>
 * <p>Description: DatabaseTableManipulateImpl的观察者，以其读取到的字段信息缓存表信息，表名不区分大小写</p>
 */
public class DatabaseTables implements Observer {

    private static Map<String, TableModel> tables = new ConcurrentHashMap<String, TableModel>();

    /**
     * @param arg 某个表的字段列表(List&lt;ColumnModel&gt;)
     */
    @SuppressWarnings("unchecked")
    public void update(Observable o, Object arg) {
        List<ColumnModel> columns = (List<ColumnModel>) arg;
        TableModel table = new TableModel();
        // Element 0 supplies the name, so the list must be non-empty; a later list for the same
        // table replaces the cached entry.
        table.setName(columns.get(0).getTableName());
        table.setColumns(columns);
        tables.put(table.getName().toLowerCase(), table);
    }

    /**
     * 取得缓存的表信息，未缓存时返回null
     */
    public static TableModel getTable(String tableName) {
        return tableName == null ? null : tables.get(tableName.toLowerCase());
    }
}
