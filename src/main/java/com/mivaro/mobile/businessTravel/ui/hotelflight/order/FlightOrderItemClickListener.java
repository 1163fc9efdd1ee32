/*
 * Opens FlightOrderDetailActivity for one row of the flight order list, starting it from the
 * adapter's context.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderDetailActivity;

class FlightOrderItemClickListener implements View.OnClickListener {
	private final int orderId;
	final FlightOrderListAdapter owner;
    FlightOrderItemClickListener(FlightOrderListAdapter owner, int orderId) {
    	this.owner = owner;
    	this.orderId = orderId;
    }
    
    @Override
    public void onClick(View view) {
		// 页面跳转至订单详情界面,将订单id传递至详情界面
		Intent intent = new Intent();
		// The detail screen receives the id as a String rather than an int, plus a "from" extra
		// naming this list as the caller.
		intent.putExtra("orderId", String.valueOf(orderId));
		intent.putExtra("from", "flightOrderList");
		intent.setClass(owner.context, FlightOrderDetailActivity.class);				
		owner.context.startActivity(intent);
    }
}
