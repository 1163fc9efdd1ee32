/*
 * Turns message codes into UI updates on the hotel detail screen. Code 261 binds the hotel info
 * and 263 builds the room list adapter. Codes 262, 264 and 265 close the loading dialog and show a
 * toast. Every value is read from HotelDetailActivity fields, so those fields must be filled
 * before the message is sent.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class HotelDetailHandler extends Handler
{
    final HotelDetailActivity activity;

    HotelDetailHandler(HotelDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Codes not listed here match no case and have no effect.
        switch (msg.what)
        {

        // 263 binds the room list from roomList. setBookingInfo runs before setAdapter so that
        // row clicks carry the hotel and dates.
        case 263:
            activity.dismissLoadingDialog();
            
            // 绑定房型列表
            activity.roomAdapter = new RoomListAdapter(activity, activity, activity.roomList,activity.daysNum);
            activity.roomAdapter.setBookingInfo(activity.hotelId, activity.checkInDate, activity.checkOutDate);
            activity.listView.setAdapter(activity.roomAdapter);
            break;

        // 265 uses the activity's hotelTitle field as the toast text.
        case 265:
            activity.dismissLoadingDialog();
            activity.showToast(activity.hotelTitle);
            break;

        case 262:
            activity.dismissLoadingDialog();
            activity.showToastRes(R.string.please_check_your_net);
            break;

        case 264:
            activity.dismissLoadingDialog();
            activity.showToastRes(R.string.no_house_source);
            break;
        // Unlike the other codes, 261 does not dismiss the loading dialog in this handler.
        case 261:
            //绑定酒店信息
            activity.bindHotelInfo();
            break;
        }
    }

}
