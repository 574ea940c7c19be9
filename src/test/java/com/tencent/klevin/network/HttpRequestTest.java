/*
 * Runs the default Request against a local JDK HttpServer on a free port and records what the
 * handler received in fields the test then checks. One sequence of requests covers headers, an
 * empty POST body, HEAD, a redirect that is reported rather than followed, and a read timeout. The
 * server is stopped in finally, so its port and thread are released even when an assertion fails.
 */
package com.tencent.klevin.network;

import static org.junit.Assert.*;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    /**
     * Written by the server handler on its own thread and read by the test after execute returns;
     * each request overwrites them.
     */
    private String method;
    private Headers got;
    private int bodyLength;

    /**
     * Builds a request with a fixed cookie, referer and two custom headers, one of them empty,
     * then executes it and returns the response.
     */
    private Request.Response send(HttpServer server, String method, String path) {
        Request request = new DefaultRequestFactory().createRequest();
        request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        request.setMethod(method);
        request.setCookie("c=1");
        request.setReferer("http://ref/");
        request.addHeader("X-Id", "7");
        request.addHeader("X-Empty", "");
        return request.execute();
    }

    @Test
    public void sendsMethodHeadersAndReadsAnswerWithoutFollowingRedirects() throws Exception {
        // Port 0 asks the OS for any free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            method = ex.getRequestMethod();
            got = ex.getRequestHeaders();
            bodyLength = ex.getRequestBody().readAllBytes().length;
            if (ex.getRequestURI().getPath().equals("/slow")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(204, -1);
            } else if (ex.getRequestURI().getPath().equals("/moved")) {
                ex.getResponseHeaders().add("Location", "/there?q=1");
                ex.sendResponseHeaders(302, -1);
            } else {
                ex.getResponseHeaders().add("X-Reply", "ok");
                ex.sendResponseHeaders(200, 2);
                ex.getResponseBody().write("hi".getBytes());
            }
            ex.close();
        });
        server.start();
        try {
            Request.Response r = send(server, "GET", "/a");
            assertEquals("GET", method);
            assertEquals("c=1", got.getFirst("Cookie"));
            assertEquals("http://ref/", got.getFirst("Referer"));
            assertEquals("7", got.getFirst("X-Id"));
            // An empty header value is dropped rather than sent.
            assertFalse(got.containsKey("X-Empty"));
            assertEquals(200, r.getStatusCode());
            assertEquals("ok", r.getHeader("X-Reply"));
            // Header lookup on the response ignores case.
            assertEquals("ok", r.getHeader("x-reply"));
            try (InputStream in = r.getBody()) {
                assertEquals("hi", new String(in.readAllBytes()));
            }

            // a POST without a body still goes out, with an empty one
            assertEquals(200, send(server, "POST", "/a").getStatusCode());
            assertEquals("POST", method);
            assertEquals(0, bodyLength);
            send(server, "HEAD", "/a");
            assertEquals("HEAD", method);

            r = send(server, "GET", "/moved");
            assertEquals(302, r.getStatusCode());
            // The relative Location is resolved against the request URL, keeping scheme, host and
            // port.
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/there?q=1", r.getRedirectUrl());

            // the read timeout set on the request holds for an answer that comes a second late
            Request slow = new DefaultRequestFactory().createRequest();
            slow.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/slow");
            slow.setReadTimeout(100);
            try {
                slow.execute();
                fail();
            } catch (Exception e) {
                // execute lets a SocketTimeoutException escape as is rather than wrapping it.
                assertTrue(e instanceof SocketTimeoutException);
            }
        } finally {
            server.stop(0);
        }
    }
}
