package com.tencent.klevin.util;

import android.os.SystemClock;

/**
 * Util class to count speed.
 * The first update only records the start time.
 * <code>
 * SpeedCounter speedCounter = new SpeedCounter();
 * speedCounter.update(0); // first call only records the start time.
 * for(DownloadData data : datas) {
 * //do some download
 * speedCounter.update(data.length);
 * long speed = speedCounter.getSpeed();
 * }
 * </code>
 */
public class SpeedCounter {
    /**
     * -1 marks "not started"; the first update only sets the start and its bytes are not counted.
     */
    private long startTime = -1;
    private long speed = 0;
    private long totalBytes = 0;

    public void reset() {
        startTime = -1;
        speed = 0;
        totalBytes = 0;
    }

    public void update(long bytes) {
        if (startTime == -1) {
            startTime = SystemClock.elapsedRealtime();
            return;
        }

        totalBytes += bytes;
        long now = SystemClock.elapsedRealtime();

        // Skips the calculation when no time has passed, which avoids division by zero and keeps
        // the previous speed.
        if (now - startTime > 0) {
            // Bytes per second, e.g. 5000 bytes over 2500 ms gives 2000.
            speed = (long) (((float) totalBytes) / (float) (now - startTime) * 1000.0f);
        }
    }

    public long getSpeed() {
        return speed;
    }
}
