/*
 * Defines the SQLite table that holds one row per download task, with enum constants pairing each
 * task field with its column name and a zero-based position. createTable builds the schema by
 * concatenating these names in index order, so the enum is the shared source of names for the
 * schema and for code that reads or writes columns, such as TaskChangeListener, which reports
 * changes by DownloadColumn.
 */
package com.tencent.klevin.download.db;

import android.database.sqlite.SQLiteDatabase;

public final class DownloadTable {

    public static String tableName = "tkd_download";

    /**
     * Each constant's index equals its ordinal and its position in createTable, from 0 for id up
     * to 36 for ext_map.
     */
    public enum DownloadColumn {
        /**
         * The task id is stored in column id, which createTable declares INTEGER PRIMARY KEY, so
         * SQLite uses it as the rowid and keeps it unique.
         */
        TASK_ID(0, "id"),
        URL(1, "url"),
        FILE_NAME(2, "file_name"),
        FOLDER_PATH(3, "folder_path"),
        COOKIE(4, "cookie"),
        REFERER(5, "referer"),
        PKG_NAME(6, "pkg_name"),
        BUSINESS_ID(7, "business_id"),
        DOWNLOAD_PRIORITY(8, "priority"),
        FILE_MD5(9, "c_file_md5"),
        NETWORK_POLICY(10, "network_policy"),
        EXTRA(11, "extra"),
        FILE_SIZE(12, "c_file_size"),
        RETRY_URL(13, "retry_url"),
        TYPE(14, "task_type"),
        STATUS(15, "status"),
        DOWNLOAD_SIZE(16, "down_size"),
        PROGRESS(17, "progress"),
        PAUSE_REASON(18, "reason"),
        ERROR_CODE(19, "err_code"),
        ERROR_MSG(20, "err_msg"),
        CREATE_TIME(21, "create_time"),
        DONE_TIME(22, "done_time"),
        REMOTE_FILE_SIZE(23, "r_file_size"),
        REMOTE_MD5(24, "r_file_md5"),
        E_TAG(25, "e_tag"),
        UNIQUE_ID(26, "unique_id"),
        TEMP_FILE_NAME(27, "tmp_file_name"),
        DETECT_RESULT(28, "detect_result"),
        REAL_PATH(29, "real_path"),
        RUN_PATH(30, "run_path"),
        STAGE(31, "stage"),
        IS_POST(32, "is_post"),
        POST_DATA(33, "post_data"),
        SUMMARY(34, "summary"),
        HOST(35, "host"),
        EXT_MAP(36, "ext_map"),
        /**
         * TAIL is not part of createTable, so no table column has this name; its index 37 equals
         * the count of real columns, 0 through 36.
         */
        TAIL(37, "tail_not_db_item");

        /**
         * Name used in SQL; it differs from the constant name for several fields, for example
         * DOWNLOAD_PRIORITY maps to priority and PAUSE_REASON to reason.
         */
        public final String columnName;
        public final int index;

        DownloadColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run again without error once the table exists. LONG is not a
        // built-in SQLite type, so by SQLite's affinity rules those columns get NUMERIC affinity,
        // which still stores whole numbers as integers; c_file_size and down_size default to 0
        // when an insert omits them.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + DownloadColumn.TASK_ID.columnName + " INTEGER PRIMARY KEY, "
                + DownloadColumn.URL.columnName + " TEXT, "
                + DownloadColumn.FILE_NAME.columnName + " TEXT, "
                + DownloadColumn.FOLDER_PATH.columnName + " TEXT, "
                + DownloadColumn.COOKIE.columnName + " TEXT, "
                + DownloadColumn.REFERER.columnName + " TEXT, "
                + DownloadColumn.PKG_NAME.columnName + " TEXT, "
                + DownloadColumn.BUSINESS_ID.columnName + " TEXT, "
                + DownloadColumn.DOWNLOAD_PRIORITY.columnName + " INTEGER, "
                + DownloadColumn.FILE_MD5.columnName + " TEXT, "
                + DownloadColumn.NETWORK_POLICY.columnName + " INTEGER, "
                + DownloadColumn.EXTRA.columnName + " TEXT, "
                + DownloadColumn.FILE_SIZE.columnName + " LONG DEFAULT 0, "
                + DownloadColumn.RETRY_URL.columnName + " TEXT, "
                + DownloadColumn.TYPE.columnName + " INTEGER, "
                + DownloadColumn.STATUS.columnName + " INTEGER, "
                + DownloadColumn.DOWNLOAD_SIZE.columnName + " LONG DEFAULT 0, "
                + DownloadColumn.PROGRESS.columnName + " INTEGER, "
                + DownloadColumn.PAUSE_REASON.columnName + " INTEGER, "
                + DownloadColumn.ERROR_CODE.columnName + " INTEGER, "
                + DownloadColumn.ERROR_MSG.columnName + " TEXT, "
                + DownloadColumn.CREATE_TIME.columnName + " LONG, "
                + DownloadColumn.DONE_TIME.columnName + " LONG, "
                + DownloadColumn.REMOTE_FILE_SIZE.columnName + " LONG, "
                + DownloadColumn.REMOTE_MD5.columnName + " TEXT, "
                + DownloadColumn.E_TAG.columnName + " TEXT, "
                + DownloadColumn.UNIQUE_ID.columnName + " TEXT, "
                + DownloadColumn.TEMP_FILE_NAME.columnName + " TEXT, "
                + DownloadColumn.DETECT_RESULT.columnName + " INTEGER, "
                + DownloadColumn.REAL_PATH.columnName + " TEXT, "
                + DownloadColumn.RUN_PATH.columnName + " TEXT, "
                + DownloadColumn.STAGE.columnName + " INTEGER, "
                + DownloadColumn.IS_POST.columnName + " INTEGER, "
                + DownloadColumn.POST_DATA.columnName + " TEXT, "
                + DownloadColumn.SUMMARY.columnName + " TEXT, "
                + DownloadColumn.HOST.columnName + " TEXT, "
                + DownloadColumn.EXT_MAP.columnName + " TEXT"
                + ");");
    }
}
