package com.tencent.klevin.download.buffer;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A worker's read buffer: read fills it from the stream, getBuffer hands the bytes read to the
 * file writer.
 */
public class ChunkWriter {

    /**
     * One array per writer, reused for every read.
     */
    private final ByteBuffer buffer;
    private long readTime;

    public ChunkWriter(int size) {
        buffer = ByteBuffer.allocate(size);
    }

    /**
     * Reads once, at most lengthToRead bytes (-1: no limit) and at most the buffer size. Returns
     * the number of bytes read, or -1 at the end of the stream.
     */
    public int read(InputStream in, long lengthToRead) throws IOException {
        // Resets position and limit before each read.
        buffer.clear();
        // Min is taken in long before the cast, so any length stays within the capacity: 3000 of
        // 8192 reads 3000, 100000 reads 8192.
        int max = lengthToRead < 0 ? buffer.capacity() : (int) Math.min(buffer.capacity(), lengthToRead);
        long s = SystemClock.elapsedRealtime();
        // May return fewer bytes than max; 0 when max is 0.
        int n = in.read(buffer.array(), 0, max);
        // Counts every read, including one at the end of the stream.
        readTime += SystemClock.elapsedRealtime() - s;
        if (n < 0) {
            return -1;
        }
        // The limit marks the bytes of this read for getBuffer.
        buffer.limit(n);
        return n;
    }

    /** The bytes of the last read. */
    public ByteBuffer getBuffer() {
        // Position 0 and limit n after a read of n bytes.
        return buffer;
    }

    public void clear() {
        buffer.clear();
    }

    /** Milliseconds spent reading. */
    public long getReadTime() {
        return readTime;
    }
}
