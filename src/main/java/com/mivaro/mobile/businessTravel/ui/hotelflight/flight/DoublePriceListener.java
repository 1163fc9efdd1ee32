/*
 * On click, parses the owner's insurancePrice text into the activity's unitPrice. It sets
 * totalAmount to unitPrice × passengerCount × ticketMultiplier × 2, then has the activity
 * recompute the total.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

/** 按两倍计算并显示总价 */
class DoublePriceListener implements View.OnClickListener {
	
	final FlightOrderFillViews owner;

	DoublePriceListener(FlightOrderFillViews owner) { 
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Price must be numeric text, or Double.valueOf throws. The total is truncated to int, for
		// example 650.5 × 2 passengers × 1 segment × 2 = 2602.
		owner.activity.unitPrice = Double.valueOf(owner.insurancePrice);
		owner.activity.totalAmount = (int) (owner.activity.unitPrice
				* owner.activity.passengerCount * owner.activity.ticketMultiplier * 2);
		// computeTotal receives the int just stored; unitPrice keeps the unrounded parsed price.
		owner.activity.computeTotal(owner.activity.totalAmount);
	}

}
