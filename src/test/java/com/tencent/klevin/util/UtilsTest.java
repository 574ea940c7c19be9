/*
 * Pins down the utility helpers. ErrorUtils maps an exception to a numeric code, first by its type
 * and then by keywords in its message. It also covers the URL and file-name rules in Utils,
 * SpeedCounter's rate and LogBuilder's call format. Each assertion is one worked case with its
 * expected value.
 */
package com.tencent.klevin.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.klevin.download.DownloadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedChannelException;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void errorCodesFromExceptionsAndMessages() {
        assertEquals(-300005, ErrorUtils.getErrorCode(new DownloadException(-300005, "closed")));
        // A FileNotFoundException gets a code of its own, distinct from every message-based result
        // below.
        assertEquals(-110000, ErrorUtils.getErrorCode(new FileNotFoundException("ENOSPC")));
        assertEquals(-100300, ErrorUtils.getErrorCode(new UnknownHostException()));
        assertEquals(-100100, ErrorUtils.getErrorCode(new SocketTimeoutException()));
        assertEquals(-100400, ErrorUtils.getErrorCode(new ConnectException()));
        assertEquals(-300002, ErrorUtils.getErrorCode(new ClosedChannelException()));
        assertEquals(-400002, ErrorUtils.getErrorCode(new ProtocolException("unexpected end of stream")));
        // plain exceptions: the message decides, in any case, first keyword wins
        assertEquals(-300010, ErrorUtils.getErrorCode(new IOException("write failed: No space left on device")));
        assertEquals(-100001, ErrorUtils.getErrorCode(new IOException("bad offset, ENOSPC")));
        assertEquals(-100500, ErrorUtils.getErrorCode(new IOException("Connection reset")));
        // The same text gives -400002 on a ProtocolException but -400003 here, so the type is
        // checked before the message.
        assertEquals(-400003, ErrorUtils.getErrorCode(new IOException("unexpected end of stream on http://h/")));
        assertEquals(-1, ErrorUtils.getErrorCode(new IOException("other")));
        assertEquals(-1, ErrorUtils.getErrorCode(new IOException()));
    }

    @Test
    public void urlRules() {
        assertTrue(Utils.isRedirectCode(307));
        assertFalse(Utils.isRedirectCode(304));
        // A path-only reference keeps the base scheme, host and port but takes its own path and
        // query; an absolute reference replaces everything.
        assertEquals("https://h:8443/c?d=1", Utils.resolveUrl("https://h:8443/a/b?x=2", "/c?d=1"));
        assertEquals("http://o/x", Utils.resolveUrl("https://h/a", "http://o/x"));
        assertEquals("http://b.com:81/p?q=1", Utils.replaceHost("http://a.com:81/p?q=1", "b.com"));
        assertEquals("a.com", Utils.getHost("http://a.com:81/p"));
        assertTrue(Utils.isHttpUrl("HTTP://x"));
        assertEquals("text/html", Utils.getContentType("text/html;charset=utf-8;text/html"));
    }

    @Test
    public void fileNameRules() {
        assertEquals("app.apk", Utils.fileNameFromUrl("http://h/dir/app.apk?x=1", null, null));
        // The quoted Content-Disposition name wins over the URL path, and its ':' becomes a space.
        assertEquals("a b.apk", Utils.fileNameFromUrl("http://h/x", "attachment; filename=\"a:b.apk\"", null));
        assertEquals("a b c d e", Utils.sanitizeFileName("a/b:c*d?e"));
        String longName = new String(new char[100]).replace('\0', 'x');
        // The stem is cut to 79 characters and the extension put back, so 100 x's plus .apk give
        // 79 x's plus .apk.
        assertEquals(longName.substring(0, 79) + ".apk", Utils.sanitizeFileName(longName + ".apk"));
        assertEquals(".f.apk.tkddtmp", Utils.tempFileName("f.apk"));
        // The name joins the signature's md5, 32 more hex digits and the given number with
        // underscores.
        assertTrue(Utils.buildUniqueName("sig", 5).matches(Utils.md5("sig") + "_[0-9a-f]{32}_5"));
        assertEquals(Collections.singletonMap("k", "v"), Utils.jsonToMap(Utils.mapToJson(Collections.singletonMap("k", "v"))));
    }

    @Test
    public void speedCountsFromTheFirstUpdateAndTraceFormatsCalls() {
        SpeedCounter counter = new SpeedCounter();
        counter.update(999); // only starts the clock
        // Idling the main looper advances Robolectric's clock by 2.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        counter.update(5000);
        // 5000 over the 2.5 seconds since the clock started gives 2000 per second.
        assertEquals(2000, counter.getSpeed());

        LogBuilder trace = new LogBuilder().append(3).appendCall("-REQ", false, 1, null);
        assertEquals("3-REQ(1,null)", trace.getBuffer().toString());
    }
}
