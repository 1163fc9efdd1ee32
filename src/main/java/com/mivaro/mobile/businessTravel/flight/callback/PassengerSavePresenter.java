/*
 * Saves a traveller record through ModifyTravellerRequest and reports the outcome by handler
 * messages chosen by the action given at construction. submitPassenger sends nine values in order.
 * onResult reads opResult: success sends 528 for "add" or 529 for "change". Failure first passes a
 * server message to the activity, then sends 530 or 531. An error sends 532 with the error text.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.ModifyTravellerRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerAddOrChangeActivity;

import java.util.Map;

/**
 * 保存乘机人信息
 */
public class PassengerSavePresenter implements ResponseCallback {
	private PassengerAddOrChangeActivity activity;
	private Handler handler;
	/**
	 * Only "add" and "change" lead to a message from onResult; any other action sends nothing.
	 */
	private String action;
	private DataCallback request;

	public PassengerSavePresenter(PassengerAddOrChangeActivity activity, Handler handler, String action) {
		this.activity = activity;
		this.handler = handler;
		this.action = action;
	}

	@Override
	public void onError(int id, String error) {
		// The error text rides in obj, so the handler receives it with message 532.
		Message msg = new Message();
		msg.obj = error;
		msg.what = 532;
		handler.sendMessage(msg);
	}

	@Override
	public void onResult(Map map) {
		// A missing or null opResult sends no message at all.
		if(map.containsKey("opResult") && ((ResponseValue)map.get("opResult")).getString() != null){
			String opResult = ((ResponseValue)map.get("opResult")).getString();
			if("0".equals(opResult)){
				if("add".equals(action)){
					handler.sendEmptyMessage(528);
				}else if("change".equals(action)){
					handler.sendEmptyMessage(529);
				}
			}else if("1".equals(opResult)){
				// "msg" is preferred over "errorMsg". With neither present, null is passed to
				// setLastMessage.
				String msg = null;
				if(map.get("msg") != null){
					msg = ((ResponseValue)map.get("msg")).getString();
				}else if(map.get("errorMsg") != null){
					msg = ((ResponseValue)map.get("errorMsg")).getString();
				}
				if("add".equals(action)){
					activity.setLastMessage(msg);
					handler.sendEmptyMessage(530);
				}else if("change".equals(action)){
					activity.setLastMessage(msg);
					handler.sendEmptyMessage(531);
				}
			}else{
				// An opResult other than "0" or "1" reads only "errorMsg", which must be present
				// or getString throws.
				String msg = ((ResponseValue)map.get("errorMsg")).getString();
				if("add".equals(action)){
					activity.setLastMessage(msg);
					handler.sendEmptyMessage(530);
				}else if("change".equals(action)){
					activity.setLastMessage(msg);
					handler.sendEmptyMessage(531);
				}
			}
		}
	}

	/**
	 * params needs at least nine entries; with fewer, an ArrayIndexOutOfBoundsException is thrown
	 * before any request is sent.
	 */
	public void submitPassenger(String... params) {
		request = new AdapterCallback(this);
		ModifyTravellerRequest modifyRequest = new ModifyTravellerRequest(request);
		modifyRequest.setTravellerFields(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8]);
		modifyRequest.execute();
	}
}
