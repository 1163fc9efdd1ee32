/*
 * Holds the balance TextView and text values for FlightYFBPaymentActivity. bindBalanceView must
 * run after the activity's layout is set, or findViewById returns null.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

/**
 * 余额显示的ViewHolder
 */

public class FlightYFBBalanceHolder {
	public TextView balanceView;
	public String balance;
	public String passwordErrorMessage;

	final FlightYFBPaymentActivity activity;

	public FlightYFBBalanceHolder(FlightYFBPaymentActivity activity) {
		super();
		this.activity = activity;
	}

	void bindBalanceView() {
		balanceView = (TextView) activity.findViewById(R.id.flight_yfb_pay_balance_value);
	}
}
