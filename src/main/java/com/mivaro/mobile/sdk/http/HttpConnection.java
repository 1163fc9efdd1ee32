/*
 * Wraps one HTTP GET built from a URL and runs it lazily through the client that HttpClientManager
 * hands out. Headers and the read timeout take effect only if set before the first getStatusCode
 * call, which executes the request and caches the response. A failed execution is logged,
 * remembered and reported as -1. checkResponseCode later rethrows that remembered failure, or
 * turns any code other than 200 into an IOException. getEntity reads the cached body, and close
 * consumes it.
 */
package com.mivaro.mobile.sdk.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import com.mivaro.mobile.sdk.log.Logger;

/**
 * One GET through the manager's pooled client, sent when its status is first asked for.
 */
class HttpConnection implements HttpResult {
    private final HttpClientManager manager;
    private final HttpGet request;
    /**
     * Null until getStatusCode succeeds; later calls reuse it instead of sending the request
     * again.
     */
    private HttpResponse response;
    private IOException failure;

    HttpConnection(HttpClientManager manager, String urlString, boolean isKeepTime) {
        this.manager = manager;
        this.request = new HttpGet(urlString);
    }

    public void abort() {
        request.abort();
    }

    public void setReadTimeout(int timeout) throws IOException {
        // The timeout is set on this request's own params, so it reaches only this request, and
        // only if the request has not yet been executed.
        HttpConnectionParams.setSoTimeout(request.getParams(), timeout);
    }

    public void setHeaders(List headers) {
        for (Object header : headers) {
            // Each element is cast to Header. A list holding anything else throws
            // ClassCastException partway through, and the headers before it stay added.
            request.addHeader((Header) header);
        }
    }

    public int getStatusCode() {
        try {
            if (response == null) {
                // Executes at most once per success. After a failure the response stays null, so a
                // later call tries again.
                response = manager.getHttpClient().execute(request);
            }
            return response.getStatusLine().getStatusCode();
        } catch (IOException e) {
            Logger.error(this, request.getURI() + " : " + e);
            failure = e;
            // -1 is never an HTTP status, so a caller can pass it straight to checkResponseCode,
            // which then throws the stored failure.
            return -1;
        }
    }

    public HttpEntity getEntity() {
        // Null when the request was never executed or its execution failed.
        return response == null ? null : response.getEntity();
    }

    public void checkResponseCode(int code) throws IOException {
        // A stored execution failure takes precedence over the code passed in. For example,
        // getStatusCode's -1 yields the original IOException instead of "HTTP -1".
        if (failure != null) {
            throw failure;
        }
        if (code != HttpStatus.SC_OK) {
            throw new IOException("HTTP " + code);
        }
    }

    public void close() throws IOException {
        if (response != null) {
            EntityUtils.consume(response.getEntity());
        }
    }
}
