/*
 * Starts payment for a flight order awaiting it. The click opens FlightSelectPayModeActivity with
 * the order id, a flag of "2" and the amount, then finishes the order list activity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightSelectPayModeActivity;

class PayClickListener implements View.OnClickListener {
	private final int ordersId;
	private final Double totalAmount;
	final FlightOrderListAdapter owner;
    PayClickListener(FlightOrderListAdapter owner, int ordersId, Double totalAmount) {
    	this.owner = owner;
    	this.ordersId = ordersId;
    	this.totalAmount = totalAmount;
    }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, FlightSelectPayModeActivity.class);
		intent.putExtra("ordersId", ordersId);
		intent.putExtra("flag", "2");
		intent.putExtra("totleAmount", totalAmount);
		owner.activity.startActivity(intent);
		// Finishing removes the list activity from the back stack, so leaving the payment screen
		// does not return to this list.
		owner.activity.finish();
	}    
}
