/*
 * Cancels an order through cancelOrder.htm, sending the user id and order id set by setOrderKeys.
 * The base URL is picked from the application's octFlag each time getBaseUrl is called.
 */
package com.mivaro.mobile.businessTravel.network.payment;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CancelOrderRequest extends BaseRequest {

	private String userId;
	private String orderId;

	public CancelOrderRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		// Only the exact string "on" selects flightOctCurrentUrl. "ON", null or any other value
		// falls through to flightCurrentUrl, because "on".equals is case-sensitive and returns
		// false for null.
		return "on".equals(SuningBusinessTravelApplication.getInstance().octFlag) ? AppConfig.getInstance().flightOctCurrentUrl
				: AppConfig.getInstance().flightCurrentUrl;
	}

	public void setOrderKeys(String userId, String orderId) {
		this.userId = userId;
		this.orderId = orderId;
	}

	@Override
	public String getApiPath() {

		return "cancelOrder.htm";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		// userId goes into a NameValuePairEntry and orderId into a BasicNameValuePair within the
		// same list.
		valuePairs.add(new NameValuePairEntry("userId", this.userId));
		valuePairs.add(new BasicNameValuePair("orderId", this.orderId));
		return valuePairs;
	}
}
