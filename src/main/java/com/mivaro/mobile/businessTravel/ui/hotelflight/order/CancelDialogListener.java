/*
 * Receives the negative-button click of the cancel-order confirmation dialog; its onClick performs
 * no work.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	final CancelClickListener owner;
    CancelDialogListener(CancelClickListener owner) {
    	this.owner = owner;
    }

	@Override
	public void onClick(View view) {
		// 点击取消按钮处理逻辑
		
	}
}
