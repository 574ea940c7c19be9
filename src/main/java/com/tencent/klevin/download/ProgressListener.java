package com.tencent.klevin.download;

import com.tencent.klevin.download2.DownloadChunk;

/**
 * Workers call these as they write.
 */
public interface ProgressListener {
    /** The slice after it has advanced. */
    void onProgress(int workerId, DownloadChunk slice);

    /** Bytes just written. */
    void onProgress(int workerId, long bytes);
}
