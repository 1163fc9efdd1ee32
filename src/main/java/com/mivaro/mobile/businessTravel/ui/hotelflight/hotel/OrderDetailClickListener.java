/*
 * Opens the order detail screen for the order just booked when tapped.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

class OrderDetailClickListener implements View.OnClickListener{
	final HotelBookSuccessActivity activity;
    OrderDetailClickListener(HotelBookSuccessActivity activity){
           this.activity = activity;
       }       
       @Override       
       public void onClick(View v) {
           Intent intent=new Intent();
           intent.setClass(activity, HotelOrderDetailActivity.class);
           // The order id travels under "hotelOrderId", and "from" carries "bookSuccess" to tell
           // the detail screen which screen opened it.
           intent.putExtra("hotelOrderId", activity.orderId);
           intent.putExtra("from", "bookSuccess");
           activity.startActivity(intent);
       }
}
