/*
 * Main-thread handler for InitialActivty that routes results by message code. Code 1 continues
 * start-up after the statistics upload returns, 269 ends a successful auto logon, and 266, 267,
 * 270, 286 and 287 end a failed one. Both logon outcomes open HotelFlightActivity and finish the
 * launch screen, and only the toast differs. Any other code is ignored.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.version.SwitchCallback;
import com.mivaro.mobile.sdk.device.DeviceInfo;

class InitialHandler extends Handler {
	final InitialActivty activity;

	InitialHandler(InitialActivty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1: {
			// The statistics upload is done, so its new AppConfig no longer closes a request in
			// flight: the switches next.
			new SwitchCallback(activity).requestSwitches();
			activity.autoLogon();
			break;
		}
		case 269: {
			DeviceInfo.startActivity(activity, HotelFlightActivity.class);
			activity.showToastRes(R.string.autoLogin_success);				
			activity.finish();
			break;
		}
		case 266:
		case 267:
		case 270:
		case 286:
		case 287: {
			DeviceInfo.startActivity(activity, HotelFlightActivity.class);
			activity.showToastRes(R.string.autoLogin_failure);				
			activity.finish();
			break;
		}
		}
	}
}
