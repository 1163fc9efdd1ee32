/*
 * Responds to taps on the hotel-order entry of HotelFlightOrderActivity. A logged-in user is sent
 * straight to HotelOrderCenterActivity. Otherwise the fresh intent is only passed to
 * LogonActivity.setNextTarget with HotelOrderCenterActivity as the target, and no activity is
 * started here.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderCenterActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

class HotelOrderEntryListener implements View.OnClickListener {
	final HotelFlightOrderActivity activity;
    HotelOrderEntryListener(HotelFlightOrderActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
		Intent intent = new Intent();
		if (AppConfig.isLoggedIn(activity)) {
			intent.setClass(activity, HotelOrderCenterActivity.class);
			activity.startActivity(intent);
		} else {
			LogonActivity.setNextTarget(intent, HotelOrderCenterActivity.class);
		}
    }
}
