/*
 * Responds to taps on the flight-order entry of HotelFlightOrderActivity. A logged-in user is sent
 * straight to FlightOrderListActivity. Otherwise the fresh intent is only passed to
 * LogonActivity.setNextTarget with FlightOrderListActivity as the target, and no activity is
 * started here.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

class FlightOrderEntryListener implements View.OnClickListener {
	final HotelFlightOrderActivity activity;
    FlightOrderEntryListener(HotelFlightOrderActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
		Intent intent = new Intent();
		if (AppConfig.isLoggedIn(activity)) {
			intent.setClass(activity, FlightOrderListActivity.class);
			activity.startActivity(intent);
		} else {
			LogonActivity.setNextTarget(intent, FlightOrderListActivity.class);
		}
    }
}
