/*
 * Requests one hotel's rate plans for a stay from showHotelRatePlans.htm on the hotel base URL. It
 * takes the same hotel id and dates as the detail request and sends them as three pairs.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class RatePlansRequest extends BaseRequest {
	
	private String checkInDate;
	
	private String checkOutDate;
	
	private String hotelId;
	
	public RatePlansRequest(DataCallback requestContext) {
        super(requestContext);
    }

	@Override
    public String getBaseUrl() {
        return AppConfig.getInstance().hotelBaseUrl;
    }
	
	/**
	 * Call this before getParams, which otherwise reads null for every field.
	 */
	public void setBookingInfo(String hotelId, String checkInDate, String checkOutDate) {
    	this.hotelId = hotelId;
    	this.checkInDate = checkInDate;
    	this.checkOutDate = checkOutDate;
    }

	@Override
	public String getApiPath() {
		return "showHotelRatePlans.htm";
	}

	@Override
	public List getParams() {
		// The dates pass through as the given strings; nothing here checks their format or that
		// check-in comes before check-out.
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("hotelId", hotelId));
		valuePairs.add(new NameValuePairEntry("checkInDate", checkInDate));
		valuePairs.add(new NameValuePairEntry("checkOutDate", checkOutDate));
		return valuePairs;
	}

}
