/*
 * Reacts to change-password results: 278 only dismisses the loading dialog, while 279 dismisses it
 * and toasts a fixed text. Any other code is ignored and leaves the dialog open.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.os.Handler;
import android.os.Message;

class ModifyPasswordHandler extends Handler {
	final ModifyPasswordActivity activity;

	ModifyPasswordHandler(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		case 278:// 成功
			this.activity.dismissLoadingDialog();
			break;
		case 279: // 失败
			this.activity.dismissLoadingDialog();
			this.activity.showToast("fail");
			break;
		}
	}
}
