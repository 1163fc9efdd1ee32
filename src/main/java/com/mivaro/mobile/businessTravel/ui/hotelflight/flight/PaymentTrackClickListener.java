/*
 * Sends the user from the payment page to the flight tracking page and closes the payment page, so
 * back does not return to it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class PaymentTrackClickListener implements View.OnClickListener {
    final FlightYFBPaymentActivity activity;

    PaymentTrackClickListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.startActivity(activity, FlightTrackActivity.class);
        this.activity.finish();
    }
}
