/*
 * Calls the wrapped listener, which must be non-null because it is invoked without a check, and
 * dismisses the dialog only afterwards; an exception from the listener skips the dismiss.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.view.View;

/**
 * 取消按钮的监听类. <br>
 * 点击后会执行参数中的事件，并且关闭自身.
 */
class NeutralDismissListener implements View.OnClickListener {
	private final View.OnClickListener listener;

	final CustomAlertDialog dialog;

	NeutralDismissListener(CustomAlertDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		dialog.dismiss();
	}
}
