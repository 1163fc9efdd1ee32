/*
 * Submits payment for an order through payByHftx.htm, on the base URL chosen from octFlag.
 * setPaymentInfo stores the order id, user id and payment account, and getParams sends them as
 * three pairs in that order.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class PayRequest extends BaseRequest {

	private String orderId;
	private String userId;

	private String epayAccount;

	public PayRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		// Reads octFlag each time it is called rather than caching which URL was chosen.
		return "on".equals(SuningBusinessTravelApplication.getInstance().octFlag) ? AppConfig.getInstance().flightOctCurrentUrl
				: AppConfig.getInstance().flightCurrentUrl;
	}

	/**
	 * Call this before getParams; otherwise all three pairs are built from null. The values are
	 * sent as given, with no trimming or encoding.
	 */
	public void setPaymentInfo(String orderId, String userId, String epayAccount) {
		this.orderId = orderId;
		this.userId = userId;
		this.epayAccount = epayAccount;
	}

	@Override
	public String getApiPath() {

		return "payByHftx.htm";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("orderId", this.orderId));
		valuePairs.add(new NameValuePairEntry("userId", this.userId));
		valuePairs.add(new NameValuePairEntry("epayAccount", this.epayAccount));
		return valuePairs;
	}
}
