/*
 * Pages through a member's hotel orders. setSearchFilter stores the member, paging and filter
 * values as strings, and getParams sends all five to searchHotelOrders.htm on the hotel base URL.
 * The paging numbers arrive as text, so the caller formats them; this request does no parsing or
 * range checks.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HotelOrdersSearchRequest extends BaseRequest {
	
	private String memberId;
	
	private String currentPage;
	
	private String pageSize;
	
	private String orderStatusCriteria;
	
	private String howLong;
	
	public HotelOrdersSearchRequest(DataCallback requestContext) {
        super(requestContext);
    }

	@Override
    public String getBaseUrl() {
        return AppConfig.getInstance().hotelBaseUrl;
    }
	
	/**
	 * currentPage and pageSize are kept exactly as given, such as "1" and "10", and nothing here
	 * checks that they are numeric or positive.
	 */
	public void setSearchFilter(String memberId, String currentPage, String pageSize, String orderStatusCriteria, String howLong) {
    	this.memberId = memberId;
    	this.currentPage = currentPage;
    	this.pageSize = pageSize;
    	this.orderStatusCriteria = orderStatusCriteria;
    	this.howLong = howLong;
    }

	@Override
	public String getApiPath() {
		return "searchHotelOrders.htm";
	}

	@Override
	public List getParams() {
		// BasicNameValuePair and NameValuePairEntry objects alternate in the same raw list, in the
		// order memberId, currentPage, pageSize, orderStatusCriteria, howLong.
		List valuePairs = new ArrayList();
		valuePairs.add(new BasicNameValuePair("memberId", memberId));
		valuePairs.add(new NameValuePairEntry("currentPage", currentPage));
		valuePairs.add(new BasicNameValuePair("pageSize", pageSize));
		valuePairs.add(new NameValuePairEntry("orderStatusCriteria", orderStatusCriteria));
		valuePairs.add(new BasicNameValuePair("howLong", howLong));
		return valuePairs;
	}

}
