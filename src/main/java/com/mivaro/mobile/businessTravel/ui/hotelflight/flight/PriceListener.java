/*
 * Recomputes the order total from insurancePrice, the passenger count and ticketMultiplier, then
 * passes it to computeTotal.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

/** 计算并显示总价 监听器 */
class PriceListener implements View.OnClickListener {

	final FlightOrderFillViews owner;
	
	PriceListener(FlightOrderFillViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.unitPrice = Double.valueOf(owner.insurancePrice);

		// The cast truncates, so 20.5 × 3 × 1 = 61.5 becomes 61.
		owner.activity.totalAmount = (int) (owner.activity.unitPrice
				* owner.activity.passengerCount * owner.activity.ticketMultiplier);
		owner.activity.computeTotal(owner.activity.totalAmount);
	}

}
