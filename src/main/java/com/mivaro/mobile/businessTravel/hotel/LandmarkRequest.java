/*
 * Asks retrieveLandMark.htm on the hotel base URL for the landmarks of one city. setCityName
 * stores the name, and getParams wraps it as the single cityName pair.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

public class LandmarkRequest extends BaseRequest {
	
	private String cityName;
	
	public LandmarkRequest(DataCallback requestContext) {
        super(requestContext);
    }

	@Override
    public String getBaseUrl() {
        return AppConfig.getInstance().hotelBaseUrl;
    }
	
	/**
	 * Call this before getParams; without it the cityName pair is built from null.
	 */
	public void setCityName(String cityName) {
    	this.cityName = cityName;
    }

	@Override
	public String getApiPath() {
		return "retrieveLandMark.htm";
	}

	@Override
	public List getParams() {
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("cityName", cityName));
		return valuePairs;
	}

}
