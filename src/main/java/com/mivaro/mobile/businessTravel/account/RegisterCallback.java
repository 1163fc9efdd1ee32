/*
 * Registers an account and reports the outcome through the handler as one of messages 273 to 277.
 * register sends a RegisterRequest through the AdapterCallback built in the constructor. That
 * adapter routes the parsed reply to onResult and any transport or parse failure to onError, which
 * reports 277, the same as an unknown code.
 */
package com.mivaro.mobile.businessTravel.account;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.RegisterRequest;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

/**
 * Processing the request for register.
 * 
 */
public final class RegisterCallback implements ResponseCallback, ElapsedCallback {

	private Handler handler;

	private DataCallback requestSender;
	private String userId;

	public RegisterCallback(Handler handler) {
		this.handler = handler;
		requestSender = new AdapterCallback(this);
	}

	@Override
	public void onError(int errorCode, String msg) {
		// 发生请求超时或失败时调用
		handler.sendEmptyMessage(277);
	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void register(String account, String password, String confirmPassword) {
		RegisterRequest request = new RegisterRequest(requestSender);
		request.setRegisterInfo(account, password, confirmPassword);
		request.execute();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onResult(Map map) {
		// Mapping by errorCode text: an empty value sends 273, and so does a JSON null, which
		// getString turns into "". "2031", "1001" and "2030" send 275, "2200" sends 274, "9050"
		// sends 276 and anything else sends 277. For example, a reply with errorCode 2200 sends
		// 274.
		String errorCode = ((ResponseValue) map.get("errorCode")).getString();
		// This is read before any message is sent, so every reply must carry a userId key, error
		// replies included.
		userId = ((ResponseValue) map.get("userId")).getString();

		if (errorCode != null) {
			if (errorCode.equals("")) {
				handler.sendEmptyMessage(273);
			} else if (errorCode.equals("2031")
					|| errorCode.equals("1001")) {
				handler.sendEmptyMessage(275);
			} else if (errorCode.equals("2200")) {
				handler.sendEmptyMessage(274);
			} else if (errorCode.equals("2030")) {
				handler.sendEmptyMessage(275);
			} else if (errorCode.equals("9050")) {
				handler.sendEmptyMessage(276);
			} else {
				handler.sendEmptyMessage(277);
			}
		}
		else {
			handler.sendEmptyMessage(277);
		}
		Logger.error(this, "errorCode:" + errorCode);
		
		Logger.error(this, "onParseOver");
	}
}
