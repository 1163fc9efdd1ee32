/*
 * Offers the hotline dialog when the phone control is tapped, but only if AppUtils.checkPhoneState
 * approves for the booking activity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.utils.AppUtils;

class TelphoneClickListener implements View.OnClickListener {
		final HotelBookViews viewHolder;
    	
	 TelphoneClickListener(HotelBookViews viewHolder){
		this.viewHolder = viewHolder;
	}
	@Override
	public void onClick(View v) {
		if(AppUtils.checkPhoneState(viewHolder.activity)){
			AppUtils.showHotlineDialog(viewHolder.activity);
		}
	}
	
}
