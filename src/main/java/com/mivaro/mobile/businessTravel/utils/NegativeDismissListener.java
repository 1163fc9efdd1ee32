/*
 * Wraps the click listener for a CustomAlertDialog's negative button: it runs the listener, then
 * dismisses the dialog, so a listener that throws leaves the dialog open.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.view.View;

class NegativeDismissListener implements View.OnClickListener {
	private final View.OnClickListener listener;

	final CustomAlertDialog dialog;

	NegativeDismissListener(CustomAlertDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
		dialog.dismiss();
	}
}
