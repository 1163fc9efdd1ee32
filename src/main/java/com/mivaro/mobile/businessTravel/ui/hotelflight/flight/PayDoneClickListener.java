/*
 * On click, opens the flight order list through DeviceInfo.startActivity and then finishes the pay
 * mode activity, so back does not return to it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class PayDoneClickListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    PayDoneClickListener(FlightSelectPayModeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        DeviceInfo.startActivity(this.activity, FlightOrderListActivity.class);
        this.activity.finish();
    }
}
