package com.tencent.klevin.download;

/**
 * Failures and pauses arrive here, not as exceptions.
 */
public interface ResultListener {
    /** The worker's final result: COMPLETE, PAUSE or FAILED. */
    void onResult(int workerId, DownloadResult result);

    /** A slice answer that cannot be written; the worker requests again unless it is stopped. */
    void onError(Worker worker, ErrorInfo error);
}
