package com.tencent.klevin.base.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's shared HTTP client. Redirects are not followed (callers follow them themselves), and
 * failed connections are not retried silently (callers own their retry policy).
 */
public final class HttpClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(false)
            .followSslRedirects(false)
            .retryOnConnectionFailure(false)
            .build();

    public static Call newCall(NetRequest request) {
        // newBuilder shares the base client's connection pool and dispatcher; only this call's
        // copy gets the timeouts.
        OkHttpClient.Builder builder = client.newBuilder();
        // 0 or less keeps the base client's timeout.
        if (request.connectTimeout > 0) {
            builder.connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout > 0) {
            builder.readTimeout(request.readTimeout, TimeUnit.MILLISECONDS);
        }
        return new Call(builder.build().newCall(request.request));
    }
}
