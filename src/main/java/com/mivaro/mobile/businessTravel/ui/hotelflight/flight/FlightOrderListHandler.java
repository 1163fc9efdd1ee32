/*
 * Reacts to order-cancel outcomes for FlightOrderListActivity. Each handled code hides the loading
 * dialog and shows a toast. A successful cancel (118) also reloads the orders.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 机票订单列表页消息处理
 */
class FlightOrderListHandler extends Handler {
    final FlightOrderListActivity activity;

    FlightOrderListHandler(final FlightOrderListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 118:
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "订单取消成功！", Toast.LENGTH_SHORT).show();
                activity.loadOrders();
                break;
            case 119:
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "订单取消失败！", Toast.LENGTH_SHORT).show();
                break;
            case 121:
                activity.dismissLoadingDialog();
                Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Other codes leave the loading dialog as it is.
                break;
        }
    }
}
