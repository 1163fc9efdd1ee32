/*
 * Click listener for a room row on the hotel detail screen. For status "0" it builds an Intent for
 * HotelBookActivity from the adapter's hotel id, dates and night count. It adds the room's type,
 * rate plan, name and average price, plus the activity's image and hotel name. A logged-in user
 * goes to the booking screen at once; otherwise the Intent is handed to
 * LogonActivity.setNextTarget. Any other status, including null, shows the no-room toast.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelRoomInfo;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

/**
 * 点击其中的一项，进入到订单填写页面.
 */
class RoomBookClickListener implements View.OnClickListener
{
	final RoomListAdapter adapter;

	private final String status;

	private final int position;

	RoomBookClickListener(RoomListAdapter adapter, String status,int position)
	{
		this.adapter = adapter;
		this.status = status;
		this.position = position;
	}

	public void onClick(View v)
	{
		if (this.status != null && "0".equals(this.status))
		{
			Intent intent = new Intent();
			intent.setClass(adapter.activity, HotelBookActivity.class);
			intent.putExtra("hotelId", adapter.hotelId);
			intent.putExtra("checkInDate", adapter.checkInDate);
			intent.putExtra("checkOutDate", adapter.checkOutDate);
			// position indexes adapter.roomList, so the room data read here is whatever that list
			// holds at click time.
			intent.putExtra("roomTypeId", ((HotelRoomInfo) adapter.roomList.get(position)).roomTypeId);
			intent.putExtra("ratePlanId", ((HotelRoomInfo) adapter.roomList.get(position)).ratePlanId);
			intent.putExtra("bitmap", adapter.activity.hotelImage);
			intent.putExtra("hotelName", adapter.activity.hotelName);
			intent.putExtra("roomTypeName", ((HotelRoomInfo) adapter.roomList.get(position)).roomTypeName);
			intent.putExtra("hotelOrderPrice", ((HotelRoomInfo) adapter.roomList.get(position)).averagePrice);
			intent.putExtra("daysNum", adapter.daysNum);
			if(AppConfig.isLoggedIn(adapter.activity)){
				intent.setClass(adapter.activity, HotelBookActivity.class);
				adapter.activity.startActivity(intent);
			}else{
				LogonActivity.setNextTarget(intent, HotelBookActivity.class);
			}
			
		}
		else
		{
			adapter.activity.showToastRes(R.string.no_house_cant_book);
		}
	}
}
