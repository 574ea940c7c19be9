/*
 * Defines the SQLite table of download chunks, one row per chunk holding its task id, chunk index
 * and left and right range bounds; the enum supplies the column names that createTable
 * concatenates.
 */
package com.tencent.klevin.download.db;

import android.database.sqlite.SQLiteDatabase;

/** 分片表 */
public class DownloadSliceTable {
    public static String tableName = "tkd_download_slice";

    public enum SliceColumn {
        ID(0, "id"),
        TASK_ID(1, "task_id"),
        SLICE_INDEX(2, "index_id"),
        RANGE_LEFT(3, "range_left"),
        /**
         * The column name is upper case, but SQLite matches column names case-insensitively, so
         * queries that use range_right also find it.
         */
        RANGE_RIGHT(4, "RANGE_RIGHT"),
        ;
        public final int index;
        public final String columnName;

        SliceColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + SliceColumn.ID.columnName + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SliceColumn.TASK_ID.columnName + " INTEGER, "
                + SliceColumn.SLICE_INDEX.columnName + " INTEGER, "
                + SliceColumn.RANGE_LEFT.columnName + " LONG, "
                + SliceColumn.RANGE_RIGHT.columnName + " LONG"
                + ");");
    }
}
