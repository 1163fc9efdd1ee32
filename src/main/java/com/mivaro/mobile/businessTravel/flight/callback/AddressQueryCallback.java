/*
 * Queries the user's saved addresses and reports through the handler. requestQuery sends an
 * AddressViewRequest through the AdapterCallback made in the constructor, which parses the reply
 * into onResult or passes the failure to onError. The handler, errorCode and page fields are
 * package-visible, and both follow-up tasks are built with this object, so they see its state when
 * they run rather than a copy taken when they were built.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.AddressViewRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.AddressListHolder;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.OrderFillContactHelper;

import java.util.Map;
import java.util.Timer;

/**
 * Loads the saved address list and formats it on the handler's thread. Two seconds later a timer
 * thread reports the error code.
 */
public class AddressQueryCallback implements ResponseCallback {
	/**
	 * Built once per instance and reused by every requestQuery call.
	 */
	private DataCallback listener;
	Handler handler;
	String errorCode;
	/**
	 * Only the OrderFillContactHelper constructor sets this. StatusCheckTask uses it to choose 538
	 * over 536 when the code is empty.
	 */
	public boolean active = false;
	 AddressListHolder page;

	/**
	 * This constructor does not store page.
	 */
	public AddressQueryCallback(Handler h, OrderFillContactHelper page,
			Context context) {
		listener = new AdapterCallback(this);
		handler = h;
		active = true;

	}

	public AddressQueryCallback(Handler h, AddressListHolder page, Context context) {
		listener = new AdapterCallback(this);
		handler = h;
		this.page = page;
	}

	public void requestQuery() {

		AddressViewRequest aRequest = new AddressViewRequest(this.listener);
		aRequest.execute();
	}

	@Override
	public void onError(int networkCode, String resultMessage) {

		Message msg = new Message();
		// Failures send 539 with the message text.
		msg.what = 539;
		msg.obj = resultMessage;
		handler.sendMessage(msg);

	}

	@Override
	public void onResult(Map resultMap) {
		// The code is stored in a field rather than passed to the tasks, so a later reply
		// overwrites it.
		errorCode = ((ResponseValue) resultMap.get("errorCode")).getString();
		handler.post(new AddressFormatTask(this, resultMap));
		Timer timer = new Timer();
		// Reported from a timer thread, separate from the posted formatting task.
		timer.schedule(new StatusCheckTask(this), 2000L);

	}
}
