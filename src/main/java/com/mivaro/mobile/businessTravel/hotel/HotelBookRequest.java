/*
 * Builds the parameters of a hotel booking request. setParams keeps fifteen values in the order of
 * NAMES. getParams pairs each name with the value at the same index, as NameValuePairEntry
 * objects, for bookHotel.htm under the hotel base URL.
 */
package com.mivaro.mobile.businessTravel.hotel;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.request.impl.BaseRequest;
import com.mivaro.mobile.businessTravel.utils.NameValuePairEntry;

import java.util.ArrayList;
import java.util.List;



/**
 * Books rooms of one rate plan for a stay; the reply carries checkResult and the new order's id
 * and number.
 */
public class HotelBookRequest extends BaseRequest {

	private String[] values;

	/**
	 * This order must match both the argument order of setParams and the array built there.
	 * Changing one without the other sends values under the wrong names.
	 */
	private static final String[] NAMES = { "hotelId", "memberId", "cityId", "userId", "roomTypeId",
			"ratePlanId", "checkInDate", "checkOutDate", "guestNames", "contactName", "contactPhone",
			"roomCount", "earliestArrivalTime", "latestArrivalTime", "remark" };

	public HotelBookRequest(DataCallback requestContext) {
		super(requestContext);
	}

	@Override
	public String getBaseUrl() {
		return AppConfig.getInstance().hotelBaseUrl;
	}

	public void setParams(String hotelId, String memberId, String cityId, String userId, String roomTypeId,
			String ratePlanId, String checkInDate, String checkOutDate, String guestNames, String contactName,
			String contactPhone, String roomCount, String earliestArrivalTime, String latestArrivalTime,
			String remark) {
		values = new String[] { hotelId, memberId, cityId, userId, roomTypeId, ratePlanId, checkInDate,
				checkOutDate, guestNames, contactName, contactPhone, roomCount, earliestArrivalTime,
				latestArrivalTime, remark };
	}

	@Override
	public String getApiPath() {
		return "bookHotel.htm";
	}

	@Override
	public List getParams() {
		// setParams must run first, because values stays null until then.
		List valuePairs = new ArrayList();
		for (int i = 0; i < NAMES.length; i++) {
			valuePairs.add(new NameValuePairEntry(NAMES[i], values[i]));
		}
		return valuePairs;
	}

}
