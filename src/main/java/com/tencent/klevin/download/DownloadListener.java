/*
 * Callback interface through which a download reports status changes, completion, failures and
 * errors.
 */
package com.tencent.klevin.download;

public interface DownloadListener {
    void onStatusChanged(DownloadStatus status, TaskInfo info);

    void onFinished();

    void onFailure(DownloadError error);

    void onError(DownloadError error);
}
