/*
 * Sends a forgot-password request for an account and mobile number and turns the outcome into
 * handler messages. sendCode builds a ForgetPasswordRequest around the AdapterCallback made in the
 * constructor. That adapter wraps this object, so the parsed reply comes back to onResult and any
 * failure comes back to onError. Both methods post to the handler given at construction: 283 with
 * the error text, 284 on success and 285 with errorDesc.
 */
package com.mivaro.mobile.businessTravel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.ForgetPasswordRequest;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

public class ForgetPasswordCallback implements ResponseCallback, ElapsedCallback {

	private Handler handler;

	/**
	 * Built once in the constructor and shared by every request that sendCode starts.
	 */
	private DataCallback requestSender;

	public ForgetPasswordCallback(Handler handler) {
		this.handler = handler;
		requestSender = new AdapterCallback(this);
	}

	@Override
	public void onError(int errorCode, String msg) {
		// 发生请求超时或失败时调用
		Message message = new Message();
		message.obj = msg;
		message.what = 283;
		handler.sendMessage(message);

	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void sendCode(String account, String mobile) {
		ForgetPasswordRequest request = new ForgetPasswordRequest(requestSender);
		request.setForgetInfo(account, mobile);
		request.execute();

	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onResult(Map arg0) {
		// getString returns String.valueOf the parsed value and "" for a JSON null. So a numeric 1
		// also reads as "1", and a null flag takes the failure branch.
		String status = ((ResponseValue) arg0.get("isSuccess")).getString();
		// 1、获取成功
		if (status != null && status.equals("1")) {
			handler.sendEmptyMessage(284);
			// 2、获取失败
		} else {
			String msg = ((ResponseValue) arg0.get("errorDesc")).getString();
			Message message = new Message();
			message.obj = msg;
			message.what = 285;
			handler.sendMessage(message);
		}

	}
}
