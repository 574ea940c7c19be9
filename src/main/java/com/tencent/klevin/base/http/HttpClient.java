package com.tencent.klevin.base.http;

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
        return new Call(client.newCall(request.request));
    }
}
