/*
 * Keeps one ChunkWriter per worker id. get creates a writer with an 8 KB buffer on first use and
 * returns that same writer until release drops it. Both methods are synchronized, so workers on
 * separate threads can share one pool.
 */
package com.tencent.klevin.download.buffer;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each worker its own ChunkWriter, kept until the worker releases it.
 */
public class WriterPool {

    /**
     * 8192 bytes, the most one ChunkWriter.read can return.
     */
    private static final int BUFFER_SIZE = 8192;
    private final Map<Integer, ChunkWriter> writers = new HashMap<>();

    public synchronized ChunkWriter get(int workerId) {
        ChunkWriter writer = writers.get(workerId);
        if (writer == null) {
            writer = new ChunkWriter(BUFFER_SIZE);
            writers.put(workerId, writer);
        }
        return writer;
    }

    public synchronized void release(int workerId) {
        // After release, get with the same id creates a new writer. Releasing an unknown id does
        // nothing.
        writers.remove(workerId);
    }
}
