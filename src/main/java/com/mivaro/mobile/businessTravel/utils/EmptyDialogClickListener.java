/*
 * Dialog click listener whose onClick does nothing, for buttons whose press needs no action from
 * the app.
 */
package com.mivaro.mobile.businessTravel.utils;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final AppUpdateManager updater;

	EmptyDialogClickListener(AppUpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {// 点击后什么也不执行

	}
}
