/*
 * Handles messages for the hotel list screen. Code 259 tells listLoader that its data changed, 260
 * shows the search-failure toast, and any other code is ignored.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class HotelListHandler extends Handler
{
	final HotelListActivity activity;
	
	HotelListHandler(HotelListActivity activity)
	{
		this.activity = activity;
	}
	
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case 259:
			activity.listLoader.notifyDataSetChanged();
			break;

		case 260:
			activity.showToastRes(R.string.hotel_search_fail);
			break;

		default:
			break;
		}
	}
}
