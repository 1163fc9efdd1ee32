/*
 * Runs the cancellation once the user confirms: a CancelOrderPresenter bound to the list
 * activity's handler gets the member and order ids, the request starts, and a loading message is
 * shown.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.businessTravel.flight.callback.CancelOrderPresenter;

class CancelOrderConfirmListener implements View.OnClickListener {
	private final int orderId;
	final CancelClickListener owner;
    CancelOrderConfirmListener(CancelClickListener owner, int orderId) {
    	this.owner = owner;
    	this.orderId = orderId;
    }
    
    @Override
    public void onClick(View view) {
		// 点击确定按钮处理逻辑
		CancelOrderPresenter simplePresenter = new CancelOrderPresenter(owner.owner.activity.handler);
		// memberId is whatever FlightOrderListAdapter.setQueryParams last stored; the int id is
		// sent as text, so 1024 becomes "1024".
		simplePresenter.setParams(owner.owner.memberId, String.valueOf(orderId));
		simplePresenter.cancelOrder();
		owner.owner.activity.showLoadingMessage("正在取消中...");
    }
}
