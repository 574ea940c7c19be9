package com.tencent.klevin.base.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper that hands its lifecycle calls on to the *Tables hooks of the subclass.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the database file is first created.
     */
    public abstract void onCreateTables(SQLiteDatabase db);

    /**
     * Runs when the stored version is below the version passed to the constructor.
     */
    public abstract void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Runs when the stored version is above it.
     */
    public abstract void onDowngradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgradeTables(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDowngradeTables(db, oldVersion, newVersion);
    }

    /**
     * Ends one database operation: closes its cursor and ends a transaction still left open. The
     * database itself stays open for the next operation.
     */
    public void closeTransaction(SQLiteDatabase db, Cursor cursor) {
        // Both arguments may be null; each step is skipped on its own.
        if (cursor != null) {
            cursor.close();
        }
        // endTransaction on a transaction not marked successful rolls it back.
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }
}
