/*
 * Turns numeric result codes posted by payment and balance-query work into screen updates on the
 * flight payment activity it holds. Every listed case first dismisses the loading dialog, then
 * shows an alert, an error dialog or a result dialog. A few cases also disable the password field
 * and pay button, or open the success screen. It reads state the activity filled in beforehand:
 * the order id, the balance holder's fields and the payment code. A code not listed in the switch
 * does nothing, so any loading dialog stays on screen.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class PaymentHandler extends Handler {
    /**
     * The activity whose dialogs, views and fields every case reads or changes; it is held for the
     * handler's whole lifetime.
     */
    final FlightYFBPaymentActivity activity;

    PaymentHandler(final FlightYFBPaymentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: // 支付成功
                activity.dismissLoadingDialog();
                activity.showResultDialog("恭喜您支付成功！");
                Intent successIntent = new Intent();
                successIntent.setClass(activity, FlightPaySuccessActivity.class);
                // The order id is passed as a string extra under the key "orderId", whatever its
                // numeric type on the activity.
                successIntent.putExtra("orderId", String.valueOf(activity.orderId));
                activity.startActivity(successIntent);
                break;

            case 101: // 获取易付宝余额信息成功
                activity.dismissLoadingDialog();
                // Stores the balance in the application singleton with thousands separators and
                // surrounding spaces removed, so "1,234.50 " becomes "1234.50".
                SuningBusinessTravelApplication.getInstance().yifubaoBalance = activity.balanceHolder.balance.replace(",",
                        "").trim();
                break;

            case 200: // 失败
                activity.dismissLoadingDialog();
                activity.showAlert("对不起，本次支付失败！");
                break;

            case 201: // 获取易付宝余额信息失败
                activity.dismissLoadingDialog();
                activity.showAlert("查询易付宝余额失败");
                // A failed balance lookup disables both password entry and the pay button, so no
                // payment can be attempted from this screen.
                activity.passwordInput.setEnabled(false);
                activity.payButton.setEnabled(false);
                break;

            case 300: // 易付宝支付失败
                activity.dismissLoadingDialog();
                activity.showAlert(activity.balanceHolder.passwordErrorMessage);
                // Only payment code "3" locks the form; any other code shows the message and
                // leaves the user free to retry.
                if ("3".equals(activity.paymentCode)) {
                    activity.passwordInput.setEnabled(false);
                    activity.payButton.setEnabled(false);
                }
                break;
            case 400:
                activity.dismissLoadingDialog();
                // Stock shortage and timeout with refund go through showErrorDialog instead of an
                // alert.
                activity.showErrorDialog("非常抱歉，机票库存不足，您可重新选择航班！");
                break;

            case 500:
                activity.dismissLoadingDialog();
                activity.showAlert("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 600:
                activity.dismissLoadingDialog();
                activity.showResultDialog("订单已超时，并自动取消，或已完成支付，您可查看最新状态");
                break;
            case 700:
                activity.dismissLoadingDialog();
                activity.showAlert("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 800:
                activity.dismissLoadingDialog();
                activity.showErrorDialog("订单已超时，并自动取消，系统将在5分钟后办理退款！");
                break;
            case 900:
                activity.dismissLoadingDialog();
                activity.showAlert("非常抱歉，系统繁忙，请稍后再试！");
                break;
            case 1000: // 网络异常
                activity.dismissLoadingDialog();
                activity.showErrorDialog("网络连接异常！");
                break;

        }
    }

}
