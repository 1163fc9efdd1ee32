/*
 * Timer task that opens HotelFlightActivity from the guide activity held by the listener. Before
 * that it sets TravelDatabaseHelper.upgradingFlag, and afterwards it finishes the guide activity.
 * It runs on the Timer's own thread, not the main thread.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import com.mivaro.mobile.businessTravel.config.TravelDatabaseHelper;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.sdk.device.DeviceInfo;

import java.util.TimerTask;

class AutoJumpTask extends TimerTask {
	final GuidePageChangeListener listener;

	AutoJumpTask(GuidePageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		TravelDatabaseHelper.upgradingFlag = true;
		DeviceInfo.startActivity(
				this.listener.activity,
				HotelFlightActivity.class);
		this.listener.activity.finish();
	}
}
