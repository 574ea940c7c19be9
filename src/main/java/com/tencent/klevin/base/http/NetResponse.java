package com.tencent.klevin.base.http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to a Call: status, headers and a body to stream.
 */
public final class NetResponse {

    private final Response response;

    NetResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public Headers headers() {
        // A new wrapper on each call.
        return new Headers(response.headers());
    }

    public ResponseBody body() {
        // The caller must close the body to release the connection.
        return response.body();
    }
}
