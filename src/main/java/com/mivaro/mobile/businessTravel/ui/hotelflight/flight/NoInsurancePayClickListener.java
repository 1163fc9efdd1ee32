/*
 * On click, pays the order-fill screen's total price minus its total amount, passing the
 * difference to goToPay.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

class NoInsurancePayClickListener implements View.OnClickListener {
  final OrderFillActivity activity;

  NoInsurancePayClickListener(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Subtracts before widening: totalPrice 1200 minus totalAmount 200 pays 1000.0.
    activity.goToPay((double) (activity.totalPrice - activity.totalAmount));
  }
}
