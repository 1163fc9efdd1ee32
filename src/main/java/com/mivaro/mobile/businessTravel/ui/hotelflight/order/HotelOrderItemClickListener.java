/*
 * Opens HotelOrderDetailActivity for one row of the hotel order list, starting it from the
 * adapter's context.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderDetailActivity;

class HotelOrderItemClickListener implements View.OnClickListener {
	private final String orderId;
	final HotelOrderListAdapter adapter;
    HotelOrderItemClickListener(HotelOrderListAdapter adapter,String orderId) {
    	this.adapter = adapter;
    	this.orderId = orderId;
    }
    
    @Override
    public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, HotelOrderDetailActivity.class);
		Bundle bundle = new Bundle();
		// The id travels as the String "hotelOrderId" in a Bundle merged into the intent's extras.
		// It is the row's XFOrderId value, not the order number shown on screen.
		bundle.putString("hotelOrderId", orderId);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
    }
}
