/*
 * Implements Request on the library's HttpClient: setters collect URL, headers, timeouts and
 * method in fields, execute builds a NetRequest from them, keeps the resulting Call so cancel can
 * abort it, and wraps the NetResponse in HttpResponse, which copies its headers into a map for
 * lookup and hands redirects to Utils.resolveUrl with the request URL.
 */
package com.tencent.klevin.network;

import android.text.TextUtils;

import com.tencent.klevin.base.http.Call;
import com.tencent.klevin.base.http.Headers;
import com.tencent.klevin.base.http.HttpClient;
import com.tencent.klevin.base.http.NetRequest;
import com.tencent.klevin.base.http.NetResponse;
import com.tencent.klevin.base.http.RequestBody;
import com.tencent.klevin.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequest implements Request {

    private String url;
    private String tag;
    /**
     * Holds only non-empty keys and values, since addHeader, setCookie and setReferer skip empty
     * input; Cookie and Referer are stored here as ordinary headers.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * -1 is passed to the builder unchanged when no timeout was set.
     */
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private String method = "GET";
    private Call call;

    public HttpRequest() {

    }

    @Override
    public String getCookie() {
        return headers.get("Cookie");
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void addHeader(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a copy, so callers cannot change the headers this request sends.
        return new HashMap<>(headers);
    }

    @Override
    public void removeHeader(String name) {
        headers.remove(name);
    }

    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @Override
    public Response execute() {
        NetRequest.Builder builder = new NetRequest.Builder();
        builder.url(url);
        // The tag set on this object is not passed to the builder here.
        builder.headers(Headers.of(headers));
        builder.connectTimeout(connectTimeout).readTimeout(readTimeout);
        // Only POST and HEAD are special-cased; any other method string, such as PUT, is sent as
        // GET, and POST carries a null body.
        if ("POST".equals(method)) {
            builder.post((RequestBody) null);
        } else if ("HEAD".equals(method)) {
            builder.head();
        } else {
            builder.get();
        }
        // The call is kept in a field so cancel can reach it; cancel before execute does nothing.
        call = HttpClient.newCall(builder.build());
        return new HttpResponse(url, call.execute());
    }

    @Override
    public void setCookie(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void setReferer(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
    }

    @Override
    public void setMethod(String method) {
        if (!TextUtils.isEmpty(method)) {
            this.method = method;
        }
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public static class HttpResponse implements Response {
        private final Map<String, List<String>> headers = new HashMap<>();
        private final NetResponse response;
        private final String url;

        public HttpResponse(String url, NetResponse response) {
            this.url = url;
            this.response = response;
            headers.putAll(response.headers().toMultimap());
        }

        @Override
        public int getStatusCode() {
            return response.code();
        }

        @Override
        public String getHeader(String key) {
            // The key is lowercased before lookup, so only entries stored under lowercase names
            // are found, and a null key throws.
            List<String> values = headers.get(key.toLowerCase());
            if (values == null || values.isEmpty()) {
                return null;
            }
            return values.get(0);
        }

        @Override
        public InputStream getBody() throws IOException {
            // Throws IOException rather than returning null when the response has no body.
            if (response.body() == null) {
                throw new IOException("body is empty");
            } else {
                return response.body().byteStream();
            }
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        @Override
        public String getRedirectUrl() {
            // Passes the Location header, possibly null, to Utils.resolveUrl together with the
            // request URL.
            String location = getHeader("Location");
            return Utils.resolveUrl(url, location);
        }
    }
}
