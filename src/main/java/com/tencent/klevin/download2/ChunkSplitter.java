/*
 * Splits total bytes from start into contiguous inclusive DownloadChunks: one below 20 MiB, two
 * below 50 MiB, else three, with the first about 1% over an even share and the last ending at
 * start + total - 1.
 */
package com.tencent.klevin.download2;

import java.util.LinkedList;
import java.util.List;

public class ChunkSplitter {

    public static List<DownloadChunk> split(int taskId, long start, long total) {
        List<DownloadChunk> chunks = new LinkedList<>();
        int splitCount;
        if (total < 20 * 1024 * 1024) {
            splitCount = 1;
        } else if (total < 50 * 1024 * 1024) {
            splitCount = 2;
        } else {
            splitCount = 3;
        }
        long position = start;
        if (splitCount == 1) {
            chunks.add(new DownloadChunk(taskId, 0, position, start + total - 1));
        } else {
            // Integer ceiling division happens before the float conversion; for total 30 MiB
            // (31457280) from start 0, step is 15728640, prevSize about 15885926, and the chunks
            // are 0-15885926 and 15885927-31457279.
            float step = (total + splitCount - 1) / splitCount;
            // 首个分片稍微大一些
            long prevSize = (long) (step + step * 0.01f);
            long latSize = (total - prevSize) / (splitCount - 1);
            long end = start;
            long length;
            for (int i = 0; i < splitCount; i++) {
                if (i == 0) {
                    // 第1个分片
                    length = prevSize;
                    end += length;
                } else if (i == splitCount - 1) {
                    // 最后1个分片
                    end = start + total - 1;
                } else {
                    // 其他分片
                    length = latSize;
                    end += length;
                }
                chunks.add(new DownloadChunk(taskId, i, position, end));
                position = end + 1;
            }
        }
        return chunks;
    }
}
