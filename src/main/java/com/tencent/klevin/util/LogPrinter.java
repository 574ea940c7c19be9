/*
 * Destination that Logger forwards tagged debug, warning and error messages to.
 */
package com.tencent.klevin.util;

public interface LogPrinter {
    void debug(String tag, String message);

    void error(String tag, String message, Throwable t);

    void warn(String tag, String message);

    void error(String tag, String message);
}
