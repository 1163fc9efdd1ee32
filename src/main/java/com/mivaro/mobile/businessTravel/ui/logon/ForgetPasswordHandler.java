/*
 * Handles reset-flow results for ForgetPasswordActivity; every code, known or not, dismisses the
 * loading dialog first. Code 280 also toasts success, saves the new password and closes the
 * screen. Codes 281 to 284 show a toast, with 282 and 283 showing the same message, and 285 shows
 * an error dialog.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class ForgetPasswordHandler extends Handler {
	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			activity.dismissLoadingDialog();
			break;
		case 280: //重设密码成功
		    activity.dismissLoadingDialog();
			activity.showToastRes(R.string.password_reset_success);
			// Runs before finish, so the form fields can still be read when the password is
			// encrypted.
			activity.saveLogonPassword();
			activity.finish();
			break;
		case 281: //短信验证码错误
		    activity.dismissLoadingDialog();
		    activity.showToastRes(R.string.please_input_right_code);
			break;
		case 282:
		    activity.dismissLoadingDialog();
		    activity.showToastRes(R.string.show_logon_error_other_msg);
			break;
		case 283:
		    activity.dismissLoadingDialog();
		    activity.showToastRes(R.string.show_logon_error_other_msg);
			break;
		case 284://发送验证码成功
		    activity.dismissLoadingDialog();
		    activity.showToastRes(R.string.send_success_please_wate);
			break;
		case 285:
		    activity.dismissLoadingDialog();
            activity.showErrorDialog(R.string.please_input_three);
            break;
		}
	}
}
