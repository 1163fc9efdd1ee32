/*
 * Throws before a request is sent when the current thread's PooledHttpClient.httpForbidden value
 * is true; null or false lets it through.
 */
package com.mivaro.mobile.sdk.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

class ThreadHttpGuard implements HttpRequestInterceptor {
    public void process(final HttpRequest request, final HttpContext context) {
        if (PooledHttpClient.httpForbidden.get() != null && PooledHttpClient.httpForbidden.get()) {
            throw new RuntimeException("This thread forbids HTTP requests");
        }
    }
}
