/*
 * Tells HttpClient whether to re-execute a request after an IOException, logging the exception
 * class first.
 */
package com.mivaro.mobile.sdk.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

import com.mivaro.mobile.sdk.log.Logger;

class HttpRetryHandler implements HttpRequestRetryHandler {
    public boolean retryRequest(final IOException exception, final int executionCount,
                                final HttpContext context) {
        Logger.error("MeridianHttpClient_v01", "retrying : " + exception.getClass().getName());
        // executionCount is the number of attempts already made, so a request is tried at most
        // three times.
        if (executionCount >= 3) {
            return false;
        }
        // A server that closed the connection without replying is retried, even for requests with
        // a body.
        if (exception instanceof NoHttpResponseException) {
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            return false;
        }
        final HttpRequest request = (HttpRequest) context.getAttribute("http.request");
        // Requests without an entity, such as GET or HEAD, count as idempotent and are retried.
        // Entity-carrying ones such as POST are not retried for other errors.
        final boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        if (idempotent) {
            // Retry if the request is considered idempotent
            return true;
        }
        return false;
    }
}
