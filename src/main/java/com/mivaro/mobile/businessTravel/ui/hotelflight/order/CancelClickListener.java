/*
 * Opens a confirmation dialog when a flight order's cancel button is pressed. The dialog's confirm
 * button goes to CancelOrderConfirmListener for this order and its other button to
 * CancelDialogListener; both keep this object so they can reach the adapter.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;

class CancelClickListener implements View.OnClickListener {
	private final int orderId;
	final FlightOrderListAdapter owner;
    CancelClickListener(FlightOrderListAdapter owner, int orderId) {
    	this.owner = owner;
    	this.orderId = orderId;
    }

	@Override
	public void onClick(View view) {
		
		// 弹出取消订单确认框
		CancelOrderConfirmListener positiveListener = new CancelOrderConfirmListener(this, orderId);
		CancelDialogListener negativeListener = new CancelDialogListener(this);
		// Each click builds a new dialog and stores it in the adapter's shared cancelDialog field,
		// replacing any earlier one.
		owner.cancelDialog = DialogHelper.createConfirmDialog(owner.activity, positiveListener, negativeListener, null);
		DialogHelper.showConfirmWithButtons(owner.activity,
											owner.cancelDialog, 
											owner.activity.getResources().getString(R.string.app_name), 
											"尊敬的顾客，确定取消订单！", 
											"确定", "取消");
	}    
}
