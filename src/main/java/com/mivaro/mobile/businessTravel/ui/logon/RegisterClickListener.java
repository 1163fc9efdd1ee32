/*
 * Validates the registration form in order: phone pattern, matching passwords, then a length of at
 * least 6. The first failure shows a toast. When every check passes, it sends a RegisterCallback
 * request that reports to the activity's handler and shows a loading dialog.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.account.RegisterCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneNumber = activity.accountEdit
				.getText().toString();
		activity.password = activity.passwordEdit
				.getText().toString();
		activity.confirmPassword = activity.confirmPasswordEdit
				.getText().toString();
		
		// Unlike the reset form's pattern, any digit may follow 18 here, so 18412345678 is
		// accepted.
		String regex = "(1(([35][0-9])|(47)|[8][0-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(activity.phoneNumber);

		// 检查手机号
		if (!matcher.matches()) {
			activity.showToastRes(R.string.please_input_eleven_phone_num);
		}
		// 检查两次密码是否一致
		else if (!activity.password.equals(activity.confirmPassword)) { 
			activity.showToastRes(R.string.please_input_again_password);
		}
		// 检查密码长度
		else if (activity.password.length() < 6) {
			activity.showToastRes(R.string.password_cant_miss_six);
		}
		else {
			// The request is kept on the activity, and RegisterHandler answers on
			// activity.handler.
			activity.registerRequest = new RegisterCallback(activity.handler);
			activity.registerRequest.register(activity.phoneNumber,
					activity.password, activity.confirmPassword);
			activity.showLoadingRes(R.string.show_processoring);
		}
	}
}
