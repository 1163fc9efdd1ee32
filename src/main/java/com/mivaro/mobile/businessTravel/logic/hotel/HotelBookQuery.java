/*
 * Submits a hotel booking and reports the outcome to a Handler. Callers first store the fifteen
 * booking fields with setBookingParams, then call submitBooking, which builds a HotelBookRequest
 * around the shared AdapterCallback and executes it. The response returns through onResult or
 * onError. Each packs its data into a Bundle on a Message and sends it to the handler with code
 * 771 or 772.
 */
package com.mivaro.mobile.businessTravel.logic.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.hotel.HotelBookRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelBookActivity;

import java.util.Map;

public class HotelBookQuery implements ResponseCallback {
	private HotelBookActivity bookActivity;
	private AdapterCallback requestClient;
	/**
	 * Booking fields are all held as strings and stay null until setBookingParams runs;
	 * submitBooking sends whatever values they hold at that moment.
	 */
	private String hotelId, memberId, cityId, userId, roomTypeId, ratePlanId, checkInDate, checkOutDate, guestNames, contactName,
			contactPhone, roomCount, earliestArrivalTime, latestArrivalTime, remark;
	private Handler handler;
	private String checkResult;

	public HotelBookQuery(HotelBookActivity bookAc, Handler handler) {
		this.handler = handler;
		this.bookActivity = bookAc;
		// AdapterCallback wraps this object so a request can call back into onResult and onError;
		// it is built once here and passed to every request that submitBooking creates.
		this.requestClient = new AdapterCallback(this);
	}
	public void submitBooking(){
		HotelBookRequest hb = new HotelBookRequest(requestClient);
		// The order must match the request's parameter positions.
		hb.setParams(hotelId, memberId, cityId, userId, roomTypeId, ratePlanId, checkInDate,
				checkOutDate, guestNames, contactName, contactPhone, roomCount, earliestArrivalTime,
				latestArrivalTime, remark);
		hb.execute();
	}
	@Override
	public void onError(int errorCode, final String why) {
		// The receiver reads the failure only from the Bundle keys "errorCode" and "why"; nothing
		// else is attached.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("errorCode", errorCode);
		data.putString("why", why);
		msg.setData(data);

		msg.what = 772;
		handler.sendMessage(msg);
	}

	public void setBookingParams(String hotelId, String memberId, String cityId,
			String userId, String roomTypeId, String ratePlanId, String checkInDate,
			String checkOutDate, String guestNames, String contactName, String contactPhone,
			String roomCount, String earliestArrivalTime, String latestArrivalTime, String remark) {
		this.hotelId = hotelId;
		this.memberId = memberId;
		this.cityId = cityId;
		this.userId = userId;
		this.roomTypeId = roomTypeId;
		this.ratePlanId = ratePlanId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.guestNames = guestNames;
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.roomCount = roomCount;
		this.earliestArrivalTime = earliestArrivalTime;
		this.latestArrivalTime = latestArrivalTime;
		this.remark = remark;
		
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Map res) {
		// The check result is trimmed, so a value made only of whitespace counts as empty and
		// takes the order-number branch below.
		checkResult = ((ResponseValue) (res.get("checkResult"))).getString().trim();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("CheckResult", checkResult);
		
		// 校验结果为空时才带上订单号
		if (checkResult != null && "".equals(checkResult)) {
			// The order id is read from "XfOrderId" but stored under "xfOrderId", while the order
			// number keeps "XfOrderNo" on both sides; receivers must use these exact keys.
			String XfOrderId = ((ResponseValue) (res.get("XfOrderId"))).getString();
			String XfOrderNo = ((ResponseValue) (res.get("XfOrderNo"))).getString();
			data.putString("xfOrderId", XfOrderId);
			data.putString("XfOrderNo", XfOrderNo);
			msg.setData(data);
			msg.what = 771;
		} else {
			// With a non-empty check result only "CheckResult" is attached. Both branches send
			// code 771, so the receiver must inspect the Bundle contents, not the message code, to
			// tell the two cases apart.
			msg.setData(data);
			msg.what = 771;
		}

		handler.sendMessage(msg);

	}
}
