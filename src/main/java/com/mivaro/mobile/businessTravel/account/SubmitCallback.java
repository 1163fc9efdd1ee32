/*
 * Submits a password reset with the account, verification code, mobile number and password.
 * submit() builds a ResetPasswordRequest through requestSender and runs it, and the outcome
 * arrives in onResult or onError. isSuccess "1" sends 280. Any other value sends 281, with the
 * server's errorDesc as obj. A request failure sends 282 with the failure message. The handler is
 * used without a null check, so it must be non-null.
 */
package com.mivaro.mobile.businessTravel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.ResetPasswordRequest;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

/**
 * Implements of submitting.
 * 
 */
public class SubmitCallback implements ResponseCallback, ElapsedCallback {

	private Handler handler;

	private DataCallback requestSender;
	
	public SubmitCallback(Handler handler) {
		requestSender = new AdapterCallback(this);
		this.handler = handler;
	}


	@Override
	public void onError(int errorCode, String msg) {
		// 发生请求超时或失败时调用
			Message message = new Message();
			// Passes on the failure text as obj, so the handler can show it as is.
			message.obj = msg;
			message.what = 282;
			handler.sendMessage(message);
	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void submit(String account, String vCode, String mobile,
			String curPwd) {
		ResetPasswordRequest request = new ResetPasswordRequest(requestSender);
		request.setResetInfo(account, vCode, mobile, curPwd);
		request.execute();
	}

	@Override
	@SuppressWarnings({ "rawtypes" })
	public void onResult(Map arg0) {
		String status = ((ResponseValue) arg0.get("isSuccess")).getString();
		// 1、修改成功
		if (status != null && status.equals("1")) {
			handler.sendEmptyMessage(280);
			// 2、修改失败
		} else {
			// errorDesc is read only on the failure path, so a success response need not contain
			// it.
			String msg = ((ResponseValue) arg0.get("errorDesc")).getString();
			Message message = new Message();
			message.obj = msg;
			message.what = 281;
			handler.sendMessage(message);
		}
	}
}
