/*
 * Fetches one hotel order's details and copies them into a caller-supplied HotelOrderData.
 * setOrderIds stores the id and number that loadOrderDetail sends in an OrderDetailRequest.
 * onResult fills the shared orderInfo object in place and then sends code 774, so the receiver
 * reads the data through its own reference to that object. A null response sends 775 with no data;
 * a request error sends 775 with the error text under "why".
 */
package com.mivaro.mobile.businessTravel.logic.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.hotel.OrderDetailRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelOrderData;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderDetailActivity;

import java.util.List;
import java.util.Map;

public class HotelOrderDetailQuery implements ResponseCallback {
	private HotelOrderDetailActivity orderDetailActivity;
	private AdapterCallback requestClient;
	private Handler handler;
	private String orderId;
	private String orderNo;
	/**
	 * This object is supplied by the caller and written in place by onResult; this class never
	 * replaces the reference.
	 */
	HotelOrderData orderInfo;
	
	public HotelOrderDetailQuery(HotelOrderDetailActivity orderDetailAc, Handler handler, HotelOrderData orderInfo) {
		this.handler = handler;
		this.orderDetailActivity = orderDetailAc;
		this.requestClient = new AdapterCallback(this);
		this.orderInfo = orderInfo;
	}
	
	public void loadOrderDetail(){
		OrderDetailRequest od = new OrderDetailRequest(requestClient);
		od.setOrderKeys(orderId, orderNo);
		od.execute();
	}
	
	@Override
	public void onError(int errorCode, final String why) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("why", why);
		msg.setData(data);
		msg.what = 775;
		handler.sendMessage(msg);
	}
	
	public void setOrderIds(String orderId,String orderNo){
		this.orderId = orderId;
		this .orderNo = orderNo;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Map res) {
		if(null == res){
			handler.sendEmptyMessage(775);
			return;
		}
		// Each absent field falls back to a default instead of failing: "" for text and 0 for
		// numbers. Present text is trimmed, so " Grand " becomes "Grand".
		orderInfo.hotelName = res.get("hotelName") == null ? "" : ((ResponseValue)res.get("hotelName")).getString().trim();
		orderInfo.category = res.get("category") == null ? 0 : ((ResponseValue)res.get("category")).getInt();
		orderInfo.hotelAddress = res.get("hotelAddress") == null ? "" : ((ResponseValue)res.get("hotelAddress")).getString().trim();
		orderInfo.roomTypeName = res.get("roomTypeName") == null ? "" : ((ResponseValue)res.get("roomTypeName")).getString().trim();
		orderInfo.checkInDate = res.get("checkInDate") == null ? "" : ((ResponseValue)res.get("checkInDate")).getString().trim();
		orderInfo.checkOutDate = res.get("checkOutDate") == null ? "" : ((ResponseValue)res.get("checkOutDate")).getString().trim();
		orderInfo.roomAmount = res.get("roomAmount") == null ? 0 : ((ResponseValue)res.get("roomAmount")).getInt();
		orderInfo.paymentTypeStr = res.get("paymentTypeStr") == null ? "" : ((ResponseValue)res.get("paymentTypeStr")).getString().trim();
		orderInfo.dailyAvgPrice = res.get("dailyAvgPrice") == null ? 0 : ((ResponseValue)res.get("dailyAvgPrice")).getInt();
		orderInfo.totalPrice = res.get("totalPrice") == null ? 0 : ((ResponseValue)res.get("totalPrice")).getInt();
		// Each guest entry is a map whose "name" is read. With no guests list, listSize is 0 and
		// the loop does not run.
		List<Map<String,ResponseValue>> guests = res.get("guests") == null ? null : ((ResponseValue)res.get("guests")).getList();
		int listSize = guests==null?0:guests.size();
		for(int i = 0; i < listSize; i++) {
			// Names are appended to the existing list, which is not cleared here, so a second
			// response into the same object adds its names after the first set.
			orderInfo.guestNames.add(guests.get(i).get("name").getString().trim());
		}
		orderInfo.arrivalEarlyTime =  res.get("arrivalEarlyTime") == null ? "" : ((ResponseValue)res.get("arrivalEarlyTime")).getString().trim();
		orderInfo.arrivalLateTime =  res.get("arrivalLateTime") == null ? "" : ((ResponseValue)res.get("arrivalLateTime")).getString().trim();
		Map<String, ResponseValue> contacter = null;
		contacter=res.get("contacter") == null ? null : ((ResponseValue)res.get("contacter")).getMap();
		// A missing contacter and a missing field inside it both give "". For example, a contacter
		// map with only a mobile yields an empty name and the trimmed mobile.
		orderInfo.contacterName =  contacter == null?"":contacter.get("name") == null ? "" : contacter.get("name").getString().trim();
		orderInfo.contacterMobile =  contacter == null?"":contacter.get("mobile") == null ? "" : contacter.get("mobile").getString().trim();
		
		// This is sent only after every field above is written, so the handler sees orderInfo
		// already populated.
		handler.sendEmptyMessage(774);
	}
}
