/*
 * Wraps one PooledHttpClient behind the HttpClientApi contract. The constructor, openConnection
 * and setTimeout each call ensureClient first, which holds the static LOCK while it builds the
 * client on first use. When a client already exists, it instead captures the client's auth-scheme,
 * cookie-spec, credentials and cookie-store objects. openConnection passes this manager to an
 * HttpConnection, and setTimeout writes timeouts onto the client's shared parameters.
 * setSessionReuse decides whether the captured cookie state is refreshed on later calls.
 */
package com.mivaro.mobile.sdk.http;

import android.os.Build;

import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.client.CookieStore;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.cookie.CookieSpecRegistry;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

import com.mivaro.mobile.sdk.log.Logger;

public class HttpClientManager extends NamedBase implements HttpClientApi {
    public static String sharedUserAgent = null;
    /**
     * The default user agent string, built from the Android release, the
     * default locale's language and the device model.
     */
    private static final String defaultUserAgent = "Mozilla/5.0" + "("
            + "Linux; U; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; "
            + Build.MODEL + ") AppleWebKit/533.0 (KHTML, like Gecko) "
            + "Version/4.0 Mobile Safari/533.1";
    /**
     * Set by ensureClient during construction and reused by every later call on this instance.
     */
    PooledHttpClient httpClient;
    private String userAgent = defaultUserAgent;
    /**
     * Static, so ensureClient runs one caller at a time across all managers, not only within this
     * instance.
     */
    static final Object LOCK = new Object();
    static int refCount = 0;

    private AuthSchemeRegistry authSchemes;
    private CookieSpecRegistry cookieSpecs;
    private CredentialsProvider credentialsProvider;
    private CookieStore cookieStore;

    /**
     * False by default, so each ensureClient call with a live client refreshes the captured auth
     * and cookie objects.
     */
    private boolean sessionReuse = false;

    /**
     * HttpWorks constructor, creates the embedded HTTP client.
     */
    public HttpClientManager() {
        super("HttpWorks");
        Logger.debug(this, "DEFAULT_USER_AGENT : " + defaultUserAgent);
        this.ensureClient();
    }

    final void ensureClient() {
        synchronized (LOCK) {
            // The refresh is skipped only when reuse is on and the captured cookie store's
            // getCookies() string is non-empty. Otherwise the four fields are replaced with the
            // live client's objects.
            if (null != httpClient && (!sessionReuse || cookieStore == null || cookieStore.getCookies().toString().length() <= 0)) {
                this.authSchemes = httpClient.getInnerClient().getAuthSchemes();
                this.cookieSpecs = httpClient.getInnerClient().getCookieSpecs();
                this.credentialsProvider = httpClient.getInnerClient().getCredentialsProvider();
                this.cookieStore = httpClient.getInnerClient().getCookieStore();
            }

            // If earlier state was captured, it is set as attributes on a context created from the
            // new client.
            if (null == httpClient) {
                this.httpClient = PooledHttpClient.create(userAgent);
                HttpContext localContext = this.httpClient.getInnerClient().createHttpContext();
                if (this.cookieStore != null && cookieStore.getCookies().toString().length() > 0) {
                    localContext.setAttribute("http.authscheme-registry", this.authSchemes);
                    localContext.setAttribute("http.cookiespec-registry", this.cookieSpecs);
                    localContext.setAttribute("http.auth.credentials-provider", this.credentialsProvider);
                    localContext.setAttribute("http.cookie-store", this.cookieStore);

                }
                // Allows up to 16 simultaneous connections to one route.
                ConnManagerParams.setMaxConnectionsPerRoute(this.httpClient.getParams(),
                        new ConnPerRouteBean(16));

            }

        }

    }

    /*
     * (non-Javadoc)
     *
     * @see HttpClientApi#openConnection(java.lang.String, boolean)
     */
    public HttpResult openConnection(String urlString, boolean isKeepTime) {
        // Makes sure a client exists before the connection starts using this manager.
        ensureClient();
        return new HttpConnection(this, urlString, isKeepTime);
    }

    /**
     * Get the encapsulated raw HTTP client.
     *
     * @return the embedded HTTP client.
     */
    public PooledHttpClient getHttpClient() {
        return this.httpClient;
    }

    /*
     * (non-Javadoc)
     *
     * @see HttpClientApi#setTimeout(int)
     */
    public void setTimeout(int timeoutMillis) {
        ensureClient();
        // Both timeouts go on the client's shared params, so they apply to requests made through
        // this client after the call.
        HttpParams params = this.httpClient.getParams();
        // The connect timeout limits connection setup; the SO timeout limits each blocking read.
        HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
        HttpConnectionParams.setSoTimeout(params, timeoutMillis);
    }

    /**
     * Set the host name of the HTTP (SSL/TLS) proxy.
     *
     * @param proxy the HTTP (SSL/TLS) host
     */
    public void setProxy(HttpHost proxy) {
        // If no client exists yet, the proxy is not recorded anywhere.
        if (this.httpClient != null)
            this.httpClient.setProxy(proxy);
    }

    /**
     * @param sessionReuse whether the saved cookie state is kept once it holds cookies
     */
    public void setSessionReuse(boolean sessionReuse) {
        this.sessionReuse = sessionReuse;
    }


}
