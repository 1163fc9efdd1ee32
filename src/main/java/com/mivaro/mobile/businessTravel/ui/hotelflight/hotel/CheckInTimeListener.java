/*
 * Handles a pick in the check-in time dialog. The chosen entry goes on the earliest-time button,
 * and the entry three places later goes on the latest-time button.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.DialogInterface;

import com.mivaro.mobile.businessTravel.R;

/**
 * 入住时间
 */
class CheckInTimeListener implements DialogInterface.OnClickListener
{
	final HotelBookActivity activity;
	
	CheckInTimeListener(HotelBookActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{	
		int len = activity.checkInTimes.length;				
		if(which > len - 1)
		{
			activity.showToastRes(R.string.hotelbook_info_earliest_checkIn_time);
		}
		else
		{
			activity.viewHolder.earliestTimeButton.setText(activity.checkInTimes[which]);
			// Example with 8 times: index 4 sets the latest button to index 7. Index 5 or later
			// falls back to 18:00, which is also written to latestArriveTime.
			if((which + 3) < len)
			{
				activity.viewHolder.latestTimeButton.setText(activity.checkInTimes[which + 3]);
			}
			else
			{
				activity.viewHolder.latestTimeButton.setText("18:00");
				activity.latestArriveTime = "18:00";
			}
		}
	}
}
