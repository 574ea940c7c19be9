/*
 * Defines a network request configured through setters, run with execute and cancellable, and the
 * Response it returns, exposing status code, headers, body stream and a redirect URL.
 */
package com.tencent.klevin.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface Request {

    interface Response {
        int getStatusCode();
        String getHeader(String key);
        InputStream getBody() throws IOException;
        Map<String, List<String>> getHeaders();
        String getRedirectUrl();
    }

    String getCookie();

    void setUrl(String url);

    void addHeader(String key, String value);

    void setConnectTimeout(int connectTimeout);

    Map<String, String> getHeaders();

    void removeHeader(String name);

    void setReadTimeout(int readTimeout);

    /**
     * Runs the request and returns its Response in the same call.
     */
    Response execute();

    void setCookie(String cookie);

    void cancel();

    void setReferer(String referer);

    void setMethod(String method);

    void setTag(String tag);

}
