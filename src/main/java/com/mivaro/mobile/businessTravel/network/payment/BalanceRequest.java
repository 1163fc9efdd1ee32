/*
 * Queries the balance for one user at SNiPhoneAppBalanceView on the httpsBase URL, sending the
 * user id set by setUserId and the fixed storeId.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BalanceRequest extends BaseRequest {

	private String userId;

	public BalanceRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().httpsBase;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getApiPath() {
		return "SNiPhoneAppBalanceView";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
        // userId is sent untrimmed and exactly as set; if setUserId was never called, it is null.
        valuePairs.add(new BasicNameValuePair("userId", this.userId));
        valuePairs.add(new BasicNameValuePair("storeId", "10052"));
        return valuePairs;
	}
}
