/*
 * Static wrappers over android.util.Log, so SDK code logs at info or error level under a tag,
 * optionally with a throwable's stack trace.
 */
package com.tencent.klevin.base.log;

import android.util.Log;

/**
 * The SDK's log calls, written to logcat.
 */
public class ARMLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
