/*
 * Turns exceptions into integer error codes and stack traces into strings. getErrorCode takes the
 * code carried by a DownloadException and gives fixed codes to several standard I/O, network and
 * TLS exception types. For any other type it searches the upper-cased message for keywords through
 * errorCodeFromMessage. getStackTraceString prints into one static buffer under the class lock.
 */
package com.tencent.klevin.util;

import android.text.TextUtils;

import com.tencent.klevin.download.DownloadException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public class ErrorUtils {
    /**
     * Shared by every getStackTraceString call and reused across calls; the synchronized method
     * keeps two callers from writing into it at once.
     */
    private static ByteArrayOutputStream buffer = new ByteArrayOutputStream(8192);

    /**
     * Requires a non-null exception, since getMessage runs before any type test. Returns -1 when
     * neither the type nor the message matches.
     */
    public static int getErrorCode(Exception e) {
        int code = -1;
        String message = e.getMessage();
        if (e instanceof DownloadException) {
            code = ((DownloadException) e).getCode();
        } else if (e instanceof FileNotFoundException) {
            code = -110000;
        } else if (e instanceof UnknownHostException) {
            code = -100300;
        } else if (e instanceof SocketTimeoutException) {
            code = -100100;
        } else if (e instanceof SSLException) {
            code = -120000;
        } else if (e instanceof ConnectException) {
            code = -100400;
        } else if (e instanceof MalformedURLException) {
            code = -100200;
        } else if (e instanceof ClosedChannelException) {
            code = -300002;
        } else if (e instanceof ProtocolException) {
            code = -400002;
        } else if (!TextUtils.isEmpty(message)) {
            String upper = message.toUpperCase();
            Integer v = errorCodeFromMessage(upper);
            if (v != null) {
                code = v;
            }
        }
        return code;
    }

    /**
     * Keywords are tested in order and the first hit wins. For example, "EACCES (Permission
     * denied) at offset 4" contains OFFSET, so it yields -100001 rather than the permission code.
     * Returns null when no keyword matches.
     */
    private static Integer errorCodeFromMessage(String upperCaseMsg) {
        Integer result;
        if (upperCaseMsg.contains("OFFSET")) {
            result = -100001;
        } else if (upperCaseMsg.contains("ENOSPC")
                || upperCaseMsg.contains("NO SPACE LEFT")) {
            result = -300010;
        } else if (upperCaseMsg.contains("EROFS")) {
            result = -300012;
        } else if (upperCaseMsg.contains("ENOENT")) {
            result = -300011;
        } else if (upperCaseMsg.contains("EBUSY")) {
            result = -300013;
        } else if (upperCaseMsg.contains("EACCES")
                || upperCaseMsg.contains("PERMISSION DENIED")) {
            result = -300014;
        } else if (upperCaseMsg.contains("CONNECTION RESET")
                || upperCaseMsg.contains("ECONNRESET")) {
            result = -100500;
        } else if (upperCaseMsg.contains("ETIMEDOUT")) {
            result = -100100;
        } else if (upperCaseMsg.contains("UNEXPECTED STATUS LINE")) {
            result = -100002;
        } else if (upperCaseMsg.contains("UNEXPECTED END OF STREAM")) {
            result = -400003;
        } else {
            result = null;
        }
        return result;
    }

    public static synchronized String getStackTraceString(Exception e) {
        // Clears text left from the previous call while keeping the capacity the buffer has grown
        // to.
        buffer.reset();
        PrintStream out = new PrintStream(buffer);
        e.printStackTrace(out);
        out.flush();
        out.close();
        return buffer.toString();
    }
}
