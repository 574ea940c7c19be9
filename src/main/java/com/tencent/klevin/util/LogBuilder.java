/*
 * Assembles a log line in a StringBuffer through chained appends, and can tag entries with the
 * milliseconds elapsed since start(). Call start() first: startTime stays 0 until then, so elapsed
 * values would equal the raw clock reading.
 */
package com.tencent.klevin.util;

public class LogBuilder {

    private final StringBuffer buffer = new StringBuffer();
    private long startTime;

    private LogBuilder appendElapsed() {
        buffer.append("(").append(elapsedTime()).append(")");
        return this;
    }

    private long elapsedTime() {
        return Utils.currentTimeMillis() - startTime;
    }

    public LogBuilder appendTimestamp() {
        buffer.append("(").append(Utils.currentTimeMillis()).append(")");
        return this;
    }

    public LogBuilder append(int v) {
        return append(v, false);
    }

    public LogBuilder append(int v, boolean appendElapsed) {
        buffer.append(v);
        if (appendElapsed) {
            return appendElapsed();
        }
        return this;
    }

    public LogBuilder append(String s, boolean appendElapsed) {
        buffer.append(s);
        if (appendElapsed) {
            return appendElapsed();
        }
        return this;
    }

    /**
     * Writes s(elapsed,arg1,arg2). For example, appendCall("load", true, "a", 3) made 25 ms after
     * start() gives load(25,a,3). Arguments go through StringBuffer.append(Object), so null prints
     * as null.
     */
    public LogBuilder appendCall(String s, boolean appendElapsed, Object... args) {
        buffer.append(s);
        buffer.append("(");
        if (appendElapsed) {
            buffer.append(elapsedTime()).append(",");
        }
        int length = args.length;
        for (int i = 0; i < length; i++) {
            Object arg = args[i];
            buffer.append(arg);
            if (i != length - 1) {
                buffer.append(",");
            }
        }
        buffer.append(")");
        return this;
    }

    public LogBuilder start() {
        this.startTime = Utils.currentTimeMillis();
        return this;
    }

    /**
     * Returns the live buffer rather than a copy, so later appends show through it.
     */
    public final StringBuffer getBuffer() {
        return buffer;
    }
}
