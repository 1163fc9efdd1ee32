/*
 * Fetches district and commerce area lists for a city and reports through a Handler.
 * queryLocations sends a LandmarkRequest for the city name. onResult hands any lists it finds to
 * the location activity and sends 256, or sends 257 when neither list is present. onError sends
 * 258 with the error text as the message object.
 */
package com.mivaro.mobile.businessTravel.logic.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.hotel.LandmarkRequest;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelLocationActivity;

import java.util.List;
import java.util.Map;

/**
 * 
 * 酒店位置信息Query<br> 
 */
public class HotelLocationQuery implements ResponseCallback {
	private HotelLocationActivity locationActivity;
	private AdapterCallback requestClient;
	private Handler handler;

	public HotelLocationQuery(HotelLocationActivity locationActivity,
			Handler handler) {
		this.locationActivity = locationActivity;
		this.handler = handler;
		this.requestClient = new AdapterCallback(this);
	}

	/**
	 * 查询城市地址信息<br>
	 * @param params
	 */
	public void queryLocations(String... params) {
		LandmarkRequest dr = new LandmarkRequest(requestClient);
		// Only the first argument is used; calling with no arguments throws
		// ArrayIndexOutOfBoundsException.
		dr.setCityName(params[0]);
		dr.execute();
	}

	/**
	 * 处理错误请求<br> 
	 * @param errorCode
	 * @param why
	 */
	@Override
	public void onError(int errorCode, String why) {
		Message msg = new Message();
		
		msg.what = 258;
		msg.obj = why;
		handler.sendMessage(msg);
	}

	/**
	 * 处理请求的数据<br>
	 * @param res
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onResult(Map res) {
		// Either list alone is enough. The missing one is passed to the activity as null, so both
		// of its setters must accept null.
		if (res.containsKey("districtList")||res.containsKey("commerceList")) {
			List districts=null;
			List commerces=null;
			if(res.containsKey("districtList")){
				districts =((ResponseValue)(res.get("districtList"))).getList();
			}
			if(res.containsKey("commerceList")){
				commerces =((ResponseValue)(res.get("commerceList"))).getList();
			}
			
			// 设置信息
			locationActivity.setGovernmentAreas(districts);
			locationActivity.setCommerceAreas(commerces);
			
			handler.sendEmptyMessage(256);
			return;
		}
		
		handler.sendEmptyMessage(257);
	}
}
