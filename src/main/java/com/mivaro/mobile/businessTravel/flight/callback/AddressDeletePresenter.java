/*
 * Deletes one saved address through the server. deleteAddress sends an AddressDeleteRequest
 * through the single AdapterCallback built in the constructor. That adapter parses the reply into
 * onResult or passes the failure to onError, and both post to the handler given at construction.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.AddressDeleteRequest;

import java.util.Map;

public class AddressDeletePresenter implements ResponseCallback {
	
	private Handler handler;
	private DataCallback request;

	/**
	 * One callback is made here and reused by every deleteAddress call.
	 */
	public AddressDeletePresenter(Handler handler) {
		this.handler = handler;
		request = new AdapterCallback(this);
	}

	@Override
	public void onError(int id, String error) {
		// Failures send 542 with the error text as obj.
		Message msg = new Message();
		msg.what = 542;
		msg.obj = error;
		handler.sendMessage(msg);
	}

	@Override
	public void onResult(Map map) {
		// A missing errorCode key throws. Empty text sends 540; any other text, including null,
		// sends 541.
		String errorCode = ((ResponseValue) map.get("errorCode")).getString();
		// A JSON-null errorCode also counts as empty here, because getString returns "" for a null
		// value.
		if ("".equals(errorCode))
			handler.sendEmptyMessage(540);
		else
			handler.sendEmptyMessage(541);
	}

	/**
	 * Only params[0] is used, as the address id. Calling with no arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void deleteAddress(String... params) {
		AddressDeleteRequest deleteRequest = new AddressDeleteRequest(request);
		deleteRequest.setAddressId(params[0]);
		deleteRequest.execute();
	}
}
