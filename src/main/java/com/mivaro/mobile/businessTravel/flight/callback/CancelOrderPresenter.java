/*
 * Cancels one order through the server. setParams stores the user and order keys, and cancelOrder
 * builds a CancelOrderRequest on the shared AdapterCallback. The parsed reply or the failure then
 * comes back on onResult or onError, and both post to the handler.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.CancelOrderRequest;

import java.util.Map;

/**
 * Sends a CancelOrderRequest for the order given to setParams. It reports 118 on isSucc "1", 119
 * otherwise and 121 on failure.
 */
public class CancelOrderPresenter implements ResponseCallback {
	private DataCallback request;
	private Handler handler;
	/**
	 * The keys stay set between calls, so cancelOrder can run again for the same order without
	 * another setParams.
	 */
	private String userId, orderId;

	public CancelOrderPresenter(Handler handler) {
		request = new AdapterCallback(this);
		this.handler = handler;
	}

	/**
	 * setParams must run first, or both keys go out as null.
	 */
	public void cancelOrder() {
		CancelOrderRequest orderRequest = new CancelOrderRequest(request);
		orderRequest.setOrderKeys(userId, orderId);
		orderRequest.execute();
	}

	@Override
	public void onError(int id, String error) {
		handler.sendEmptyMessage(121);
	}

	public void setParams(String userId, String orderId) {
		this.userId = userId;
		this.orderId = orderId;
	}

	@Override
	public void onResult(Map map) {
		// isSucc must be present with non-null text, or this throws. Any other value, including
		// empty, sends 119.
		if (((ResponseValue)map.get("isSucc")).getString().equals("1")) {
			handler.sendEmptyMessage(118);
		} else {
			handler.sendEmptyMessage(119);
		}
	}
}
