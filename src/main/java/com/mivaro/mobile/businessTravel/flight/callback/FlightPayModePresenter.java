/*
 * Asks the server for a payment page address for an order and reports the outcome through handler
 * messages. setParams stores the order, user and payment account. requestPayUrl then sends them
 * with PayRequest, using a fresh AdapterCallback that routes the reply to onResult. onError does
 * nothing, so a failed request sends no message.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.PayRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightSelectPayModeActivity;

import java.util.Map;

/**
 * 选择支付方式后获取支付地址
 */
public class FlightPayModePresenter implements ResponseCallback {

	private FlightSelectPayModeActivity activity;
	private DataCallback request;
	private String orderId, userId, epayAccount;
	private Handler handler;

	public FlightPayModePresenter(FlightSelectPayModeActivity activity, Handler handler) {
		this.handler = handler;
		this.activity = activity;
	}

	public void requestPayUrl() {
		request = new AdapterCallback(this);
		PayRequest tran = new PayRequest(request);
		tran.setPaymentInfo(orderId, userId, epayAccount);
		tran.execute();
	}

	@Override
	public void onError(int id, String error) {
		
	}

	public void setParams(String orderId, String userId, String epayAccount) {
		this.orderId = orderId;
		this.userId = userId;
		this.epayAccount = epayAccount;
	}

	@Override
	public void onResult(Map map) {
		// A missing "isSucc" key makes getString throw. An isSucc other than "1" or "2" sends no
		// message.
		String isSucc = ((ResponseValue) map.get("isSucc")).getString();
		if("1".equals(isSucc)){
			// The pay URL is given to the activity before message 300 is sent, so it is already
			// set when that message is handled.
			String payUrl = ((ResponseValue)map.get("payUrl")).getString();
			activity.setPayUrl(payUrl);
			handler.sendEmptyMessage(300);
		}else if("2".equals(isSucc)){
			// With isSucc "2", status "1" to "4" sends 500, 600, 700 or 800, an absent status
			// sends 400, and any other status sends nothing.
			if(map.get("status") != null){
				String status = ((ResponseValue)map.get("status")).getString();
				if("1".equals(status)){
					handler.sendEmptyMessage(500);
				}else if("2".equals(status)){
					handler.sendEmptyMessage(600);
				}else if("3".equals(status)){
					handler.sendEmptyMessage(700);
				}else if("4".equals(status)){
					handler.sendEmptyMessage(800);
				}
			}else{
				handler.sendEmptyMessage(400);
			}
		}
	}

}
