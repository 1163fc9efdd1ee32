/*
 * Looks up flight details for an origin, destination and date, and reports the outcome to a
 * Handler by message code. Callers call setParams, then submitRequest. submitRequest sends a
 * FlightInfoRequest through an AdapterCallback that calls back onResult or onError here.
 */
package com.mivaro.mobile.businessTravel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.network.callback.AdapterCallback;
import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.payment.FlightInfoRequest;

import java.util.Map;

/**
 * @ClassName: FlightInfoCallback
 * @Description: 航班详情
 */
public class FlightInfoCallback implements ResponseCallback {

	private String orgAirport;
	private String desAirport;
	private String flyDate;
	private Map flightInfo;
	private Handler handler;

	public FlightInfoCallback(Handler h) {
		handler = h;

	}

	/**
	 * Sends the three values from setParams as they are; all three are null until it is called.
	 */
	public void submitRequest() {
		DataCallback callback = new AdapterCallback(this);
		FlightInfoRequest fInfo = new FlightInfoRequest(callback);
		fInfo.setFlightQuery(this.orgAirport, this.desAirport,
				this.flyDate);
		fInfo.execute();
	}

	@Override
	public void onError(int networkCode, String resultMessage) {
		// Any network error is reported as the bare code 514, with no text attached.
		handler.sendEmptyMessage(514);
	}

	public void setParams(String orgAirport, String desAirport, String flyDate) {
		this.orgAirport = orgAirport;
		this.desAirport = desAirport;
		this.flyDate = flyDate;

	}

	@Override
	public void onResult(Map resultMap) {
		// The status code picks the message. "1" sends the flightInfo map as obj with 512, "2"
		// sends 513, "3" or "4" sends the errorMsg text with 562, and any other value sends
		// nothing.
		String statusCode = ((ResponseValue) resultMap.get("statusCode")).getString();

		Message msg = handler.obtainMessage();
		if (statusCode.equals("1")) {
			// The map is kept in the flightInfo field as well as handed to the handler.
			flightInfo = ((ResponseValue) resultMap.get("flightInfo")).getMap();
			msg.obj = flightInfo;
			msg.what = 512;
			handler.sendMessage(msg);
		} else if (statusCode.equals("2")) {
			msg.what = 513;
			handler.sendMessage(msg);
		} else if (statusCode.equals("4") || statusCode.equals("3")) {
			msg.obj = ((ResponseValue) resultMap.get("errorMsg")).getString();
			msg.what = 562;
			handler.sendMessage(msg);
		}

	}

}
