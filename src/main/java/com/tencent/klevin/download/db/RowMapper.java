/*
 * Maps cursor rows to T and supplies one table's name, columns and create, drop and index SQL.
 */
package com.tencent.klevin.download.db;

import android.database.Cursor;

/** 封装数据库表在泛型 T 下的基础操作 */
public interface RowMapper<T> {
    boolean isRowValid(Cursor cursor);
    T readRow(Cursor cursor);
    String getTableName();
    String[] getColumnNames();
    String getCreateTableSql();
    String getDropTableSql();
    String[] getIndexSqls();
}
