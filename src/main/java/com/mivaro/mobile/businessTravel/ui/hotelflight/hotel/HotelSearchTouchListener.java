/*
 * Empties the hotel name field on touch when it still holds the placeholder text, leaving any
 * other text alone.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.MotionEvent;
import android.view.View;

class HotelSearchTouchListener implements View.OnTouchListener {
		final HotelSearchActivity activity;
    	
		HotelSearchTouchListener(HotelSearchActivity activity){
        	this.activity=activity; 
        }

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// clears the "\u4e0d\u9650" placeholder before input
			if("\u4e0d\u9650".equals(activity.hotelNameEdit.getText().toString())){
				activity.hotelNameEdit.setText("");
			}
			// Returning false leaves the touch unconsumed, so the field still takes focus and
			// opens input as usual.
			return false;
		}
    	
    }
