/*
 * Extends DefaultHttpClient so that every request it executes runs in the single HttpContext
 * supplied by its owner, which keeps cookies and auth state from one request to the next. At
 * construction it adds PooledHttpClient's shared request interceptor, then a RequestLogInterceptor
 * bound to the owner.
 */
package com.mivaro.mobile.sdk.http;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * The client inside PooledHttpClient: every request shares one context, and so its cookies.
 */
@SuppressWarnings("deprecation")
public class InnerHttpClient extends DefaultHttpClient {
    private final HttpContext sharedContext;

    InnerHttpClient(PooledHttpClient owner, ClientConnectionManager manager, HttpParams params, HttpContext context) {
        super(manager, params);
        this.sharedContext = context;
        // Added first, so it runs before the logging interceptor on every request.
        addRequestInterceptor(PooledHttpClient.requestInterceptor);
        addRequestInterceptor(new RequestLogInterceptor(owner));
    }

    @Override
    public HttpContext createHttpContext() {
        // The cookie-store attribute marks whether the shared context has been filled yet. On
        // first use the registries, credentials provider and cookie store are copied from a
        // default context built by the superclass, and after that the same context is returned
        // every time.
        if (sharedContext.getAttribute("http.cookie-store") == null) {
            HttpContext defaults = super.createHttpContext();
            for (String name : new String[]{"http.authscheme-registry", "http.cookiespec-registry",
                    "http.auth.credentials-provider", "http.cookie-store"}) {
                sharedContext.setAttribute(name, defaults.getAttribute(name));
            }
        }
        return sharedContext;
    }
}
