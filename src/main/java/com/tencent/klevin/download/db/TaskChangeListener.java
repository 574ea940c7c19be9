/*
 * Callback for a change to one column of a task record.
 */
package com.tencent.klevin.download.db;

public interface TaskChangeListener {
    void onRecordChanged(int taskId, DownloadTable.DownloadColumn column, String alias, Object value, boolean isNotify);
}
