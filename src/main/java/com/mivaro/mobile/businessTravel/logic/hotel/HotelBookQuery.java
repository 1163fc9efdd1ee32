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

/**
 * Holds fifteen booking values set together by setBookingParams and sends them to
 * HotelBookRequest.
 */
public class HotelBookQuery implements ResponseCallback {
	private HotelBookActivity bookActivity;
	private AdapterCallback requestClient;
	private String bookingParam01, bookingParam02, bookingParam03, bookingParam04, bookingParam05, bookingParam06, bookingParam07, bookingParam08, bookingParam09, bookingParam10,
			bookingParam11, bookingParam12, bookingParam13, bookingParam14, bookingParam15;
	private Handler handler;
	private String checkResult;

	public HotelBookQuery(HotelBookActivity bookAc, Handler handler) {
		this.handler = handler;
		this.bookActivity = bookAc;
		this.requestClient = new AdapterCallback(this);
	}
	/**
	 * Call setBookingParams first; until then every booking value is null.
	 */
	public void submitBooking(){
		HotelBookRequest hb = new HotelBookRequest(requestClient);
		// The order must match the request's parameter positions, 01 through 15.
		hb.setParams(bookingParam01, bookingParam02, bookingParam03, bookingParam04, bookingParam05, bookingParam06, bookingParam07,
				bookingParam08, bookingParam09, bookingParam10, bookingParam11, bookingParam12, bookingParam13,
				bookingParam14, bookingParam15);
		hb.execute();
	}
	@Override
	public void onError(int errorCode, final String why) {
		Message msg = new Message();
		Bundle data = new Bundle();
		// Both the code and the text go in the Bundle, under "errorCode" and "why".
		data.putInt("errorCode", errorCode);
		data.putString("why", why);
		msg.setData(data);

		msg.what = 772;
		handler.sendMessage(msg);
	}

	public void setBookingParams(String bookingParam01, String bookingParam02, String bookingParam03,
			String bookingParam04, String bookingParam05, String bookingParam06, String bookingParam07,
			String bookingParam08, String bookingParam09, String bookingParam10, String bookingParam11,
			String bookingParam12, String bookingParam13, String bookingParam14, String bookingParam15) {
		this.bookingParam01 = bookingParam01;
		this.bookingParam02 = bookingParam02;
		this.bookingParam03 = bookingParam03;
		this.bookingParam04 = bookingParam04;
		this.bookingParam05 = bookingParam05;
		this.bookingParam06 = bookingParam06;
		this.bookingParam07 = bookingParam07;
		this.bookingParam08 = bookingParam08;
		this.bookingParam09 = bookingParam09;
		this.bookingParam10 = bookingParam10;
		this.bookingParam11 = bookingParam11;
		this.bookingParam12 = bookingParam12;
		this.bookingParam13 = bookingParam13;
		this.bookingParam14 = bookingParam14;
		this.bookingParam15 = bookingParam15;
		
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Map res) {
		// "checkResult" must be in the reply; trimming makes a whitespace-only result count as
		// empty.
		checkResult = ((ResponseValue) (res.get("checkResult"))).getString().trim();
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("CheckResult", checkResult);
		
		// 校验结果为空时才带上订单号
		if (checkResult != null && "".equals(checkResult)) {
			// Key spellings differ in case, "xfOrderId" and "XfOrderNo"; readers must use these
			// exact keys.
			String XfOrderId = ((ResponseValue) (res.get("XfOrderId"))).getString();
			String XfOrderNo = ((ResponseValue) (res.get("XfOrderNo"))).getString();
			data.putString("xfOrderId", XfOrderId);
			data.putString("XfOrderNo", XfOrderNo);
			msg.setData(data);
			msg.what = 771;
		} else {
			msg.setData(data);
			// Both branches send 771, so the handler tells them apart by whether "CheckResult" is
			// empty.
			msg.what = 771;
		}

		handler.sendMessage(msg);

	}
}
