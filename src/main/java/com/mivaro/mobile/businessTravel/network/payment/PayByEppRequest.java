/*
 * Builds a payment request that posts an order id, user id, payment account and password to a
 * fixed path. The path sits under one of two flight base URLs.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class PayByEppRequest extends BaseRequest {

	private String orderId;
	private String userId;
	private String epayAccount;
	private String pwd;

	public PayByEppRequest(DataCallback hostListener) {
		super(hostListener);
	}

	@Override
	public String getBaseUrl() {
		// When the application's flightOctSwitch equals "on", flightOctCurrentUrl is used. Any
		// other value selects flightCurrentUrl, including null, which cannot throw here because
		// the literal is the receiver of equals.
		return ("on".equals(SuningBusinessTravelApplication.getInstance().flightOctSwitch)) ? AppConfig.getInstance().flightOctCurrentUrl : AppConfig.getInstance().flightCurrentUrl;
	}

	/**
	 * Call this before getParams. Until then all four fields are null and are added as null
	 * values.
	 */
	public void setParams (String orderId, String userId, String epayAccount, String pwd) {
		this.orderId = orderId;
		this.userId = userId;
		this.epayAccount = epayAccount;
		this.pwd = pwd;
	}

	@Override
	public String getApiPath() {
		return "payByEpp.htm";
	}

	@Override
	public List getParams() {
		List params = new ArrayList<NameValuePairEntry>();
		params.add(new NameValuePairEntry("orderId", orderId));
		params.add(new NameValuePairEntry("userId", userId));
		params.add(new NameValuePairEntry("epayAccount", epayAccount));
		params.add(new NameValuePairEntry("pwd", pwd));
		return params;
	}

}
