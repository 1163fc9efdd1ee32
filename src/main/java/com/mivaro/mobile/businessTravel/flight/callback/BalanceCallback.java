/*
 * Fetches a user's balance and shows it through a FlightYFBBalanceHolder. requestBalance sends a
 * BalanceRequest whose AdapterCallback routes the reply to onResult. onResult writes the balance
 * into the holder and into this object, posts PriceTextUpdater to the handler's thread, then sends
 * 101 when errorCode is empty and 201 otherwise.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.BalanceRequest;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightYFBBalanceHolder;

import java.util.Map;

/**
 * @ClassName: BalanceCallback
 */
public class BalanceCallback implements ResponseCallback {

	String balance;
	private DataCallback listener;
	private Handler handler;
	private String errorCode;
	FlightYFBBalanceHolder balanceHolder;
	Context context;

	public BalanceCallback(Handler h, FlightYFBBalanceHolder item, Context context) {

		this.handler = h;
		listener = new AdapterCallback(this);
		this.balanceHolder = item;
		this.context = context;

	}

	/**
	 * Network errors post nothing, so the handler receives neither 101 nor 201.
	 */
	@Override
	public void onError(int networkCode, String resultMessage) {

	}

	public void requestBalance(String userId) {
		BalanceRequest bRequest = new BalanceRequest(listener);
		bRequest.setUserId(userId);
		bRequest.execute();

	}

	@Override
	public void onResult(Map resultMap) {
		balance = ((ResponseValue) resultMap.get("balance")).getString();
		errorCode = ((ResponseValue) resultMap.get("errorCode")).getString();

		// An empty balance becomes "0.00" in both the holder and this object. For example, ""
		// gives "0.00", while "12.50" passes through unchanged.
		if ("".equals(balance)) {
			balanceHolder.balance = "0.00";
			balance = "0.00";
		} else {
			balanceHolder.balance = balance;
		}
		handler.post(new PriceTextUpdater(this));
		if ("".equals(errorCode)) {
			handler.sendEmptyMessage(101);
		} else {
			handler.sendEmptyMessage(201);
		}

	}

}
