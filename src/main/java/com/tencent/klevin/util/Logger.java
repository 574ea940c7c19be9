/*
 * Static logging facade that forwards every call to one replaceable LogPrinter. The printer starts
 * as a thin wrapper over android.util.Log, and setPrinter swaps it for all later calls.
 */
package com.tencent.klevin.util;

import android.util.Log;

public class Logger {

    private static LogPrinter printer = new LogPrinter() {
        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void error(String tag, String message, Throwable t) {
            Log.e(tag, message, t);
        }

        @Override
        public void warn(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }
    };

    /**
     * Replaces the printer for every later call, including the default one. Pass a non-null
     * printer, because the forwarding methods never check it for null and would throw
     * NullPointerException.
     */
    public static void setPrinter(LogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void debug(String tag, String message) {
        printer.debug(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        printer.error(tag, message, t);
    }

    public static void warn(String tag, String message) {
        printer.warn(tag, message);
    }

    public static void error(String tag, String message) {
        printer.error(tag, message);
    }
}
