/*
 * Cancels the current order on click by passing the activity's user id and order id to a cancel
 * presenter that reports back through the activity's handler, then shows a loading message.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.businessTravel.flight.callback.CancelOrderPresenter;

class CancelOrderClickListener implements View.OnClickListener {
  final OrderFillActivity activity;

  CancelOrderClickListener(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    CancelOrderPresenter presenter = new CancelOrderPresenter(activity.handler);
    presenter.setParams(activity.userId, String.valueOf(activity.ordersId));
    presenter.cancelOrder();
    activity.showLoadingMessage("正在取消中...");
  }
}
