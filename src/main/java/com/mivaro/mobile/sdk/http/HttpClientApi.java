package com.mivaro.mobile.sdk.http;

/**
 * Default NetWorks Client Interface
 *
 */
public interface HttpClientApi {



    /**
     * open a HTTP connection with specified URL address
     *
     * @param urlString  URL address
     * @return HttpResult object
     */
    public HttpResult openConnection(String urlString, boolean isKeepTime);

    /**
     * Set timeout in millisecond to both connecting and reading
     *
     * @param timeout in millisecond
     */
    public void setTimeout(int timeout);
}
