/*
 * Fetches the refund rule text and hands it to the handler. requestRefund passes its six
 * arguments, in order, to RefundRuleRequest. The reply comes back through the AdapterCallback made
 * in the constructor. A result arrives as message 0 with the "refund" string in obj, and an error
 * sends message 1 with no payload.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.RefundRuleRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightRuleNewActivity;

import java.util.Map;

/**
 * 退票规则
 */
public class FlightRefundPresenter implements ResponseCallback {
	
	public Context context;
	public FlightRuleNewActivity activity;
	private DataCallback request;
	private Handler handler;

	public FlightRefundPresenter(FlightRuleNewActivity activity, Context context, Handler handler) {
		this.context = context;
		this.activity = activity;
		// The callback is made once here, so every requestRefund call on this presenter shares it.
		this.request = new AdapterCallback(this);
		this.handler = handler;
	}

	@Override
	public void onError(int id, String error) {
		handler.sendEmptyMessage(1);
	}

	public void requestRefund(String supplyId, String rule, String company, String room, String date, String supplyPolicyId) {
		RefundRuleRequest refundRequest = new RefundRuleRequest(request);
		refundRequest.setParams(supplyId, rule, company, room, date, supplyPolicyId);
		refundRequest.execute();
	}

	@Override
	public void onResult(Map map) {
		// obtainMessage reuses a pooled Message already targeted at this handler.
		Message msg = handler.obtainMessage();
		// A reply without "refund" makes getString throw, and then no message is sent.
		msg.obj = ((ResponseValue) map.get("refund")).getString();
		msg.what = 0;
		handler.sendMessage(msg);
	}

}
