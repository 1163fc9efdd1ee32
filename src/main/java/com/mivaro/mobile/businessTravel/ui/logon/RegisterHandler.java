/*
 * Handles RegisterCallback and LogonCallback results for RegisterActivity, since both post to the
 * same handler. On 273 (registered), it starts a logon with the new credentials, saves the account
 * and the encrypted password to logonInfo, and sends a device registration request with the
 * session id. The loading dialog stays up until 269, the logon success, closes it and the screen.
 * Codes 274 to 277 close the dialog and show a message.
 */
package com.mivaro.mobile.businessTravel.ui.logon;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.sysinfo.DeviceInfoRegisterRequest;
import com.mivaro.mobile.businessTravel.account.LogonCallback;
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 269: // 注册后自动登录完成
			this.activity.dismissLoadingDialog();
			this.activity.finish();
			break;
		case 273: // 注册成功，自动登录并保存账号
			activity.showToastRes(R.string.show_reg_suc_msg);
			// The logon reply comes back to this same handler, where 269 closes the screen.
			new LogonCallback(this.activity.handler).logon(
					this.activity.phoneNumber, this.activity.password,
					this.activity.agreeFlag);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor editor = this.activity.logonPrefs.edit();
			// The account is saved from the trimmed input, while the password is encrypted from
			// the untrimmed account text.
			editor.putString("logonAccount", this.activity.accountEdit
					.getText().toString().trim());
			try {
				// 保存加密后密码
				editor.putString("logonPwd", PbeDesCipher.encrypt(this.activity.accountEdit.getText().toString(),
						this.activity.passwordEdit.getText().toString()));
			} catch (Exception e) {
				// If encryption fails, no logonPwd is written, but the account is still committed.
				e.printStackTrace();
			}
			editor.commit();
			// sessionId is the id that InitialActivty generated at start-up.
			new DeviceInfoRegisterRequest(activity,
					SuningBusinessTravelApplication.getInstance().sessionId, "G",
					"", activity.phoneNumber).execute();
			break;
		case 274:
			this.activity.dismissLoadingDialog();
			this.activity.showMessageDialog(R.string.show_reg_suc_title,
					R.string.show_failer_pwd);
			break;
		case 275:
			this.activity.dismissLoadingDialog();
			this.activity.showMessageDialog(R.string.dialog_title,
					R.string.show_already_reg);
			break;
		case 276:
			this.activity.dismissLoadingDialog();
			this.activity.showMessageDialog(R.string.dialog_title,
					R.string.show_please_logoff);
			break;
		case 277: // 注册失败
			this.activity.dismissLoadingDialog();
			this.activity.showErrorDialog(R.string.show_reg_failer);
			break;
		}
	}
}
