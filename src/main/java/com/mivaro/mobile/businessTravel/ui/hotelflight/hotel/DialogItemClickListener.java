/*
 * Copies the entry a user picks in a list dialog into a target text view; the dialog's index of
 * the chosen row selects the matching string.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.DialogInterface;
import android.widget.TextView;

class DialogItemClickListener implements DialogInterface.OnClickListener {
		 final HotelSearchActivity activity;
    	 private final TextView target;
    	 private final String[] items; 
    	
    	 DialogItemClickListener(HotelSearchActivity activity, TextView target, String[] items){
    		this.activity=activity;
    		this.target = target;
    		this.items = items;
    	}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which indexes items directly, so the array must list the entries in the same order
			// the dialog shows them.
			target.setText(items[which]);
		}
    	
    }
