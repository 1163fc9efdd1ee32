/*
 * Opens the hotel rules screen from the booking activity held by the shared view holder when the
 * help control is tapped.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class HelpClickListener implements View.OnClickListener {
		 final HotelBookViews viewHolder;
    	
    	 HelpClickListener(HotelBookViews viewHolder){
    		this.viewHolder = viewHolder;
    	}

		@Override
		public void onClick(View v) {
			DeviceInfo.startActivity(viewHolder.activity, HotelRuleActivity.class);
		}
    	
    }
