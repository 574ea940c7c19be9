package com.tencent.klevin.download.config;

import com.tencent.klevin.download.DefaultRetryPolicy;
import com.tencent.klevin.download.RetryPolicy;
import com.tencent.klevin.download.buffer.WriterPool;
import com.tencent.klevin.network.DefaultRequestFactory;
import com.tencent.klevin.network.Request;

/**
 * What download workers share: how they make requests, how often they retry, how many redirects
 * they follow, and their read buffers.
 */
public class RequestFactory implements com.tencent.klevin.network.RequestFactory {

    /**
     * All requests come from this factory.
     */
    private final com.tencent.klevin.network.RequestFactory requestFactory = new DefaultRequestFactory();
    /**
     * Shared by every worker made with this factory.
     */
    private final WriterPool writerPool = new WriterPool();
    private final int maxRetries;
    private final int retryInterval;
    private final int maxRedirects;

    /**
     * @param retryInterval milliseconds a worker waits before a retry
     */
    public RequestFactory(int maxRetries, int retryInterval, int maxRedirects) {
        this.maxRetries = maxRetries;
        this.retryInterval = retryInterval;
        this.maxRedirects = maxRedirects;
    }

    @Override
    public Request createRequest() {
        return requestFactory.createRequest();
    }

    /** A new policy per worker, as it counts that worker's retries. */
    public RetryPolicy createRetryPolicy() {
        // Each call gives a new policy with retryIndex 0.
        return new DefaultRetryPolicy(maxRetries, retryInterval);
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }

    public WriterPool getWriterPool() {
        return writerPool;
    }
}
