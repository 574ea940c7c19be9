/*
 * The three final states a worker's DownloadResult can carry.
 */
package com.tencent.klevin.download;

public enum DownloadStatus {
    COMPLETE,
    PAUSE,
    FAILED
}
