/*
 * Base for one table's helper. A subclass names its table, creates it, and converts rows between
 * cursors and ContentValues, while delete and query run against the database owned by the helper
 * passed to init. init must come before delete or query, since both use databaseHelper. query
 * closes its cursor through the helper's closeTransaction, so the database stays open afterwards.
 */
package com.tencent.klevin.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a BaseDatabaseHelper; usable once init has handed it the database.
 */
public abstract class BaseTableHelper {

    /**
     * Null until init is called. delete and query throw NullPointerException before that.
     */
    protected BaseDatabaseHelper databaseHelper;

    public void init(BaseDatabaseHelper helper) {
        databaseHelper = helper;
    }

    public abstract String getTableName();

    public abstract void createTable(SQLiteDatabase db);

    public abstract DbRecord toDbRecord(Cursor cursor);

    public abstract ContentValues toContentValues(DbRecord record);

    /**
     * Returns the number of rows deleted.
     */
    public int delete(String where, String[] args) {
        return databaseHelper.getWritableDatabase().delete(getTableName(), where, args);
    }

    /**
     * Each row is turned into a record by toDbRecord.
     */
    @SuppressWarnings("unchecked")
    public <T extends DbRecord> List<T> query(String[] columns, String selection, String[] args, String orderBy) {
        // Stays empty and is still returned when no row matches.
        List<T> records = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Grouping and having are passed as null, so every matching row comes back as its own
            // row.
            cursor = db.query(getTableName(), columns, selection, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                // Unchecked cast: T must match the type toDbRecord returns, or a
                // ClassCastException appears later, where an element is used as T.
                records.add((T) toDbRecord(cursor));
            }
        } finally {
            // Runs even when db.query or toDbRecord throws. The cursor is still null here if
            // db.query itself threw, and closeTransaction skips it.
            databaseHelper.closeTransaction(db, cursor);
        }
        return records;
    }
}
