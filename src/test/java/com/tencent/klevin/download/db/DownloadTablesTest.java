/*
 * Creates the task, slice and extension tables in an in-memory SQLite database under Robolectric.
 * For every column enum, it checks that each constant's index is the column's real position in a
 * SELECT * result, which is what lets cursors be read by enum index. The task enum's TAIL constant
 * is checked as the column count rather than as a column. A slice row is then inserted and read
 * back through those indexes.
 */
package com.tencent.klevin.download.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.klevin.download.db.DownloadSliceTable.SliceColumn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTablesTest {

    /**
     * Returns the table's column names in declaration order; no rows are needed, because a cursor
     * reports its columns even when the result is empty.
     */
    private static String[] columns(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT * FROM " + table, null)) {
            return c.getColumnNames();
        }
    }

    @Test
    public void columnsSitAtTheirEnumIndexes() {
        // A null path opens a throwaway in-memory database that disappears on close.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        DownloadTable.createTable(db);
        DownloadTable.createTable(db); // IF NOT EXISTS: a second call is harmless
        DownloadSliceTable.createTable(db);
        DownloadExtTable.createTable(db);

        String[] task = columns(db, DownloadTable.tableName);
        // TAIL ends the enum, so its index must equal the number of real columns.
        assertEquals(DownloadTable.DownloadColumn.TAIL.index, task.length);
        for (DownloadTable.DownloadColumn c : DownloadTable.DownloadColumn.values()) {
            if (c != DownloadTable.DownloadColumn.TAIL) assertEquals(c.columnName, task[c.index]);
        }
        String[] slice = columns(db, DownloadSliceTable.tableName);
        assertEquals(SliceColumn.values().length, slice.length);
        for (SliceColumn c : SliceColumn.values()) assertEquals(c.columnName, slice[c.index]);
        String[] ext = columns(db, DownloadExtTable.tableName);
        assertEquals(DownloadExtTable.ExtColumn.values().length, ext.length);
        for (DownloadExtTable.ExtColumn c : DownloadExtTable.ExtColumn.values()) assertEquals(c.columnName, ext[c.index]);

        // a slice row read back by index; the upper-case column matches in any case
        db.execSQL("INSERT INTO " + DownloadSliceTable.tableName + " (task_id, index_id, range_left, range_right)"
                + " VALUES (?, ?, ?, ?)", new Object[]{7, 1, 100L, 199L});
        try (Cursor c = db.rawQuery("SELECT * FROM " + DownloadSliceTable.tableName + " WHERE task_id = ?",
                new String[]{"7"})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(SliceColumn.SLICE_INDEX.index));
            assertEquals(100L, c.getLong(SliceColumn.RANGE_LEFT.index));
            assertEquals(199L, c.getLong(SliceColumn.RANGE_RIGHT.index));
        }
        db.close();
    }
}
