/*
 * Click listener for the booking screen whose click does nothing; it only keeps the activity it
 * was given.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final HotelBookActivity activity;
	
	EmptyClickListener(HotelBookActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
	}
}
