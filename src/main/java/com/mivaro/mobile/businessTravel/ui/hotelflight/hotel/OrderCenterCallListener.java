/*
 * Click listener on the order center screen that shows the hotline dialog only when
 * AppUtils.checkPhoneState returns true for the activity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * 电话点击事件.
 */
class OrderCenterCallListener implements View.OnClickListener
{
	final HotelOrderCenterActivity activity;
	
	OrderCenterCallListener(HotelOrderCenterActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View v)
	{
		if(AppUtils.checkPhoneState(activity))
		{
			AppUtils.showHotlineDialog(activity);
		}
	}
}
