/*
 * Describes a client-version lookup request. It supplies the shared HTTP base URL, a fixed API
 * path and two form parameters for the inherited request logic to send.
 */
package com.mivaro.mobile.businessTravel.network.clientinfo;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class ClientVersionRequest extends BaseRequest {

	/**
	 * This field is static, so one value is shared by every instance. getParams reads it each time
	 * it runs, so a setClientName call changes what all instances send, including ones already
	 * constructed.
	 */
	public static String clientName = "Btravel_android";

	/**
	 * 设置客户端名称
	 */
	public static void setClientName(String cName) {
		clientName = cName;
	}

	public ClientVersionRequest(DataCallback hostListener) {
		super(hostListener);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpBase;
	}

	@Override
	public String getApiPath() {
		return "SNMobileGetClientVersionView";
	}

	@Override
	public List getParams() {
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("storeId", "10052"));
		params.add(new NameValuePairEntry("clientName", clientName));
		return params;
	}

}
