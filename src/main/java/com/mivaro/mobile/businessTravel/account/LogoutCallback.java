/*
 * Signs the current user out. logout() sends a LogoffRequest, and its outcome arrives in onResult
 * or onError. An empty errorCode clears the session UserBean and the application's userId and
 * userName, sends 271 and turns session reuse off. Any other code sends 272 with that code as obj,
 * and a request failure sends 272 with an empty obj. The handler is optional, and every send
 * checks it for null first.
 */
package com.mivaro.mobile.businessTravel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.request.impl.LogoffRequest;
import com.mivaro.mobile.sdk.thread.ElapsedCallback;
import com.mivaro.mobile.sdk.log.Logger;

import java.util.Map;

/**
 * 主要功能是登出
 * 
 */

public final class LogoutCallback implements ResponseCallback, ElapsedCallback {
	private Handler handler;
	private DataCallback requestSender;

	/**
	 * With no handler the result is still processed and state is cleared, but nobody is told.
	 */
	public LogoutCallback() {
		requestSender = new AdapterCallback(this);
	}

	public LogoutCallback(Handler handler) {
		this.handler = handler;
		requestSender = new AdapterCallback(this);
	}

	/**
	 * 调用登出的请求
	 */
	public void logout() {
		LogoffRequest request = new LogoffRequest(requestSender);
		request.execute();

	}

	@Override
	public void onError(int errorCode, String msg) {
		if (handler != null) {
			// 发生请求超时或失败时调用
			Message message = new Message();
			message.what = 272;
			// An empty obj marks a request failure; a server failure always carries a non-empty
			// errorCode here.
			message.obj = "";
			handler.sendMessage(message);
		}
		Logger.error(this, "errorCode:" + errorCode);
	}

	@Override
	public void onElapsed(long lifeTime) {
		// 每次请求到来时，都输出一次请求的耗时
		Logger.error(this, "lifeTime : "+lifeTime);
	}

	/**
	 * 解析服务端返回的数据，当用户退出后，清空已存的用户信息。
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void onResult(Map map) {
		String errorCode = ((ResponseValue) map.get("errorCode")).getString();
		if ("".equals(errorCode)) {
			/* 用户退登时清空session中存的UserBean */
			AppConfig.getInstance().getSessionStore().store("userBean", null);
			SuningBusinessTravelApplication.getInstance().userId = null;
			SuningBusinessTravelApplication.getInstance().userName = null;
			if (handler != null) {
				handler.sendEmptyMessage(271);
			}
			// Turns off the session reuse that LogonCallback turned on, and only after a confirmed
			// logout.
			AppConfig.getInstance().getRequestManager().setSessionReuse(false);

		} else {
			if (handler != null) {
				Message message = new Message();
				message.what = 272;
				message.obj = errorCode;
				handler.sendMessage(message);
			}
		}
		Logger.error(this, "onParseOver");
	}
}
