/*
 * Handles the result of the refund-rule request made by FlightRuleNewActivity. The handler is
 * built there with Handler's no-argument constructor, so it runs on that thread's looper. It
 * writes into the activity's refundRuleView and closes the loading dialog shown before the
 * request; message codes other than 0 and 1 are ignored.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

class FlightRefundRuleHandler extends Handler {
	/**
	 * Holds the activity for as long as messages for it are queued.
	 */
	final FlightRuleNewActivity activity;

	FlightRefundRuleHandler(final FlightRuleNewActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be non-null for this case. An empty text shows the fallback rule.
			String rule = msg.obj.toString();
			if(rule != null && !"".equals(rule)){
				activity.refundRuleView.setText(rule);
			}else{
				activity.refundRuleView.setText("以实际退改签规则为准!");
			}
			activity.dismissLoadingDialog();
			break;
		// Hides the progress dialog without changing the rule text.
		case 1:
			activity.dismissLoadingDialog();
			break;
		default:
			break;
		}
	}
}
