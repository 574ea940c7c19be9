package com.tencent.klevin.base.http;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * An HTTP request, made by its Builder.
 */
public final class NetRequest {

    final Request request;

    private NetRequest(Request request) {
        this.request = request;
    }

    public static final class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder headers(Headers headers) {
            builder.headers(headers.headers);
            return this;
        }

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
            builder.post(body != null ? body.body : okhttp3.RequestBody.create(new byte[0], (MediaType) null));
            return this;
        }

        public NetRequest build() {
            return new NetRequest(builder.build());
        }
    }
}
