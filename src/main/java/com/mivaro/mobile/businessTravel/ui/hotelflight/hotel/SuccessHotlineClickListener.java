/*
 * Offers the service hotline from the hotel booking success screen. If the check passes, the
 * dialog's confirm button opens the dialer with the hotline number through AppUtils.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * The hotline dialog appears only if AppUtils.checkPhoneState accepts the activity. Otherwise the
 * tap does nothing.
 */
class SuccessHotlineClickListener implements View.OnClickListener{
	/**
	 * Serves both as the context for the telephony check and as the owner of the dialog.
	 */
	final HotelBookSuccessActivity activity;
	
	SuccessHotlineClickListener(HotelBookSuccessActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(AppUtils.checkPhoneState(activity)){
			AppUtils.showHotlineDialog(activity);
		}
	}
}
