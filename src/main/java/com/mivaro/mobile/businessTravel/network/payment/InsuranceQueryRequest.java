/*
 * Fetches insurance data from queryInsurance.htm; it has no setter and a constant parameter list.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class InsuranceQueryRequest extends BaseRequest {
	
	public InsuranceQueryRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		// Always uses flightOctCurrentUrl and, unlike the order requests here, does not consult
		// octFlag.
		return AppConfig.getInstance().flightOctCurrentUrl;
	}

	@Override
	public String getApiPath() {
		return "queryInsurance.htm";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		// The only pair, prdId, has a fixed value, so every instance sends identical parameters.
		valuePairs.add(new NameValuePairEntry("prdId",""));
		return valuePairs;
	}

}
