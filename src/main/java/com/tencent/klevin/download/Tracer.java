package com.tencent.klevin.download;

import android.os.Trace;

/** Marks a section in the system trace; sections nest and end in reverse order. */
public class Tracer {

    public static void start(String name) {
        // Android allows at most 127 characters in a section name.
        Trace.beginSection(name);
    }

    public static void end() {
        // Must be called on the thread that called start.
        Trace.endSection();
    }
}
