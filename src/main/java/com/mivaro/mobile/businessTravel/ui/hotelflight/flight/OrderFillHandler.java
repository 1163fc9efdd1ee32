/*
 * Turns msg.what result codes into UI steps on the order fill screen. Most cases close the loading
 * dialog first. Each then shows a toast, opens a confirm dialog wired to one of the activity's
 * dialog listeners, moves to payment or another screen, or updates fields on the activity. Codes
 * not listed fall to default and are ignored. Built with Handler's no-argument constructor, it
 * runs messages on the looper of the thread that creates it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;
import com.mivaro.mobile.businessTravel.utils.DialogHelper;
import com.mivaro.mobile.sdk.device.DeviceInfo;

class OrderFillHandler extends Handler {
  final OrderFillActivity activity;

  OrderFillHandler(OrderFillActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        activity.dismissLoadingDialog();
        // Adopts the address chosen on the address views as the order's address number.
        activity.addressNo = activity.addressViews.sendAddress;
        break;
      case 1:
        activity.dismissLoadingDialog();
        activity.showToast(" error!");
        break;
      case 3:
        activity.dismissLoadingDialog();
        activity.finish();
        break;
      case 4:
        activity.dismissLoadingDialog();
        activity.showToast(" 处理地址失败!");
        break;
      case 5:
        activity.dismissLoadingDialog();
        activity.showToast(" 新建地址失败!");
        break;
      case 10:
        activity.dismissLoadingDialog();
        // Relabels the address button and records the change in addressChanged.
        activity.addressViews.changeAddressButton.setText("新建地址");
        activity.addressChanged = true;
        break;
      case 11:
        activity.dismissLoadingDialog();
        // Payment uses totalPrice as it stands on the activity when the message arrives.
        activity.goToPay(activity.totalPrice);
        break;
      case 12:
        // Only refreshes the amount label; unlike most cases it leaves the loading dialog open.
        activity.orderViews.orderAmountView.setText("订单金额：￥" + AppUtils.formatPrice(String.valueOf(activity.totalPrice)));//总价
        break;
      case 21:
        activity.dismissLoadingDialog();
        activity.showToast("该订单中有顾客已经选择了此航班，请确定，如需付款，请到订单中心，选择付款!");
        break;
      case 22:
        activity.dismissLoadingDialog();
        activity.showToast("此价格机票已经售完，请您重新选择!");
        break;
      case 23:
        activity.dismissLoadingDialog();
        activity.showToast("无此航班，请您重新选择!");
        break;
      case 24:
        activity.dismissLoadingDialog();
        activity.showToast("网络连接异常！");
        break;
      case 25:
        activity.dismissLoadingDialog();
        activity.showToast("价格发生变化，请重新下单！");
        break;
      case 111:
        activity.dismissLoadingDialog();
        // msg.obj must be non-null because toString is called on it; an empty string falls back to
        // the generic failure text.
        String exceptionCode = msg.obj.toString();
        if (exceptionCode == null || "".equals(exceptionCode)) {
          activity.showToast("订单提交失败，请稍后再试！");
        } else {
          activity.showToast(exceptionCode);
        }
        break;
      case 112:
        activity.dismissLoadingDialog();
        // The user's choice is handled by noInsuranceDialog; the handler only shows the prompt.
        DialogHelper.showConfirmWithButtons(activity, activity.noInsuranceDialog, activity.getResources().getString(R.string.app_name),
            "非常抱歉,保险下单失败,是否选择支付无保险的订单!", "确定", "取消");
        break;
      case 113:
        activity.dismissLoadingDialog();
        activity.goToPay(activity.totalPrice);
        break;
      case 114:
        activity.dismissLoadingDialog();
        // changedTotalAmount and couponAmount must be set before 114 or 115 is sent; the coupon part
        // is shown only when couponAmount is non-empty.
        if (!"".equals(activity.couponAmount)) {
          DialogHelper.showConfirmWithButtons(activity, activity.changedPriceNoInsuranceDialog, activity.getResources().getString(R.string.app_name),
              "非常抱歉," + "该订单价格已经变为" + activity.changedTotalAmount + " , 返券为" + activity.couponAmount + " , 并且保险下单失败,是否选择支付无保险的订单!",
              "确定", "取消");
        } else {
          DialogHelper.showConfirmWithButtons(activity, activity.changedPriceNoInsuranceDialog, activity.getResources().getString(R.string.app_name),
              "非常抱歉," + "该订单价格已经变为" + activity.changedTotalAmount + " , 并且保险下单失败,是否选择支付无保险的订单!",
              "确定", "取消");
        }
        break;
      case 115:
        activity.dismissLoadingDialog();
        if (!"".equals(activity.couponAmount)) {
          DialogHelper.showConfirmWithButtons(activity, activity.changedPriceDialog, activity.getResources().getString(R.string.app_name),
              "非常抱歉," + "该订单价格已经变为 " + activity.changedTotalAmount + " , 返券为 " + activity.couponAmount + " , 是否选择继续支付!",
              "确定", "取消");
        } else {
          DialogHelper.showConfirmWithButtons(activity, activity.changedPriceDialog, activity.getResources().getString(R.string.app_name),
              "非常抱歉," + "该订单价格已经变为" + activity.changedTotalAmount + ",是否选择继续支付!",
              "确定", "取消");
        }
        break;
      case 116:
        activity.dismissLoadingDialog();
        activity.showToast("机票已经售罄，请您重新选购!");
        // Sold-out and failed submissions send the user back to the flight track screen, as does a
        // successful cancel.
        activity.openFlightTrack();
        break;
      case 117:
        activity.dismissLoadingDialog();
        activity.showToast("提交订单失败，请您重新选购!");
        activity.openFlightTrack();
        break;
      case 118:
        activity.dismissLoadingDialog();
        // The cancel results use Toast directly rather than activity.showToast.
        Toast.makeText(activity, "订单取消成功！", Toast.LENGTH_SHORT).show();
        activity.openFlightTrack();
        break;
      case 119:
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "订单取消失败！", Toast.LENGTH_SHORT).show();
        // A failed cancel opens the order list instead, without finishing this activity.
        DeviceInfo.startActivity(activity, FlightOrderListActivity.class);
        break;
      case 120:
        activity.dismissLoadingDialog();

        // existingOrderDialog handles the reply to this prompt.
        DialogHelper.showConfirmWithButtons(activity, activity.existingOrderDialog, activity.getResources().getString(R.string.app_name),
            "该订单中有顾客已经选择了此航班,是否到订单中心,选择付款或取消订单!", "确定", "取消");
        break;
      case 121:
        activity.dismissLoadingDialog();
        Toast.makeText(activity, "网络异常！", Toast.LENGTH_SHORT).show();
        break;
      case 560:
        // Only rebuilds the insurance spinner and, like case 12, leaves the loading dialog as it
        // is.
        activity.orderViews.initInsuranceSpinner();
        break;
      default:
        break;
    }
  }
}
