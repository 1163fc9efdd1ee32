/*
 * Sends a new-address request built from Intent extras and relays the outcome to a Handler.
 * saveAddress builds an AddressAddRequest around an AdapterCallback wrapping this object, which
 * then receives onResult or onError. On a result, the error code is stored first. Then a fill task
 * is posted to the handler's thread and a check task is scheduled 2000 ms later on a new Timer. On
 * an error, the server message goes out as message 547.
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
import com.mivaro.mobile.businessTravel.network.payment.AddressAddRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.AddressEditPage;

import java.util.Map;
import java.util.Timer;

public class AddressSaveCallback implements ResponseCallback {
	AddressEditPage page;
	private DataCallback callback;
	String errorCode;
	Handler handler;
	boolean active = false;

	public AddressSaveCallback(Handler h, AddressEditPage page) {
		callback = new AdapterCallback(this);
		handler = h;
		this.page = page;
		active = true;

	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		Message msg = new Message();
		msg.what = 547;
		msg.obj = resultMessage;
		handler.sendMessage(msg);
	}

	public void saveAddress(Intent intent) {
		Bundle bl = intent.getExtras();

		AddressAddRequest request = new AddressAddRequest(this.callback);

		// All nine extras must be present. Calling trim on a missing one throws
		// NullPointerException before any request is sent.
		request.setAddress(bl.getString("memberId").trim(),
				bl.getString("state").trim(), bl.getString("city").trim(),
				bl.getString("addressField1").trim(),
				bl.getString("addressField2").trim(),
				bl.getString("address1").trim(),
				bl.getString("firstName").trim(),
				bl.getString("phone1").trim(), bl.getString("nickName").trim());
		request.execute();
	}

	@Override
	public void onResult(Map resultMap) {
		errorCode = ((ResponseValue) resultMap.get("errorCode")).getString();
		handler.post(new AddressSaveFillTask(this, resultMap));
		Timer timer = new Timer();
		timer.schedule(new AddressSaveCheckTask(this), 2000);
	}
}
