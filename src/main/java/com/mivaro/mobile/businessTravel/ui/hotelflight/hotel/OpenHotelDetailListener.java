/*
 * Click listener for a hotel list row that opens HotelDetailActivity. It passes the row's hotel
 * id, image URL and star level, along with the dates and night count read from the
 * HotelListAdapter.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

/**
 * 打开酒店详情的点击事件.
 */
class OpenHotelDetailListener implements View.OnClickListener
{
	final HotelListAdapter owner;

	private final String hotelId;

	private final String imageUrl;

	private final String starLevel;
	
	OpenHotelDetailListener(HotelListAdapter owner, String hotelId,
			String imageUrl, String starLevel)
	{
		this.owner = owner;
		this.hotelId = hotelId;
		this.imageUrl = imageUrl;
		this.starLevel = starLevel;
	}
	
	public void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(owner.hotelListActivity, HotelDetailActivity.class);
		// Dates and daysNum are read from the adapter when the row is clicked, not when the
		// listener is built, so later changes to them are picked up.
		intent.putExtra("hotelId", this.hotelId);
		// The receiving screen depends on these key names.
		intent.putExtra("checkInDate", owner.checkInDate);
		intent.putExtra("checkOutDate", owner.checkOutDate);
		intent.putExtra("imgUrl", this.imageUrl);
		intent.putExtra("snstar", this.starLevel);
		intent.putExtra("daysNum", owner.daysNum);
		owner.hotelListActivity.startActivity(intent);
	}

}
