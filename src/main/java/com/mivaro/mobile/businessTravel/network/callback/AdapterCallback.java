/*
 * Bridges the raw HTTP callbacks to a ResponseCallback. A successful entity is read as UTF-8 text
 * and parsed by ResponseValue.parse, and the request params are not used.
 */
package com.mivaro.mobile.businessTravel.network.callback;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Reads a reply as UTF-8 JSON and hands its values to the listener.
 */
public class AdapterCallback implements DataCallback {

	private final ResponseCallback listener;

	public AdapterCallback(ResponseCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestSucceeded(HttpEntity entity, Object... params) {
		Map map;
		try {
			// A read or parse failure reaches the listener as onError with code -2, and onResult
			// is then skipped.
			map = ResponseValue.parse(EntityUtils.toString(entity, "UTF-8"));
		} catch (Exception e) {
			Logger.error(this, "bad reply : " + e);
			listener.onError(-2, e.toString());
			return;
		}
		listener.onResult(map);
	}

	@Override
	public void onRequestFailed(int errorCode, String message, Object... params) {
		listener.onError(errorCode, message);
	}
}
