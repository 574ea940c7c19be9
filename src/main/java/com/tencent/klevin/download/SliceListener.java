package com.tencent.klevin.download;

import com.tencent.klevin.download2.DownloadChunk;
import com.tencent.klevin.network.Request;

/**
 * Decides how a detect worker's download is split.
 */
public interface SliceListener {
    /**
     * Called with a detect worker's first answer; returns the slice this worker goes on to write,
     * or null to write the whole body from 0.
     */
    DownloadChunk split(Worker worker, Request.Response response, String url);
}
