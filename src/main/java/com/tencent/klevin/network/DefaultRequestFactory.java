/*
 * Supplies a new HttpRequest on every createRequest call.
 */
package com.tencent.klevin.network;

public class DefaultRequestFactory implements RequestFactory {

    @Override
    public Request createRequest() {
        return new HttpRequest();
    }
}
