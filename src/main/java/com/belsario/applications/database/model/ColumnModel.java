/*
 * Bean for one column's metadata: owning table, name, comment, length, nullability and the columns
 * of any unique index or primary key containing it; DatabaseTables reads tableName from the first
 * column to name the cached table.
 */
package com.belsario.applications.database.model;

import com.belsario.views.models.Model;

/**
 * <p>Title: 数据库表字段信息</p>
 */
public class ColumnModel extends Model {

    private String tableName;// 所属表名
    private String name;// 字段名
    private String comments;// 字段注释
    private int length;// 字段长度
    private boolean nullable;// 是否可为空
    private String uniqueIndexColumns;// 唯一索引的所有字段，逗号分割

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    /**
     * 是否属于唯一索引(或主键)
     */
    public boolean isUniqueIndex() {
        // Derived only from whether uniqueIndexColumns was set: a column of a composite key gets
        // e.g. "NJ,BJ" and reports true, while a column left at null reports false.
        return uniqueIndexColumns != null;
    }

    public String getUniqueIndexColumns() {
        return uniqueIndexColumns;
    }

    public void setUniqueIndexColumns(String uniqueIndexColumns) {
        this.uniqueIndexColumns = uniqueIndexColumns;
    }
}
