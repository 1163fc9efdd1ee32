/*
 * Click handler for the two pay mode rows, chosen by view id. The yfb row opens
 * FlightYFBPaymentActivity with the order id, pay price and total amount. The quickpay row builds
 * a FlightPayModePresenter on the activity's paymentHandler, sets its parameters, requests a pay
 * URL and shows a loading dialog. The result comes back through that handler. Clicks on any other
 * view id do nothing.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.flight.callback.FlightPayModePresenter;

class PayModeClickListener implements View.OnClickListener {
	final FlightSelectPayModeActivity activity;

	PayModeClickListener(FlightSelectPayModeActivity activity) {
		super();
        this.activity = activity;
    }

	public void onClick(View view) {
		Intent i;
		switch(view.getId()) {
			case R.id.flight_paymode_relative_yfb:
				i = new Intent();
				i.putExtra("ordersId", activity.orderId);
				// The pay price goes under the key "flag" and the total under "totleAmount", and
				// the receiving activity must read these exact keys.
				i.putExtra("flag", this.activity.payPrice);
				i.putExtra("totleAmount", this.activity.totalAmount);
				i.setClass(this.activity, FlightYFBPaymentActivity.class);
				this.activity.startActivity(i);
				break;
			case R.id.flight_paymode_relative_quickpay:
				// A new presenter is made on every tap and replaces any earlier one on the
				// activity.
				activity.paymentService = new FlightPayModePresenter(this.activity, this.activity.paymentHandler);
				// userId is read from the application object, while epayAccount comes from the
				// session store's user bean.
				activity.userId = SuningBusinessTravelApplication.getInstance().userId;
				// Needs "userBean" in the session store. Without it, reading its userId throws.
				UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
				activity.epayAccount = userBean.userId;
				// Parameter order is orderId, then userId, then the epay account (the user bean's
				// userId).
				this.activity.paymentService.setParams(String.valueOf(activity.orderId), activity.userId, activity.epayAccount);
				this.activity.paymentService.requestPayUrl();
				// The dialog stays up until a handler message dismisses it.
				this.activity.showLoadingRes(R.string.loading);
				break;

		}
	}
}
