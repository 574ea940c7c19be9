/*
 * Defines the SQLite table of a task's extra fields, one row per key and value tied to a task_id,
 * and creates it if it does not yet exist.
 */
package com.tencent.klevin.download.db;

import android.database.sqlite.SQLiteDatabase;

/** 存储任务的扩展字段，表的创建模块 */
public final class DownloadExtTable {

    /** 表名 */
    public static String tableName = "tkd_download_ext";

    /** 枚举数据，表字段名称和索引 */
    public enum ExtColumn {
        ID(0, "id"),
        TASK_ID(1, "task_id"),
        EXT_KEY(2, "ext_key"),
        EXT_MAP(3, "ext_value");

        ExtColumn(int index, String name) {
            this.index = index;
            this.columnName = name;
        }

        /**
         * Zero-based position of the column in createTable's column order.
         */
        public final int index;
        public final String columnName;
    }

    /** 建表语句 */
    public static void createTable(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an insert leaves it
        // out.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + ExtColumn.ID.columnName + " INTEGER PRIMARY KEY, "
                + ExtColumn.TASK_ID.columnName + " TEXT, "
                + ExtColumn.EXT_KEY.columnName + " TEXT, "
                + ExtColumn.EXT_MAP.columnName + " TEXT"
                + " );");
    }
}
