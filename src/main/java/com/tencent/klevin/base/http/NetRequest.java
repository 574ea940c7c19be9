/*
 * An immutable HTTP request handed to HttpClient.newCall. Builder collects the url, headers and
 * method on an OkHttp Request.Builder, keeps the two timeouts beside it, and build fixes all of
 * them into one NetRequest. The timeouts travel separately because HttpClient applies them to a
 * per-call copy of its client, and only when they are positive.
 */
package com.tencent.klevin.base.http;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * An HTTP request, made by its Builder.
 */
public final class NetRequest {

    final Request request;
    /** Milliseconds; 0 or less keeps the client's own. */
    final int connectTimeout;
    /**
     * Milliseconds, like connectTimeout. 0 or less keeps the client's read timeout.
     */
    final int readTimeout;

    private NetRequest(Request request, int connectTimeout, int readTimeout) {
        this.request = request;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public static final class Builder {
        private final Request.Builder builder = new Request.Builder();
        /**
         * Both start at 0, so a builder that never sets them keeps the client's timeouts.
         */
        private int connectTimeout;
        private int readTimeout;

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        /**
         * Replaces every header set so far on this builder rather than adding to them.
         */
        public Builder headers(Headers headers) {
            builder.headers(headers.headers);
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * Whichever of get, head or post is called last sets the method.
         */
        public Builder get() {
            builder.get();
            return this;
        }

        public Builder head() {
            builder.head();
            return this;
        }

        /**
         * A null body is sent as an empty one.
         */
        public Builder post(RequestBody body) {
            // The empty body is a zero-length byte array with no media type.
            builder.post(body != null ? body.body : okhttp3.RequestBody.create(new byte[0], (MediaType) null));
            return this;
        }

        /**
         * The url must have been set, or OkHttp's build throws IllegalStateException.
         */
        public NetRequest build() {
            return new NetRequest(builder.build(), connectTimeout, readTimeout);
        }
    }
}
