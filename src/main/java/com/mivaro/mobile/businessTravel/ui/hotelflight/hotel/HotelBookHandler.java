/*
 * Routes messages posted to it into calls on the HotelBookActivity it was built with. Message 768
 * submits the order and 769 shows a loading dialog and loads data. 770 hides the dialog, 771
 * handles the order check result carried in the message's Bundle, and 772 shows a timeout toast.
 * Cases 770, 771 and 772 end by dismissing the dialog, and any other message does nothing.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.sysinfo.DeviceInfoRequest;

class HotelBookHandler extends Handler {

	final HotelBookActivity activity;

	HotelBookHandler(HotelBookActivity bookActivity) {
		super();
		activity = bookActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 768:
			activity.submitOrder();
			break;
		case 769:
			activity.showLoadingRes(R.string.waitforloading);
			activity.initData();
			break;
		case 770:
			activity.dismissLoadingDialog();
			break;
		case 771:
			String checkResult;
			checkResult = msg.getData().getString("CheckResult");
			// A CheckResult that is present and empty counts as success. A device-info request is
			// sent with the logged-in user's id and the order id, then the success screen opens
			// with the order id and order number.
			if (checkResult != null && "".equals(checkResult)) {
				String orderId = msg.getData().getString("xfOrderId");
				String xfOrderNo = msg.getData().getString("XfOrderNo");
				UserBean userBean = (UserBean) AppConfig.getInstance().getSessionStore().find("userBean");
				new DeviceInfoRequest(activity, SuningBusinessTravelApplication.getInstance().sessionId, "R",
						userBean.userId, String.valueOf(orderId)).requestWithDialog();
				Intent intent = new Intent();
				intent.setClass(activity, HotelBookSuccessActivity.class);
				intent.putExtra("hotelOrderId", orderId);
				intent.putExtra("XfOrderNo", xfOrderNo);
				activity.startActivity(intent);
			} else {
				// Any other result is text to show. If it equals the assure-dialog string resource
				// the user gets a confirm dialog, otherwise a toast.
				String assureMessage = activity.getString(R.string.hotel_book_assure_dialog_string);
				if (assureMessage.equals(checkResult)) {
					activity.showConfirmDialog(activity, assureMessage);
				} else {
					activity.showToast(checkResult);
				}
			}
			activity.dismissLoadingDialog();
			break;
		case 772:
			activity.showToastRes(R.string.request_timeout);
			activity.dismissLoadingDialog();
			break;
		}
	}
}
