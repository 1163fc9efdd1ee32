/*
 * Forwards a tap on the room count field to the booking activity, which opens its room count
 * dialog for the tapped view.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

class HouseNumClickListener implements View.OnClickListener {
		 final HotelBookViews viewHolder;
    	
    	 HouseNumClickListener(HotelBookViews viewHolder){
    		this.viewHolder = viewHolder;
    	}

		@Override
		public void onClick(View v) {
			viewHolder.activity.showRoomCountDialog(v);
		}
    	
    }
