/*
 * Lists a user's orders page by page through orderList.htm, on the base URL chosen from octFlag.
 * setListFilter stores the user id, date range, page and status, and getParams sends all four,
 * converting the page number to text.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class OrderListRequest extends BaseRequest {

	private String userId;
	private String dateLimits;
	/**
	 * Defaults to 0 if setListFilter is never called, so the request then sends currentPage "0".
	 */
	private int currentPage;
	private String orderStatus;

	public OrderListRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		return "on".equals(SuningBusinessTravelApplication.getInstance().octFlag) ? AppConfig.getInstance().flightOctCurrentUrl
				: AppConfig.getInstance().flightCurrentUrl;
	}

	public void setListFilter(String userId, String dateLimits, int currentPage, String orderStatus) {
		this.userId = userId;
		this.dateLimits = dateLimits;
		this.currentPage = currentPage;
		this.orderStatus = orderStatus;
	}

	@Override
	public String getApiPath() {

		return "orderList.htm";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("userId", this.userId));
		valuePairs.add(new NameValuePairEntry("dateLimits", this.dateLimits));
		// For example, currentPage 2 is sent as "2"; no lower bound is applied.
		valuePairs.add(new NameValuePairEntry("currentPage", String.valueOf(this.currentPage)));
		// orderStatus and dateLimits pass through as given, including null.
		valuePairs.add(new NameValuePairEntry("orderStatus", this.orderStatus));
		return valuePairs;
	}
}
