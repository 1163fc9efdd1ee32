/*
 * Click listener whose onClick does nothing; the activity it receives is stored but never read.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
  final OrderFillActivity activity;

  EmptyClickListener(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // do nothing..
  }
}
