/*
 * Checks that ChunkSplitter.split cuts a byte range starting at an offset into consecutively
 * indexed chunks with no gap or overlap. It also checks that a chunk's remaining length shrinks as
 * it advances.
 */
package com.tencent.klevin.download2;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.List;

public class ChunkSplitterTest {

    @Test
    public void chunksCoverEveryByteOnce() {
        long mib = 1024 * 1024;
        // Pairs of total size and expected chunk count: below 20 MiB gives one chunk, below 50 MiB
        // two, and the sizes tested from 50 MiB up give three.
        long[][] totalAndCount = {{1, 1}, {20 * mib - 1, 1}, {20 * mib, 2}, {50 * mib - 1, 2},
                {50 * mib, 3}, {60 * mib, 3}, {700 * mib + 7, 3}};
        for (long[] tc : totalAndCount) {
            long start = 1000;
            List<DownloadChunk> chunks = ChunkSplitter.split(9, start, tc[0]);
            assertEquals(tc[1], chunks.size());
            long next = start;
            for (int i = 0; i < chunks.size(); i++) {
                DownloadChunk c = chunks.get(i);
                assertEquals(i, c.getIndex());
                assertEquals(next, c.getPosition());
                assertTrue(c.getLength() > 0);
                // Chunk ends are inclusive, so the next chunk must begin one past this end.
                next = c.getEnd() + 1;
            }
            assertEquals(start + tc[0], next);
        }
    }

    @Test
    public void sliceCompletesOnlyAfterItsLastByte() {
        DownloadChunk c = new DownloadChunk(1, 0, 100, 199);
        assertEquals(100, c.getLength());
        c.advance(99);
        assertFalse(c.isComplete());
        assertEquals(1, c.getLength());
        c.advance(1);
        assertTrue(c.isComplete());
        assertEquals(0, c.getLength());
    }
}
