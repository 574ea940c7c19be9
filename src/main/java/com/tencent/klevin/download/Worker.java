package com.tencent.klevin.download;

/**
 * A download thread's work: one request loop for one slice (or the whole file) of a task.
 */
public interface Worker extends Runnable {

    int getWorkerId();

    void setSliceListener(SliceListener listener);

    void setProgressListener(ProgressListener listener);

    void setResultListener(ResultListener listener);

    /** Stops the worker; it reports PAUSE with the reason. */
    void stop(StopReason reason);

    /** Stops the worker and drops its listeners; nothing more is reported. */
    void destroy();

    /**
     * A StringBuffer, whose appends are synchronized.
     */
    StringBuffer getTrace();

    DownloadStats getStats();
}
