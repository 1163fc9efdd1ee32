/*
 * Wraps an InnerHttpClient set up for pooled, multi-threaded connection reuse, and forwards every
 * HttpClient call to it. create builds the parameters: at most 24 connections in total, 20 s
 * connect and read timeouts, 8 KB socket buffers, redirects, the user agent and HTTP/1.1. It then
 * registers plain http on port 80 and TlsSocketFactory for https on port 443, and hands a
 * ThreadSafeClientConnManager to the private constructor. The proxy flag and host are static, so
 * setProxy on one client also sets the proxy that later create calls apply. close shuts the shared
 * connection manager down once, using leakTrace as the not-yet-closed marker.
 */
package com.mivaro.mobile.sdk.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Use PooledHttpClient instead standard HttpClient.
 * <p>
 * HttpClient should be reused for performance.
 * </p>
 * 
 */
public final class PooledHttpClient implements HttpClient {

	/**
	 * Static and shared by every instance: setProxy sets it, and create reads it together with
	 * proxyHost.
	 */
	public static boolean proxyEnabled = false;

	private static HttpHost proxyHost = null;

	static final ThreadLocal<Boolean> httpForbidden = new ThreadLocal<Boolean>();

	static final HttpRequestInterceptor requestInterceptor = new ThreadHttpGuard();

	private static HttpRequestRetryHandler retryHandler;
	
	private final InnerHttpClient innerClient;

	public static long requestCount = 0L;

	volatile RequestMonitor monitor;

	private HttpContext httpContext;

	/**
	 * Stays non-null until close runs; close tests it, so a second call does not shut the manager
	 * down again.
	 */
	private RuntimeException leakTrace;
	static {
		// One retry handler, built once when the class loads, is installed on every inner client
		// the constructor creates.
		retryHandler = new HttpRetryHandler();
	}

	private PooledHttpClient(ClientConnectionManager manager, HttpParams params) {
		this.leakTrace = new IllegalStateException(
				"SuningHttpClient_v01 created and never closed");

		if (httpContext == null) {
			httpContext = new BasicHttpContext();
		}

		// The inner client gets a back reference to this wrapper, the pooled manager, the shared
		// params and this client's context.
		InnerHttpClient client = new InnerHttpClient(this,
				manager, params, httpContext);
		client.getParams().setParameter(
				"http.protocol.expect-continue", false);
		client.setHttpRequestRetryHandler(retryHandler);
		client.getParams().setParameter(
				"http.protocol.allow-circular-redirects", true);

		this.innerClient = client;
	}

	static String requestKey(HttpUriRequest request) {
		return null;

	}

	public InnerHttpClient getInnerClient() {
		return innerClient;
	}

	public static PooledHttpClient create(String userAgent) {
		HttpParams params = new BasicHttpParams();

		// Caps the pool at 24 connections across all routes; the per-route limit is left at the
		// ConnManagerParams default.
		ConnManagerParams.setMaxTotalConnections(params, 24);

		// With stale checking off, a pooled connection is not probed before reuse, so one the
		// server has closed shows up as an I/O error when used.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Both timeouts are in milliseconds: 20000 ms to connect, and 20000 ms of read inactivity.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);

		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams.setUserAgent(params, userAgent);
		params.setParameter("http.protocol.expect-continue", Boolean.FALSE);

		// The proxy is applied only when both the static flag and the host are set, for example by
		// setProxy on an earlier client.
		if (proxyEnabled && proxyHost != null)
			params.setParameter("http.route.default-proxy", proxyHost);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, true);

		// The thread-safe manager lets many threads execute through the same client and share its
		// pool.
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);

		return new PooledHttpClient(manager, params);
	}

	/**
	 * Besides setting this client's default proxy, it writes the static flag and host, so clients
	 * that create builds afterwards also route through this host.
	 */
	public synchronized void setProxy(HttpHost host) {
		if (this.innerClient != null) {
			proxyEnabled = true;
			proxyHost = host;
			this.innerClient.getParams().setParameter(
					ConnRoutePNames.DEFAULT_PROXY, host);
		}
	}

	/**
	 * Reports the static flag, so it reflects a setProxy call made on any instance.
	 */
	public synchronized boolean isProxyEnabled() {
		return proxyEnabled;
	}

	/**
	 * Call this after the last request; it closes the pooled connections and is a no-op when
	 * called again.
	 */
	public void close() {
		if (leakTrace != null) {
			getConnectionManager().shutdown();
			this.leakTrace = null;
		}
	}

	/**
	 * Every execute overload passes its arguments unchanged to the inner client and returns its
	 * result.
	 */
	@Override
	public Object execute(HttpHost host, HttpRequest request,
			ResponseHandler handler, HttpContext context) throws IOException {
		return this.innerClient.execute(host, request, handler, context);
	}

	@Override
	public Object execute(HttpHost host, HttpRequest request, ResponseHandler handler) throws IOException {
		return this.innerClient.execute(host, request, handler);
	}

	@Override
	public Object execute(HttpUriRequest request, ResponseHandler handler,
			HttpContext context) throws IOException {
		return this.innerClient.execute(request, handler, context);
	}

	@Override
	public Object execute(HttpUriRequest request, ResponseHandler handler) throws IOException {
		return this.innerClient.execute(request, handler);
	}

	@Override
	public HttpResponse execute(HttpHost host, HttpRequest request,
			HttpContext context) throws IOException {
		return this.innerClient.execute(host, request, context);
	}

	@Override
	public HttpResponse execute(HttpHost host, HttpRequest request) throws IOException {
		return this.innerClient.execute(host, request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
		return this.innerClient.execute(request, context);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return this.innerClient.execute(request);
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return this.innerClient.getConnectionManager();
	}

	@Override
	public HttpParams getParams() {
		return this.innerClient.getParams();
	}
}
