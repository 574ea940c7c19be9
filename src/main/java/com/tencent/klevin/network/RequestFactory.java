/*
 * Creates Request instances; DefaultRequestFactory returns a new HttpRequest each time.
 */
package com.tencent.klevin.network;

public interface RequestFactory {
    Request createRequest();
}
