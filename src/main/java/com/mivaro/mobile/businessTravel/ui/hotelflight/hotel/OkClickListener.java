/*
 * On tap, posts an empty message with what set to 768 to the booking activity's handler, which
 * processes it on that handler's thread.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

class OkClickListener implements View.OnClickListener {
		 final HotelBookViews viewHolder;
    	
    	 OkClickListener(HotelBookViews viewHolder){
    		this.viewHolder = viewHolder;
    	}

		@Override
		public void onClick(View v) {
			viewHolder.activity.handler.sendEmptyMessage(768);
		}
    	
    }
