/*
 * Checks the current password and changes it to a new one. sendVerify() sends a
 * ChangePasswordRequest with the current, new and confirmation passwords, and the outcome arrives
 * in onResult or onError. isSuccess "1" sends 278 and "0" sends 279. Any other value, including
 * null, sends no message. onError also sends 279, so the handler cannot tell a request failure
 * from a rejection by the server.
 */
package com.mivaro.mobile.businessTravel.account;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.ChangePasswordRequest;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

/**
 * Implements of verifying password.
 * 
 */
public class VerifyCallback implements ResponseCallback, ElapsedCallback {

	private Handler handler;

	private DataCallback requestSender;

	public VerifyCallback(Handler handler) {
		this.handler = handler;
		requestSender = new AdapterCallback(this);
	}

	@Override
	public void onError(int errorCode, String msg) {
		handler.sendEmptyMessage(279);

		// 发生请求超时或失败时调用
	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void sendVerify(String curPwd, String newPwd, String chkPwd) {
		ChangePasswordRequest request = new ChangePasswordRequest(requestSender);
		request.setPasswords(curPwd, newPwd, chkPwd);
		request.execute();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onResult(Map arg0) {
		// 用户密码正确
		String string = ((ResponseValue) arg0.get("isSuccess")).getString();
		// Calling equals on the literal keeps a null isSuccess from throwing; that case simply
		// matches neither branch.
		if ("1".equals(string)) {
			handler.sendEmptyMessage(278);
		} else if ("0".equals(string)) {
			// 到达服务器端，在服务器端原因验证失败
			handler.sendEmptyMessage(279);
		}
	}
}
