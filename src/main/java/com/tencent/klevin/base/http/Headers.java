package com.tencent.klevin.base.http;

import java.util.List;
import java.util.Map;

/**
 * HTTP headers.
 */
public final class Headers {

    final okhttp3.Headers headers;

    Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public static Headers of(Map<String, String> map) {
        // OkHttp checks each name and value and throws on invalid ones.
        return new Headers(okhttp3.Headers.of(map));
    }

    /**
     * Names are lower-cased; a repeated header keeps all its values in order.
     */
    public Map<String, List<String>> toMultimap() {
        // Example: two "Set-Cookie" headers give "set-cookie" with two values.
        return headers.toMultimap();
    }
}
