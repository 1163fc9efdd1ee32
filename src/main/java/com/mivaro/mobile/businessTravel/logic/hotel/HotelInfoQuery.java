/*
 * Loads a hotel's detail for given dates and signals the outcome to a Handler. setQueryParams must
 * run before loadHotelInfo, which sends a HotelDetailRequest. When the response holds a
 * "hotelInfo" value, that value goes to the detail activity and code 261 is sent; otherwise code
 * 262 is sent.
 */
package com.mivaro.mobile.businessTravel.logic.hotel;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.hotel.HotelDetailRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelDetailActivity;

import java.util.Map;

public class HotelInfoQuery implements ResponseCallback {
	private HotelDetailActivity hotelDetailActivity;
	private AdapterCallback requestClient;
	private Handler handler;
	private String hotelId;
	private String checkInDate;
	private String checkOutDate;

	public HotelInfoQuery(HotelDetailActivity activity, Handler handler) {
		this.hotelDetailActivity = activity;
		this.handler = handler;
		this.requestClient = new AdapterCallback(this);
	}

	public void loadHotelInfo() {
		HotelDetailRequest hr = new HotelDetailRequest(requestClient);
		hr.setBookingInfo(hotelId, checkInDate, checkOutDate);
		hr.execute();
	}

	@Override
	public void onError(int errorCode, final String why) {
		// Failures carry no details, and the receiver gets the same code 262 as for a response
		// that lacks hotel info.
		handler.sendEmptyMessage(262);
	}

	public void setQueryParams(String hotelId, String checkInDate, String checkOutDate) {
		this.hotelId = hotelId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}

	@Override
	public void onResult(Map res) {
		ResponseValue result = (ResponseValue) res.get("hotelInfo");
		if (result != null) {
			// The activity receives the data before the success message is sent, so the handler
			// can read it when 261 arrives.
			hotelDetailActivity.setHotelData(result);
			handler.sendEmptyMessage(261);
		} else
			handler.sendEmptyMessage(262);

	}
}
