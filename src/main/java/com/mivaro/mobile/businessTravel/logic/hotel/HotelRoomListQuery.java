/*
 * Loads a hotel's room types and their rate plans for given dates and flattens them into
 * HotelRoomInfo entries. setQueryParams must run before loadRoomList, which sends a
 * RatePlansRequest. onResult checks resultCode. On 0 with rooms it passes the list to the detail
 * activity and sends 263; on 0 with no rooms, or on a request error, it sends 264. Any other code
 * shows resultMessage as the activity's title and sends 265.
 */
package com.mivaro.mobile.businessTravel.logic.hotel;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.hotel.RatePlansRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelRoomInfo;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelRoomListQuery implements ResponseCallback {
	private HotelDetailActivity hotelDetailActivity;
	private Handler handler;
	private String hotelId;
	private String checkInDate;
	private String checkOutDate;
	private AdapterCallback requestClient;

	public HotelRoomListQuery(HotelDetailActivity hotelDetailActivity, Handler handler) {
		this.hotelDetailActivity = hotelDetailActivity;
		this.handler = handler;
		this.requestClient = new AdapterCallback(this);
	}

	public void loadRoomList() {
		RatePlansRequest rp = new RatePlansRequest(requestClient);
		rp.setBookingInfo(hotelId, checkInDate, checkOutDate);
		rp.execute();
	}

	@Override
	public void onError(int errorCode, final String why) {
		handler.sendEmptyMessage(264);
	}

	public void setQueryParams(String hotelId, String checkInDate, String checkOutDate) {
		this.hotelId = hotelId;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Map res) {

		if (((ResponseValue) res.get("resultCode")).getInt() == 0) {
			List<HotelRoomInfo> infoList = new ArrayList<HotelRoomInfo>();
			// Rooms sit under "hotel", then "YlRooms"; a missing YlRooms is treated the same as an
			// empty room list.
			ResponseValue resp = ((ResponseValue) res.get("hotel")).getMap().get("YlRooms");
			List rooms = resp == null ? null : resp.getList();

			if (rooms != null && rooms.size() > 0) {
				int len = rooms.size();
				Map<String, ResponseValue> room = new HashMap<String, ResponseValue>();

				List ratePlans = new ArrayList();
				Map<String, ResponseValue> ratePlan = new HashMap<String, ResponseValue>();

				// 每个房型的每个价格计划各生成一条记录
				for (int i = 0; i < len; i++) {
					// A room with an empty ratePlans list adds no entries. If every room has none,
					// the activity receives an empty list and 263 is still sent.
					room = (Map<String, ResponseValue>) rooms.get(i);
					ratePlans = room.get("ratePlans").getList();

					int planCount = ratePlans.size();
					for (int j = 0; j < planCount; j++) {
						HotelRoomInfo hri = new HotelRoomInfo();

						hri.hotelId = room.get("hotelId").getString();
						hri.roomTypeId = room.get("roomTypeId").getString();
						hri.roomTypeName = room.get("roomTypeName").getString();
						hri.bedDescription = room.get("bedDescription").getString();
						hri.note = room.get("note").getString();
						hri.area = room.get("area").getString();
						hri.floor = room.get("floor").getString();

						ratePlan = (Map<String, ResponseValue>) ratePlans.get(j);
						hri.ratePlanId = ratePlan.get("ratePlanId").getString();
						hri.ratePlanName = ratePlan.get("ratePlanName").getString();
						// averagePrice is read as an int, while the other plan fields stay
						// strings.
						hri.averagePrice = ratePlan.get("averagePrice").getInt();
						hri.ratePlanInvStatusCode = ratePlan.get("ratePlanInvStatusCode").getString();

						infoList.add(hri);
					}
				}

				hotelDetailActivity.setRoomList(infoList);
				handler.sendEmptyMessage(263);
				return;
			}

			handler.sendEmptyMessage(264);
		} else {
			// A nonzero resultCode skips room parsing entirely; only resultMessage is used, and it
			// is passed to the activity as its title.
			String errMsg = ((ResponseValue) res.get("resultMessage")).getString();
			hotelDetailActivity.setHotelTitle(errMsg);
			handler.sendEmptyMessage(265);
		}
	}
}
