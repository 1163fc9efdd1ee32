/*
 * Carries a hotel search. setSearchCriteria stores the city, landmark id, name, dates, price and
 * star filters, sort options and a page number, and getParams emits ten pairs for searchHotel.htm
 * on the hotel base URL. Only pageNum has a default; every string field stays null until the
 * setter runs.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HotelSearchRequest extends BaseRequest {
	
	/**
	 * Starts at 0, so a request sent without setSearchCriteria asks for page "0".
	 */
	private int pageNum = 0;
	
	private String cityName;
	
	private String hotelAroundId;
	
	private String hotelName;
	
	private String startDate;
	
	private String endDate;
	
	private String priceArea;
	
	private String starGrade;
	
	private String sortType;
	
	private String sort;
	
	public HotelSearchRequest(DataCallback requestContext) {
        super(requestContext);
    }

	@Override
    public String getBaseUrl() {
        return AppConfig.getInstance().hotelBaseUrl;
    }
	
	public void setSearchCriteria(int pageNum, String cityName, String hotelAroundId, String hotelName, String startDate, 
	        String endDate, String priceArea, String starGrade, String sortType, String sort) {
    	this.pageNum = pageNum;
    	this.cityName = cityName;
    	this.hotelAroundId = hotelAroundId;
    	this.hotelName = hotelName;
    	this.startDate = startDate;
    	this.endDate = endDate;
    	this.priceArea = priceArea;
    	this.starGrade = starGrade;
    	this.sortType = sortType;
    	this.sort = sort;
    }

	@Override
	public String getApiPath() {
		return "searchHotel.htm";
	}

	@Override
	public List getParams() {
		// Mixes BasicNameValuePair and NameValuePairEntry in one raw list; the pairs follow the
		// order of this code, not the setter's argument order.
		List valuePairs = new ArrayList();
		valuePairs.add(new NameValuePairEntry("cityName", cityName));
		valuePairs.add(new BasicNameValuePair("startDate", startDate));
		valuePairs.add(new BasicNameValuePair("endDate", endDate));
		
		valuePairs.add(new NameValuePairEntry("hotelName", "".equals(hotelName) ? "" : hotelName));
		
		valuePairs.add(new NameValuePairEntry("priceArea", priceArea));
		valuePairs.add(new BasicNameValuePair("starGrade", starGrade));
		valuePairs.add(new BasicNameValuePair("hotelAroundId", hotelAroundId));
		// The wire key is lowercase "sorttype" while the field is sortType, so renaming either one
		// changes what the server receives.
		valuePairs.add(new BasicNameValuePair("sorttype", sortType));
		valuePairs.add(new BasicNameValuePair("sort", sort));
		// The int page number becomes text here; for example, 3 is sent as "3".
		valuePairs.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
		return valuePairs;
	}

}
