/*
 * On click, reads the three password fields trimmed, shows a loading dialog and asks
 * VerifyCallback to send them. No local validation is done here, and the reply is posted to the
 * activity's handler.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.account.VerifyCallback;

class ModifyPasswordClickListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String oldPassword = activity.oldPasswordEdit.getText().toString().trim();
		String newPassword = activity.newPasswordEdit.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordEdit.getText().toString().trim();
		activity.showLoadingRes(R.string.please_wait);
		new VerifyCallback(this.activity.handler).sendVerify(oldPassword,
				newPassword, confirmPassword);
	}
}
