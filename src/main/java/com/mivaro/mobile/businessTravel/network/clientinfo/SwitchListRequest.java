/*
 * Request that sends one fixed storeId parameter to SNMobileGetClientSwitchView under the app's
 * httpBase URL. It takes no per-call input.
 */
package com.mivaro.mobile.businessTravel.network.clientinfo;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store server for the client's switches, a name and a value each.
 */
public class SwitchListRequest extends BaseRequest {

	public SwitchListRequest(DataCallback hostListener) {
		super(hostListener);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpBase;
	}

	@Override
	public String getApiPath() {
		return "SNMobileGetClientSwitchView";
	}

	@Override
	public List getParams() {
		// A new list is built on each call and always holds the same fixed storeId value.
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("storeId", "10052"));
		return params;
	}

}
