/*
 * Asks the server for the latest client version and turns the answer into a message on the given
 * handler. requestVersion starts a ClientVersionRequest whose callback wraps this object, and
 * onResult and onError map the outcome to message codes. 1026 carries the error text, and 1025
 * means either no newer version or a non-empty errorCode. 1024, 1027, 1028 or 1029 carry the new
 * version string, with the code chosen by channel.
 */
package com.mivaro.mobile.businessTravel.version;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.clientinfo.ClientVersionRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

public final class VersionCheckCallback implements ResponseCallback{
	
	private Handler handler;
	private String channel = "self";
	private DataCallback requestClient;
	
	
	public VersionCheckCallback(Handler handler, String channel) {
		this.requestClient = new AdapterCallback(this);
		this.handler = handler;
		this.channel = channel;
	}
	
	
	public void requestVersion() {
		ClientVersionRequest versionRequest = new ClientVersionRequest(requestClient);
		versionRequest.execute();
	}
	
	
	@Override
	public void onError(int errorType, String errorMessage) {
		Message message = new Message();
		message.what = 1026;
		message.obj = errorMessage;
		handler.sendMessage(message);
	}


	@Override
	public void onResult(Map versionInfo) {
		String errorCode = ((ResponseValue) versionInfo.get("errorCode")).getString();
		// An empty errorCode marks success; a missing, null or empty clientVersion then means
		// there is no newer version, and it is reported as 1025, the same code as a failure.
		if ("".equals(errorCode)) {
			if (versionInfo.containsKey("clientVersion") && ((ResponseValue) versionInfo.get("clientVersion")).getString() != null
					&& !"".equals(((ResponseValue) versionInfo.get("clientVersion")).getString())) {
				// 有新版本
				Message message = handler.obtainMessage();
				message.obj = ((ResponseValue) versionInfo.get("clientVersion")).getString();
				// channel must not be null, because equals is called on it; any value other than
				// snyg, lottery or epa, including the default self, gives 1024.
				if (channel.equals("snyg")) {
					message.what = 1027;
				} else if (channel.equals("lottery")) {
					message.what = 1028;
				} else if (channel.equals("epa")) {
					message.what = 1029;
				} else {
					message.what = 1024;
				}
				handler.sendMessage(message);
			} else {
				handler.sendEmptyMessage(1025);
			}
		} else {
			// 版本更新失败
			handler.sendEmptyMessage(1025);
		}
	}

}
