/*
 * Presents one HTTP exchange: status code and response entity, request headers, read timeout,
 * response-code check, abort and close.
 */
package com.mivaro.mobile.sdk.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;

public interface HttpResult {
    public void abort();

    public void setReadTimeout(int timeout) throws IOException;

    public void setHeaders(List headers);

    public int getStatusCode();

    public HttpEntity getEntity();

    public void checkResponseCode(int code) throws IOException;

    public void close() throws IOException;
}
