/*
 * Sends an address-update request built from Intent extras and relays the outcome to a Handler.
 * updateAddress passes the extras to AddressUpdateRequest untrimmed. The listener field, an
 * AdapterCallback around this object, routes the reply back here. onResult stores the error code,
 * posts AddressFillTask to the handler's thread and schedules AddressCheckTask on a new Timer
 * after 2000 ms. onError forwards the server message as message 547.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.AddressUpdateRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.AddressEditPage;

import java.util.Map;
import java.util.Timer;

/**
 * @ClassName: AddressUpdateCallback
 */
public class AddressUpdateCallback implements ResponseCallback {

	private DataCallback listener = new AdapterCallback(this);
	Handler handler;
	String errorCode;
	AddressEditPage page;

	public AddressUpdateCallback(Handler h, AddressEditPage page) {
		handler = h;
		this.page = page;

	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		Message msg = new Message();
		msg.what = 547;
		msg.obj = resultMessage;
		handler.sendMessage(msg);
	}

	public void updateAddress(Intent intent) {
		Bundle bl = intent.getExtras();
		AddressUpdateRequest request = new AddressUpdateRequest(this.listener);
		// Missing extras are passed on as null rather than failing here. The name is read from the
		// key firstNames.
		request.setAddress(bl.getString("addressId"), bl.getString("state"),
				bl.getString("city"), bl.getString("addressField1"),
				bl.getString("addressField2"), bl.getString("address1"),
				bl.getString("firstNames"), bl.getString("phone1"));
		request.execute();
	}

	@Override
	public void onResult(Map resultMap) {
		errorCode = ((ResponseValue) resultMap.get("errorCode")).getString();
		handler.post(new AddressFillTask(this, resultMap));
		Timer timer = new Timer();
		timer.schedule(new AddressCheckTask(this), 2000);
	}
}
