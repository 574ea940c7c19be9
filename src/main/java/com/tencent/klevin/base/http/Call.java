package com.tencent.klevin.base.http;

import lombok.SneakyThrows;

/**
 * One HTTP exchange; execute blocks, cancel may come from another thread.
 */
public final class Call {

    private final okhttp3.Call call;

    Call(okhttp3.Call call) {
        this.call = call;
    }

    /**
     * I/O failures (timeouts, unknown host, ...) are thrown as they are, without a throws clause.
     */
    @SneakyThrows
    public NetResponse execute() {
        // OkHttp allows one execute per call; a second one throws.
        return new NetResponse(call.execute());
    }

    public void cancel() {
        // A blocked execute then fails with an I/O error.
        call.cancel();
    }
}
