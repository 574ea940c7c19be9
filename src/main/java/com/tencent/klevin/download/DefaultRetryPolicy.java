package com.tencent.klevin.download;

/**
 * Allows a fixed number of retries with a fixed interval between them.
 */
public class DefaultRetryPolicy implements RetryPolicy {

    /** Milliseconds. */
    private static final int CONNECT_TIMEOUT = 15_000;
    private static final int READ_TIMEOUT = 30_000;

    /**
     * Fixed for this policy; only retryIndex changes.
     */
    private final int maxRetries;
    private final int retryInterval;
    /**
     * Starts at 0 and only getRetryInterval raises it.
     */
    private int retryIndex;

    public DefaultRetryPolicy(int maxRetries, int retryInterval) {
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
    }

    /** The first request is not a retry, so maxRetries retries follow it. */
    @Override
    public boolean canRetry() {
        return retryIndex <= maxRetries;
    }

    /** Called when a retry is made, so it counts that retry. */
    @Override
    public int getRetryInterval() {
        retryIndex++;
        // Example: DefaultRetryPolicy(3, 2000) waits 2000 ms before each retry.
        return retryInterval;
    }

    @Override
    public int getRetryIndex() {
        return retryIndex;
    }

    @Override
    public int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    /** Progress does not change this policy. */
    @Override
    public void addWrittenBytes(long bytes) {
    }

    /** Connect times do not change this policy. */
    @Override
    public void recordConnectTime(long time) {
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT;
    }
}
