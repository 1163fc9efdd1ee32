/*
 * Turns loading results for HotelLocationActivity into UI updates, and every message, known or
 * not, first dismisses the loading dialog. 256 binds the activity's commerceAreas, 257 shows the
 * no-district toast, and 258 shows msg.obj as text.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class HotelLocationHandler extends Handler {

	final HotelLocationActivity activity;

	HotelLocationHandler(HotelLocationActivity locationActivity) {
		super();
		activity = locationActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			activity.dismissLoadingDialog();
			activity.bindAreas(activity.commerceAreas);
			break;
		case 257:
			activity.dismissLoadingDialog();
			activity.showToastRes(R.string.hotel_location_district_null);
			break;
		case 258:
			activity.dismissLoadingDialog();
			activity.showToast(String.valueOf(msg.obj));
			break;
		default:
			activity.dismissLoadingDialog();
			break;
		}

	}
}
