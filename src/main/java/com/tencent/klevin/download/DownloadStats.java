/*
 * Immutable snapshot of one worker's timings, counters and byte range, built by the nested Builder
 * and rendered by toString for logs. The worker keeps one Builder for its whole run. Connect,
 * write and sleep times and the retry count accumulate across attempts. Read time, total time,
 * speed, redirect count and range are overwritten with the latest value. Each build call copies
 * the current values into a new object, so later builder updates leave earlier snapshots
 * unchanged.
 */
package com.tencent.klevin.download;

/**
 * DownloadStats 是DownloadWorker完成一次下载后的统计类。
 */
public class DownloadStats {

    public final int workerId;
    public final long connectTime;
    public final long totalTime;
    public final long readTime;
    public final long writeTime;
    public final long sleepTime;
    public final int retryCount;
    public final int redirectCount;
    /**
     * Bytes per millisecond of the write loop, for example 3,000,000 bytes written in 600 ms gives
     * 5000.
     */
    public final long speed;
    /**
     * Byte range of the worker's slice, taken from the chunk's position and end; both stay 0 for a
     * worker without a slice.
     */
    public final long rangeStart;
    public final long rangeEnd;

    private DownloadStats(int workerId, long connectTime, long totalTime, long readTime, long writeTime, long sleepTime,
                          int retryCount, int redirectCount, long speed, long rangeStart, long rangeEnd) {
        this.workerId = workerId;
        this.connectTime = connectTime;
        this.totalTime = totalTime;
        this.readTime = readTime;
        this.writeTime = writeTime;
        this.sleepTime = sleepTime;
        this.retryCount = retryCount;
        this.redirectCount = redirectCount;
        this.speed = speed;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public String toString() {
        // The field labelled 302 carries redirectCount.
        return "WORKER_ID=[" + workerId + "] (" + rangeStart + "-" + rangeEnd + "), conn_t=[" + connectTime + "], total_t=[" + totalTime + "] "
                + "read_t=[" + readTime + "], write_t=[" + writeTime + "], sleep_t=[" + sleepTime + "], "
                + "retry_t=[" + retryCount + "], 302=[" + redirectCount + "], speed=[" + speed + "]";
    }

    /**
     * Worker统计类的生成类，采用Builder设计模式。
     */
    public static final class Builder {
        /**
         * Public fields that default to zero, so building a fresh Builder yields an all-zero
         * snapshot.
         */
        public int workerId;
        public long connectTime;
        public long totalTime;
        public long readTime;
        public long writeTime;
        public long sleepTime;
        public int retryCount;
        public int redirectCount;
        public long speed;
        public long rangeStart;
        public long rangeEnd;

        public Builder incrementRetryCount() {
            retryCount++;
            return this;
        }

        /**
         * Adds rather than sets: on a fresh builder the id starts at zero, so one call stores it
         * exactly, while a second call would sum the two ids.
         */
        public Builder addWorkerId(int workerId) {
            this.workerId += workerId;
            return this;
        }

        /**
         * Accumulates over attempts, so connects of 120 ms and 80 ms leave 200.
         */
        public Builder addConnectTime(long connectTime) {
            this.connectTime += connectTime;
            return this;
        }

        /**
         * Overwrites; the caller passes its own running total.
         */
        public Builder setRedirectCount(int redirectCount) {
            this.redirectCount = redirectCount;
            return this;
        }

        public Builder setTotalTime(long totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        /**
         * May be called repeatedly; each call captures the builder as it is at that moment.
         */
        public DownloadStats build() {
            return new DownloadStats(workerId, connectTime, totalTime, readTime, writeTime, sleepTime, retryCount,
                    redirectCount, speed, rangeStart, rangeEnd);
        }

        /**
         * Overwrites, unlike the write and sleep times, which accumulate.
         */
        public Builder setReadTime(long readTime) {
            this.readTime = readTime;
            return this;
        }

        public Builder addWriteTime(long writeTime) {
            this.writeTime += writeTime;
            return this;
        }

        /**
         * Accumulates every retry back-off interval.
         */
        public Builder addSleepTime(long sleepTime) {
            this.sleepTime += sleepTime;
            return this;
        }

        public Builder setSpeed(long speed) {
            this.speed = speed;
            return this;
        }

        public Builder setRangeStart(long rangeStart) {
            this.rangeStart = rangeStart;
            return this;
        }

        public Builder setRangeEnd(long rangeEnd) {
            this.rangeEnd = rangeEnd;
            return this;
        }
    }
}
