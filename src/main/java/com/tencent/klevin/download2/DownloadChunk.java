/*
 * Holds one inclusive byte range of a download task with its index; advance moves position
 * forward, so getLength reports what remains and isComplete turns true once position passes end.
 */
package com.tencent.klevin.download2;

public class DownloadChunk {


    private int index;
    private long position;

    private int taskId;
    private long end;

    public DownloadChunk(int taskId, int i, long position, long end) {
        this.taskId = taskId;
        this.index = i;
        this.position = position;
        this.end = end;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Adds offset to position without bounds checks; e.g. range 0-99 advanced by 100 reaches
     * position 100, length 0 and complete.
     */
    public void advance(long offset) {
        this.position += offset;
    }

    public long getPosition() {
        return position;
    }

    public long getEnd() {
        return end;
    }

    public boolean isComplete() {
        // end is inclusive, so the slice is complete only once position has passed it (getLength 0).
        return position > end;
    }

    public final long getLength() {
        return end - position + 1;
    }

    /**
     * Compares the mutable position too, so advancing a chunk changes its equality and hash code,
     * and a chunk kept in a hash-based collection is not found after it advances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DownloadChunk that = (DownloadChunk) o;
        if (this.taskId != that.taskId)
            return false;
        if (this.index != that.index)
            return false;
        if (this.end != that.end)
            return false;
        return this.position == that.position;
    }

    @Override
    public int hashCode() {
        int result = taskId * 31 + index;
        result = 31 * result + (int) (end ^ (end >>> 32));
        result = 31 * result + (int) (position ^ (position >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "[" + position + "-" + end + "," + getLength() + "]";
    }
}
