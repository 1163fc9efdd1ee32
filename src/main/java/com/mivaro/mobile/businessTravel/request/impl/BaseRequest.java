/*
 * Sends one request and reports its outcome. sendRequest joins getBaseUrl and getApiPath, appends
 * the encoded getParams as a query, and opens the URL through the inherited requestManager. It
 * hands the response entity to the DataCallback, or on any exception logs it and reports a
 * failure. Subclasses supply the two URL parts and may override getParams, which by default sends
 * no parameters. The response is always closed in the finally block.
 */
package com.mivaro.mobile.businessTravel.request.impl;

import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.sdk.http.HttpResult;
import com.mivaro.mobile.sdk.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;

/**
 * A server operation: its URL is the base and the path, its params go with it as a form.
 */
public abstract class BaseRequest extends com.mivaro.mobile.businessTravel.request.BaseRequest {

	/**
	 * Null when the no-argument constructor is used; success and failure are then only logged, not
	 * reported.
	 */
	private DataCallback context;

	public BaseRequest() {
	}

	public BaseRequest(DataCallback context) {
		this.context = context;
	}

	public abstract String getBaseUrl();

	public abstract String getApiPath();

	public List getParams() {
		return new ArrayList();
	}

	public void execute() {
		requestSilently();
	}

	@Override
	protected void sendRequest(boolean loading) {
		String url = getBaseUrl() + getApiPath();
		// The form is ISO-8859-1, as HttpClient's forms are: NameValuePairEntry carries UTF-8 text in it byte by byte.
		String form = URLEncodedUtils.format(getParams(), "ISO-8859-1");
		if (form.length() > 0) {
			// The query is appended only when there are parameters. A "?" is added when the URL
			// has none; for example, path x with a=1 and b=2 gives a URL ending "x?a=1&b=2".
			url += (url.indexOf('?') < 0 ? "?" : "") + form;
		}
		HttpResult rs = null;
		try {
			rs = requestManager.openConnection(url, loading);
			int code = rs.getStatusCode();
			// A status rejected by checkResponseCode throws into the same catch as connection
			// errors, so the callback gets onRequestFailed instead of the entity.
			rs.checkResponseCode(code);
			if (context != null) {
				context.onRequestSucceeded(rs.getEntity(), params);
			}
		} catch (Exception e) {
			Logger.error(this, url + " : " + e);
			if (context != null) {
				// Every failure is reported with code -1 and the exception text, so callers cannot
				// tell a bad status from a network error by the code.
				context.onRequestFailed(-1, e.toString(), params);
			}
		} finally {
			// rs is still null when openConnection threw, so there is nothing to close. A failing
			// close is only logged and does not change the result already reported.
			if (rs != null) {
				try {
					rs.close();
				} catch (IOException e) {
					Logger.error(this, "close : " + e);
				}
			}
		}
	}
}
