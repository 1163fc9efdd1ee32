/*
 * Click listener that finishes the business-travel activity passed to its constructor when its
 * view is clicked. The booking activity it also receives is only stored.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * 关闭指定页面的点击事件.
 */
class FinishClickListener implements View.OnClickListener
{
	final HotelBookActivity hotelActivity;
	private final SuningBusinessTravelActivity businessActivity;
	
	FinishClickListener(HotelBookActivity hotelActivity,
			SuningBusinessTravelActivity businessActivity)
	{
		this.hotelActivity = hotelActivity;
		this.businessActivity = businessActivity;
	}
	
	public void onClick(View v)
	{
		businessActivity.finish();
	}

}
