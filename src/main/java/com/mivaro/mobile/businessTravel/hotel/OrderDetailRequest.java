/*
 * Fetches the detail of one hotel order from showHotelOrderDetail.htm on the hotel base URL.
 * setOrderKeys stores the order id and the member id, and getParams sends both as pairs.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderDetailRequest extends BaseRequest {
	
	private String hotelOrderId;
	
	private String memberId;
	
	public OrderDetailRequest(DataCallback requestContext) {
        super(requestContext);
    }

	@Override
    public String getBaseUrl() {
        return AppConfig.getInstance().hotelBaseUrl;
    }
	
	/**
	 * The order id comes first and the member id second; swapping the arguments sends each value
	 * under the other key.
	 */
	public void setOrderKeys(String hotelOrderId, String memberId) {
    	this.hotelOrderId = hotelOrderId;
    	this.memberId = memberId;
    }

	@Override
	public String getApiPath() {
		return "showHotelOrderDetail.htm";
	}

	@Override
	public List getParams() {
		// hotelOrderId uses BasicNameValuePair and memberId uses NameValuePairEntry, both in the
		// same list.
		List valuePairs = new ArrayList();
		valuePairs.add(new BasicNameValuePair("hotelOrderId", hotelOrderId));
		valuePairs.add(new NameValuePairEntry("memberId", memberId));
		return valuePairs;
	}

}
