/*
 * Queries a user's saved travellers and hands them to a PassengerListActivity. Callers call
 * setUserId, then queryPassengers. queryPassengers sends a TravellerViewRequest through a fresh
 * AdapterCallback. The reply comes back to onResult or onError here and is reported to the handler
 * as a message code.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.TravellerViewRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerListActivity;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: PassengerQueryCallback
 */
public class PassengerQueryCallback implements ResponseCallback {

	private PassengerListActivity activity;
	private Handler handler;
	private DataCallback listener;
	private String userId;

	public PassengerQueryCallback(PassengerListActivity context, Handler h) {
		this.activity = context;
		this.handler = h;

	}

	/**
	 * userId is null until setUserId is called. The second user-id argument is always empty.
	 */
	public void queryPassengers() {
		// A new listener is made on each call, replacing the previous one in the field.
		listener = new AdapterCallback(this);

		TravellerViewRequest pRequest = new TravellerViewRequest(this.listener);
		pRequest.setUserId(userId, "");
		pRequest.execute();

	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		// Network errors carry the server text as obj with 527.
		Message msg = new Message();
		msg.obj = resultMessage;
		msg.what = 527;
		handler.sendMessage(msg);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void onResult(Map resultMap) {
		// A missing travellerInfo key, a null list and an empty list all send 526. Only a
		// non-empty list reaches the activity, followed by 525.
		if (resultMap.containsKey("travellerInfo")
				&& ((ResponseValue) resultMap.get("travellerInfo")).getList() != null) {

			List list = ((ResponseValue) resultMap.get("travellerInfo")).getList();
			if (list.size() == 0) {
				handler.sendEmptyMessage(526);
			} else if (list.size() > 0) {
				activity.setPassengers(list);
				handler.sendEmptyMessage(525);
			}
		} else {
			handler.sendEmptyMessage(526);
		}
	}
}
