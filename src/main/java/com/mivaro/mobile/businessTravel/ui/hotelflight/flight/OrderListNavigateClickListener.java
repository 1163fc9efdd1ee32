/*
 * On click, opens the flight order list and closes the current order fill screen.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.device.DeviceInfo;

class OrderListNavigateClickListener implements View.OnClickListener {
  final OrderFillActivity activity;

  OrderListNavigateClickListener(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    DeviceInfo.startActivity(activity, FlightOrderListActivity.class);
    // Finishing after the start removes this screen from the back stack.
    activity.finish();
  }
}
