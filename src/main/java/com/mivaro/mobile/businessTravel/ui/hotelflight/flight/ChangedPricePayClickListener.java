/*
 * Handles the pay click after a price change by passing the changed total, parsed as a double, to
 * goToPay.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

class ChangedPricePayClickListener implements View.OnClickListener {
  final OrderFillActivity activity;

  ChangedPricePayClickListener(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // changedTotalAmount must parse as a number, or Double.valueOf throws NumberFormatException.
    activity.goToPay(Double.valueOf(activity.changedTotalAmount));
  }
}
