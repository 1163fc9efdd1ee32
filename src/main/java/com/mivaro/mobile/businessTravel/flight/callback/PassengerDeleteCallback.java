/*
 * Sends traveller deletions for the passenger list and reports back to PassengerListActivity and
 * its handler. setParams fills the count, positions, traveller ids and user id, and
 * deletePassengers hands them to a DeleteTravellerRequest. The reply's opResult then chooses
 * between 533 and 534. On the 534 path, the error text is set on the activity before the message
 * is sent.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.DeleteTravellerRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Submits passenger edits and removals, then reports the result code through the handler.
 */
public class PassengerDeleteCallback implements ResponseCallback {
	/**
	 * Both lists start empty, so a request sent before setParams still carries lists, along with
	 * count 0 and a null userId.
	 */
	private List travellerIds = new ArrayList();
	private int count;
	private String userId;

	private PassengerListActivity activity;
	private DataCallback listener;
	private Handler handler;
	private List positions = new ArrayList();

	public PassengerDeleteCallback(PassengerListActivity context, Handler h) {
		this.activity = context;
		this.handler = h;

	}

	/**
	 * Call setParams first to set count and userId; both lists start empty. A fresh listener is
	 * built for each submission.
	 */
	public void deletePassengers() {

		listener = new AdapterCallback(this);
		DeleteTravellerRequest tRequest = new DeleteTravellerRequest(
				this.listener);
		tRequest.setTravellers(count, positions, travellerIds, userId);
		tRequest.execute();

		
	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		Message msg = new Message();
		// Failures send 535 with the message text.
		msg.what = 535;
		msg.obj = resultMessage;
		handler.sendMessage(msg);

	}

	/**
	 * Lists are stored by reference, so later changes by the caller reach the next submission.
	 */
	public void setParams(int count, List positions, List travellerIds,
			String userId) {
		this.count = count;
		this.positions = positions;
		this.travellerIds = travellerIds;
		this.userId=userId;
	}

	@Override
	public void onResult(Map resultMap) {
		// A missing or null opResult clears the activity's error message and sends 534. Any value other
		// than "0" passes errorMsg to the activity before sending 534.
		if (resultMap.containsKey("opResult")
				&& ((ResponseValue) resultMap.get("opResult")).getString() != null) {
			// getString returns "" rather than null, so a JSON-null opResult fails the "0" test
			// and takes the errorMsg branch. Only an absent key reaches the else branch below.
			if ("0".equals(((ResponseValue) resultMap.get("opResult")).getString())) {
				handler.sendEmptyMessage(533);
			} else {
				// errorMsg must be present whenever opResult is not "0", or this lookup throws
				// before 534 is sent.
				String errorMessage = ((ResponseValue) resultMap.get("errorMsg"))
						.getString();
				activity.setErrorMessage(errorMessage);
				handler.sendEmptyMessage(534);
			}
		} else {
			activity.setErrorMessage("");
			handler.sendEmptyMessage(534);
		}

	}
}
