/*
 * Submits a flight order and turns the server's returnKey into a handler message code. Callers
 * call setParams with the order fields, then submitOrder. submitOrder sends a SubmitOrderRequest
 * through an AdapterCallback that returns the reply to onResult or onError. onResult reads the
 * application's orderFlowSwitch and uses one of two code tables. For some keys it first stores the
 * new orders id, and sometimes a changed price, in the OrderFillActivity before signalling.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.SubmitOrderRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.OrderFillActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: OrderSubmitCallback
 */
public class OrderSubmitCallback implements ResponseCallback {

	private OrderFillActivity activity;
	private HashMap params;
	private Handler handler;
	private DataCallback listener;

	public OrderSubmitCallback(OrderFillActivity context, Handler h) {
		this.handler = h;
		this.activity = context;
		listener = new AdapterCallback(this);
	}

	/**
	 * params is null if setParams has not been called, and it is passed on as is.
	 */
	public void submitOrder() {
		SubmitOrderRequest request = new SubmitOrderRequest(this.listener);
		request.setParams(params);
		request.execute();
	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		// Network errors send 24, whichever table onResult would use.
		handler.sendEmptyMessage(24);

	}

	public void setParams(HashMap params) {
		this.params = params;
	}

	@Override
	public void onResult(Map resultMap) {
		String resultCode = ((ResponseValue) resultMap.get("returnKey")).getString();
		// With the switch "on", key 1 sends returnMessage as obj with 111. Keys 2 and 3 store the
		// orders id, and insuranceFlag "1" picks 112 or 114 while any other flag picks 113 or 115.
		// Keys 4, 5 and 6 send 116, 117 and 120, and other keys send nothing.
		if ("on".equals(SuningBusinessTravelApplication.getInstance().orderFlowSwitch)) {
			if ("1".equals(resultCode)) {
				String resultMessage = ((ResponseValue) resultMap
						.get("returnMessage")).getString();
				Message msg = handler.obtainMessage();
				msg.obj = resultMessage;
				msg.what = 111;
				handler.sendMessage(msg);

			} else if ("2".equals(resultCode)) {

				String insuranceFlag = ((ResponseValue) resultMap
						.get("insuranceFlag")).getString();

				int ordersId = ((ResponseValue) resultMap.get("ordersId")).getInt();
				activity.setOrdersId(ordersId);
				if ("1".equals(insuranceFlag)) {
					handler.sendEmptyMessage(112);
				} else {
					handler.sendEmptyMessage(113);
				}

			} else if ("3".equals(resultCode)) {
				String insuranceFlag = ((ResponseValue) resultMap
						.get("insuranceFlag")).getString();
				String couponAmount = "";
				// newCouponAmount is optional. When it is absent, the activity gets an empty
				// coupon amount alongside the new total.
				if (resultMap.get("newCouponAmount") != null) {
					couponAmount = ((ResponseValue) resultMap
							.get("newCouponAmount")).getString();
				}
				String totalAmount = ((ResponseValue) resultMap.get("totalAmount"))
						.getString();
				activity.setChangedPrice(totalAmount, couponAmount);
				int ordersId = ((ResponseValue) resultMap.get("ordersId")).getInt();
				activity.setOrdersId(ordersId);
				if ("1".equals(insuranceFlag)) {
					handler.sendEmptyMessage(114);
				} else {
					handler.sendEmptyMessage(115);
				}

			} else if ("4".equals(resultCode)) {
				handler.sendEmptyMessage(116);
			} else if ("5".equals(resultCode)) {
				handler.sendEmptyMessage(117);
			} else if ("6".equals(resultCode)) {
				handler.sendEmptyMessage(120);
			}

		} else {
			// With the switch off, keys 2, 1, 4, 0 and 3 map to 11, 21, 22, 23 and 25. Only key 2
			// stores the orders id, and any other key sends nothing.
			if ("2".equals(resultCode)) {
				int ordersId = ((ResponseValue) resultMap.get("ordersId")).getInt();
				activity.setOrdersId(ordersId);
				handler.sendEmptyMessage(11);
			} else if ("1".equals(resultCode)) {
				handler.sendEmptyMessage(21);
			} else if ("4".equals(resultCode)) {
				handler.sendEmptyMessage(22);
			} else if ("0".equals(resultCode)) {
				handler.sendEmptyMessage(23);
			} else if ("3".equals(resultCode)) {
				handler.sendEmptyMessage(25);
			}
		}

	}
}
