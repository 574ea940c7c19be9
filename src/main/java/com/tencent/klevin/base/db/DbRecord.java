package com.tencent.klevin.base.db;

/**
 * A row object made by a BaseTableHelper from a cursor.
 */
public interface DbRecord {
    /**
     * Gives the row its id.
     */
    void setRowId(int rowId);
}
