package com.mivaro.mobile.sdk.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class RequestLogInterceptor implements HttpRequestInterceptor {
    final PooledHttpClient client;

    /**
     * Create a new interceptor for monitor.
     *
     * @param client the http client for the requests.
     */
    RequestLogInterceptor(final PooledHttpClient client) {
        this.client = client;
    }

    // Override methods for implements HttpRequestInterceptor.
    public void process(final HttpRequest request, final HttpContext context) {
        final RequestMonitor monitor = this.client.monitor;
        // requestKey needs a URI, so other request types are skipped; the monitor is read again
        // for every request.
        if (monitor == null || !monitor.isEnabled() || !(request instanceof HttpUriRequest)) return;
        monitor.logRequest(PooledHttpClient.requestKey((HttpUriRequest) request));
    }
}
