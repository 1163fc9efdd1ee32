/*
 * Contract that AdapterCallback calls with the parsed key-value map on success, or with an error
 * code and message.
 */
package com.mivaro.mobile.businessTravel.network.data.model;

import java.util.Map;

/**
 * Receives the outcome of one server request: the parsed reply, or the failure.
 */
public interface ResponseCallback {

	void onError(int errorCode, String message);

	void onResult(Map map);
}
