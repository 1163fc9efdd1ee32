/*
 * Sends the user from the payment page to the flight order list and closes the payment page, so
 * back does not return to it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class PaymentOrderListClickListener implements View.OnClickListener {

    final FlightYFBPaymentActivity activity;

    PaymentOrderListClickListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.startActivity(activity, FlightOrderListActivity.class);
        this.activity.finish();
    }
}
