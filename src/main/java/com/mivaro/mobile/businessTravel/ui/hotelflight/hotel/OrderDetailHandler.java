/*
 * Drives the hotel order detail screen through three message codes. Code 773 shows the loading
 * dialog and starts requestOrderDetail. Code 774 closes the dialog and copies orderData into the
 * views held by orderHelper. Code 775 shows the error text carried in the message Bundle. The 774
 * branch reads the activity's orderData and orderHelper fields, so the data must be filled and the
 * views found before that message arrives.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

/**
 * 酒店订单详情处理器.
 */
class OrderDetailHandler extends Handler
{
	final HotelOrderDetailActivity activity;

	OrderDetailHandler(HotelOrderDetailActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case 773:
			activity.showLoadingRes(R.string.waitforloading);
			activity.requestOrderDetail();
			break;
		// 酒店订单详情数据的返回
		case 774:
			// The int fields roomAmount, dailyAvgPrice and totalPrice go through Integer.toString
			// before setText. TextView.setText(int) would treat a plain int as a string resource
			// id.
			activity.dismissLoadingDialog();
			// 酒店名称
			activity.orderHelper.hotelName.setText(activity.orderData.hotelName);
			// 酒店星级
			activity.orderHelper.star.setRating(activity.orderData.category);
			// 酒店地址
			activity.orderHelper.hotelAddress.setText(activity.orderData.hotelAddress);
			// 房型名称
			activity.orderHelper.roomTypeName.setText(activity.orderData.roomTypeName);
			// 入离时间
			activity.orderHelper.checkDate.setText(activity.formatDate(
					activity.orderData.checkInDate, "yyyy-MM-dd")
					+ activity
							.getString(R.string.hotel_order_detail_to_string)
					+ activity.formatDate(activity.orderData.checkOutDate, "yyyy-MM-dd"));
			// 预定间数
			activity.orderHelper.roomAmount.setText(Integer
					.toString(activity.orderData.roomAmount));
			// 支付方式
			activity.orderHelper.paymentType.setText(activity.orderData.paymentTypeStr);
			// 日均价格
			activity.orderHelper.dailyAvgPrice.setText("￥" + Integer
					.toString(activity.orderData.dailyAvgPrice));
			// 房费总计价格
			activity.orderHelper.totalPrice.setText("￥" + Integer
					.toString(activity.orderData.totalPrice));
			// 抵店时间
			activity.orderHelper.arrivalEarlyTime.setText(activity.formatDate(
					activity.orderData.arrivalEarlyTime, "HH:mm"));
			// Both arrival times use the same HH:mm format, so only the time of day is shown.
			activity.orderHelper.arrivalLateTime.setText(activity.formatDate(
					activity.orderData.arrivalLateTime, "HH:mm"));

			// 联系人信息
			activity.orderHelper.linkerName.setText(activity.orderData.contacterName);
			activity.orderHelper.linkerMobile.setText(activity.orderData.contacterMobile);

			// 客人列表
			activity.guestAdapter = new GuestListAdapter(activity,
					activity, activity.orderData.guestNames);
			// A new GuestListAdapter is built on each 774 message from orderData.guestNames and
			// replaces any earlier one.
			activity.orderHelper.guestsList
					.setAdapter(activity.guestAdapter);
			activity.setListViewHeight(activity.orderHelper.guestsList);
			break;

		case 775:
			// The sender must put the text under the key "why". Unlike 774, this branch leaves the
			// loading dialog as it is.
			Bundle data = msg.getData();
			String errorMsg = data.getString("why");
			// 显示原因
			activity.showToast(errorMsg);
			break;
		}
	}
}
