/*
 * Handler for pay mode results, keyed by message code. Each handled code first dismisses the
 * loading dialog. Code 300 opens FlightQuickPayActivity with the order id and the activity's
 * payUrl. Codes 400 to 800 show a fixed message through showAlert, showYfbDialog or
 * showQuickPayDialog. Any other code is ignored and leaves the dialog showing.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PayModeHandler extends Handler {
    final FlightSelectPayModeActivity activity;

    PayModeHandler(FlightSelectPayModeActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        Intent i;
        switch(msg.what){
            case 300:
                activity.dismissLoadingDialog();

                    i = new Intent();
                    i.setClass(this.activity, FlightQuickPayActivity.class);
                    i.putExtra("ordersId", activity.orderId);
                    // payUrl must already be set on the activity before code 300 is sent.
                    i.putExtra("payUrl", this.activity.payUrl);
                    this.activity.startActivity(i);
                break;
            case 400:
                activity.dismissLoadingDialog();
                this.activity.showAlert("对不起，本次支付失败！");
                break;
            case 500:
                this.activity.dismissLoadingDialog();
                // Code 500 uses the yfb dialog and code 700 uses the quick pay dialog, so these
                // two get their own dialogs rather than a plain alert.
                this.activity.showYfbDialog("非常抱歉，机票库存不足，您可重新选择航班！");
                break;
            case 600:
                this.activity.dismissLoadingDialog();
                // Codes 600 and 800 show the same message through showAlert.
                this.activity.showAlert("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 700:
                this.activity.dismissLoadingDialog();
                this.activity.showQuickPayDialog("订单已超时，并自动取消，或已完成支付，您可查看最新状态！");
                break;
            case 800:
                this.activity.dismissLoadingDialog();
                this.activity.showAlert("非常抱歉，系统繁忙，请稍后再试！");
                break;

        }
    }
}
