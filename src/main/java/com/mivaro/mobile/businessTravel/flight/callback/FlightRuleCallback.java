/*
 * Fetches fare rules for one key and hands them to a FlightRuleActivity. requestRule sends a
 * RuleInfoRequest via an AdapterCallback. onResult copies the change-date, refund, change and
 * upgrade texts into the activity and then sends 516, or sends 517 when none of the four keys came
 * back. Network errors send 518 with the server message.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.RuleInfoRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightRuleActivity;

import java.util.Map;

public class FlightRuleCallback implements ResponseCallback {

	private DataCallback listener;
	private FlightRuleActivity activity;
	private Handler handler;

	public FlightRuleCallback(FlightRuleActivity activity, Handler h) {
		this.activity = activity;
		listener = new AdapterCallback(this);
		handler = h;

	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		Message msg = new Message();
		msg.what = 518;
		msg.obj = resultMessage;
		handler.sendMessage(msg);
	}

	@Override
	public void onResult(Map resultMap) {

		// One present key is enough, and absent ones stay empty. A reply holding only refund gives
		// setRules("", refund, "", ""). The upgrade text is read from the key upgrate.
		if (resultMap.containsKey("changeDate")
				|| resultMap.containsKey("upgrate")
				|| resultMap.containsKey("change")
				|| resultMap.containsKey("refund")) {
			String changeDate = "";
			String upgrade = "";
			String refund = "";
			String change = "";
			if (resultMap.containsKey("changeDate")) {
				changeDate = ((ResponseValue) resultMap.get("changeDate")).getString();
			}
			if (resultMap.containsKey("refund")) {
				refund = ((ResponseValue) resultMap.get("refund")).getString();
			}
			if (resultMap.containsKey("change")) {
				change = ((ResponseValue) resultMap.get("change")).getString();
			}
			if (resultMap.containsKey("upgrate")) {
				upgrade = ((ResponseValue) resultMap.get("upgrate")).getString();
			}
			activity.setRules(changeDate, refund, change, upgrade);
			handler.sendEmptyMessage(516);
		} else {
			handler.sendEmptyMessage(517);
		}
	}

	/**
	 * Only the first argument is used. Calling with none throws ArrayIndexOutOfBoundsException.
	 */
	public void requestRule(String... args) {
		RuleInfoRequest rRequest = new RuleInfoRequest(this.listener);
		rRequest.setRule(args[0]);
		rRequest.execute();
	}
}
