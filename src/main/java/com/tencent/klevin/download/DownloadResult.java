/*
 * A worker passes this result to ResultListener.onResult. The constructor chosen decides which
 * extra is set, and the other stays null. toString appends only the non-null extras: FAILED with
 * ErrorInfo(404, "not found") prints "FAILED 404:not found".
 */
package com.tencent.klevin.download;

/** A worker's result: its status, with the error when FAILED or the stop reason when PAUSE. */
public class DownloadResult {
    private final DownloadStatus status;
    private ErrorInfo errorInfo;
    private StopReason stopReason;

    /**
     * For COMPLETE: neither extra is set.
     */
    public DownloadResult(DownloadStatus status) {
        this.status = status;
    }

    public DownloadResult(DownloadStatus status, ErrorInfo errorInfo) {
        this.status = status;
        this.errorInfo = errorInfo;
    }

    public DownloadResult(DownloadStatus status, StopReason stopReason) {
        this.status = status;
        this.stopReason = stopReason;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public StopReason getStopReason() {
        return stopReason;
    }

    @Override
    public String toString() {
        return status + (errorInfo != null ? " " + errorInfo : "") + (stopReason != null ? " " + stopReason : "");
    }
}
