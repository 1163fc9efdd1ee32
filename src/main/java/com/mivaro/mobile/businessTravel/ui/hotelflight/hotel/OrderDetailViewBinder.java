/*
 * Looks up the views of the hotel order detail layout in HotelOrderDetailActivity and keeps them
 * in package fields, which OrderDetailHandler fills with order data. findViews must run after the
 * activity's layout is set, or each findViewById call returns null. It must also run before the
 * handler's 774 message writes to these fields. It also wires the telephone button to
 * PhoneClickListener, which reaches the activity through this binder.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

/**
 * 订单详情视图绑定.
 */
public class OrderDetailViewBinder
{
	/**
	 * Read by PhoneClickListener to reach the activity for the phone check and hotline dialog.
	 */
	final HotelOrderDetailActivity activity;

	 TextView hotelName;
	 RatingBar star;
	 TextView hotelAddress;
	 TextView roomTypeName;

	 TextView checkDate;
	 TextView roomAmount;
	 TextView paymentType;

	 TextView dailyAvgPrice;
	 TextView totalPrice;
	 ListView guestsList;

	 TextView arrivalEarlyTime;
	 TextView arrivalLateTime;

	 TextView linkerName;
	 TextView linkerMobile;
	 private Button telButton;

	public OrderDetailViewBinder(HotelOrderDetailActivity activity)
	{
		this.activity = activity;
	}

	final void findViews()
	{
		 hotelName = (TextView) activity.findViewById(R.id.hotelName);
		 star = (RatingBar) activity.findViewById(R.id.star);
		 hotelAddress = (TextView) activity.findViewById(R.id.hotelAddress);
		 roomTypeName = (TextView) activity.findViewById(R.id.roomTypeName);

		 checkDate = (TextView) activity.findViewById(R.id.checkDate);
		 roomAmount = (TextView) activity.findViewById(R.id.roomAmount);
		 paymentType = (TextView) activity.findViewById(R.id.paymentTypeStr);

		 dailyAvgPrice = (TextView) activity.findViewById(R.id.dailyAvgPrice);
		 totalPrice = (TextView) activity.findViewById(R.id.totalPrice);
		 guestsList = (ListView) activity.findViewById(R.id.hotel_orderdetail_guests_list);

		 arrivalEarlyTime = (TextView) activity.findViewById(R.id.arrivalEarlyTime);
		 arrivalLateTime = (TextView) activity.findViewById(R.id.arrivalLateTime);

		 linkerName = (TextView) activity.findViewById(R.id.linkerName);
		 linkerMobile = (TextView) activity.findViewById(R.id.linkerMobile);

		// telButton is used only here to attach its listener, so it stays private while the other
		// views are package fields.
		telButton = (Button) activity.findViewById(R.id.hotel_telphone);
		telButton.setOnClickListener(new PhoneClickListener(this));
	}


}
