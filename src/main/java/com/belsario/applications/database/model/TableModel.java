/*
 * Pairs a table name with its column list; DatabaseTables builds one per notification, and
 * setColumns keeps the given list itself, so getColumns returns that same instance.
 */
package com.belsario.applications.database.model;

import com.belsario.views.models.Model;

import java.util.List;

/**
 * <p>Title: 数据库表信息</p>
 */
public class TableModel extends Model {

    private String name;// 表名
    private List<ColumnModel> columns;// 表的所有字段

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ColumnModel> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnModel> columns) {
        this.columns = columns;
    }
}
