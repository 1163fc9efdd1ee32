/*
 * Contract that requests call with either the reply entity or an error code and message, passing
 * the same params in both cases.
 */
package com.mivaro.mobile.businessTravel.network.callback;

import org.apache.http.HttpEntity;

/**
 * Receives the raw HTTP outcome of a request, with the params bound to it.
 */
public interface DataCallback {

	void onRequestSucceeded(HttpEntity entity, Object... params);

	void onRequestFailed(int errorCode, String message, Object... params);
}
