package com.tencent.klevin.download;

/**
 * RetryPolicy是下载重试策略的接口类。
 */
public interface RetryPolicy {

    /**
     * 查询是否可以重试。
     *
     * @return 如果可以返回true，否则返回false
     */
    boolean canRetry();

    /**
     * 获得重试前需要等待的时间间隔。
     *
     * @return 重试时间间隔，以毫秒为单位。
     */
    int getRetryInterval();
    /**
     * 获得重试次数。
     *
     * @return 重试次数。
     */
    int getRetryIndex();

    /**
     * DownloadWorker uses this value as the connect timeout.
     */
    int getConnectTimeout();

    /**
     * 记录当前worker写入的字节数。
     *
     * @param bytes 写入字节数。
     */
    void addWrittenBytes(long bytes);

    /**
     * 记录一次请求的连接耗时。
     *
     * @param time 请求时间。
     */
    void recordConnectTime(long time);

    /**
     * DownloadWorker uses this value as the read timeout.
     */
    int getReadTimeout();


}
