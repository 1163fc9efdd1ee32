/*
 * Returns to the hotel and flight screen from the booking success screen when tapped.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;

class HotelFlightClickListener implements View.OnClickListener{
	final HotelBookSuccessActivity activity;
	HotelFlightClickListener(HotelBookSuccessActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
    	 Intent intent=new Intent();
         intent.setClass(activity, HotelFlightActivity.class);
         // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HotelFlightActivity
         // in the task and brings it forward, so the booking screens are not left on the back
         // stack.
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         activity.startActivity(intent);
    }
    
}
