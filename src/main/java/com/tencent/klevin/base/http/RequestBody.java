package com.tencent.klevin.base.http;

/**
 * The body of a request.
 */
public final class RequestBody {

    final okhttp3.RequestBody body;

    /**
     * Wraps an OkHttp body; NetRequest.Builder.post sends it as is.
     */
    public RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }
}
