/*
 * Forwards a tap to the booking activity held by the shared view holder, which opens its check-in
 * time dialog for the tapped view.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

class EarliestTimeClickListener implements View.OnClickListener {
		 final HotelBookViews viewHolder;
    	
    	 EarliestTimeClickListener(HotelBookViews viewHolder){
    		this.viewHolder = viewHolder;
    	}

		@Override
		public void onClick(View v) {
			viewHolder.activity.showCheckInTimeDialog(v);
		}
    	
    }
