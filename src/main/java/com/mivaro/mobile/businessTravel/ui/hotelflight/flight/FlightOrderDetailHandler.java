/*
 * Handler for the order detail screen that reacts to three message codes. On 557 it dismisses the
 * loading dialog, shows the detail view and binds the order fields. It also wires the two rule
 * buttons and fills in the one-way or return flight rows and the traveller list. On 558 it shows a
 * query failure toast, and on 559 it passes msg.obj as text to getCardTypeName. All data is read
 * from fields the activity must fill before sending 557.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

class FlightOrderDetailHandler extends Handler{

	final FlightOrderDetailActivity activity;

	FlightOrderDetailHandler(FlightOrderDetailActivity activity) {
		// The no-argument Handler constructor binds to the looper of the creating thread, so this
		// must be built on a thread that has one.
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {

			case 557:
				activity.dismissLoadingDialog();
				// The content is revealed before the detail is bound.
				activity.detailViews.detailScrollView.setVisibility(View.VISIBLE);
				activity.bindOrderDetail();
				// Both rule listeners get this handler, not the activity, and reach the activity
				// through its field.
				activity.detailViews.singleBackChangeButton.setOnClickListener(new FlightRuleClickListener(this));
				activity.detailViews.backChangeButton.setOnClickListener(new FlightRefundRuleClickListener(this));
				/**绑定数据到视图*/
				activity.detailViews.orderNumber.setText(activity.orderId);
				activity.detailViews.orderPrices.setText(String.valueOf('\uffe5') + AppUtils.formatPrice(activity.totalAmount));
				// createTime needs at least 10 characters, with the year at 0 to 3, the month at 5
				// to 6 and the day at 8 to 9, as in a yyyy-MM-dd prefix; shorter text throws
				// StringIndexOutOfBoundsException.
				activity.detailViews.orderTime.setText(activity.createTime.substring(0, 4) + activity.getResources().getString(R.string.flight_order_detail_year_prompt)
						+ activity.createTime.substring(5, 7) + activity.getResources().getString(R.string.flight_order_detail_month_prompt) + activity.createTime.substring(8,10) +
						activity.getResources().getString(R.string.flight_order_detail_day_prompt));
				activity.detailViews.payment.setText(activity.paymentType);
				// tripType is matched against resource strings, so it must equal the text for the
				// current locale; a null or unmatched value skips both branches and leaves the
				// flight rows as they were.
				if (null != activity.tripType && activity.tripType.equals(activity.getResources().getString(R.string.flight_order_detail_one_way_name_promt))) {
					activity.detailViews.singleFlightName.setText(activity.getResources().getString(R.string.flight_submit_order_one_way_prompt) + activity.airlineComName + activity.flightNo);
					activity.detailViews.singleFlightDate.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.startTime.substring(0, 10));
					// Characters 11 to 16 are the HH:mm part of a yyyy-MM-dd HH:mm value, so each
					// time string needs at least 16 characters.
					activity.detailViews.singleStartFlightTime.setText(activity.startTime.substring(11, 16) + " ");
					activity.detailViews.singleLandingFlightTime.setText(activity.arriveTime.substring(11, 16) + " ");
					activity.detailViews.singleStartFlightName.setText(activity.startAirport);
					activity.detailViews.singleLandingFlightName.setText(activity.arriveAirport);
					activity.detailViews.singleDetailLayout.setBackgroundResource(R.drawable.stripbg);
					// A one-way order hides the second flight block entirely.
					activity.detailViews.flightDetailLayout.setVisibility(View.GONE);
				} else if (null != activity.tripType && activity.tripType.equals(activity.getResources().getString(R.string.flight_order_detail_back_and_forth_name_promt))) {
					// A return order fills the outbound rows from the plain fields and the return
					// rows from the return fields. The two blocks get top and bottom strip
					// backgrounds.
					activity.detailViews.singleFlightName.setText(activity.getResources().getString(R.string.flight_submit_order_forth_prompt) + activity.airlineComName + activity.flightNo);
					activity.detailViews.singleFlightDate.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.startTime.substring(0, 10));
					activity.detailViews.singleStartFlightTime.setText(activity.startTime.substring(11, 16) + " ");
					activity.detailViews.singleLandingFlightTime.setText(activity.arriveTime.substring(11, 16) + " ");
					activity.detailViews.singleStartFlightName.setText(activity.startAirport);
					activity.detailViews.singleLandingFlightName.setText(activity.arriveAirport);
					activity.detailViews.flightName.setText(activity.getResources().getString(R.string.flight_submit_order_back_prompt) + activity.returnAirlineComName + activity.returnFlightNo);
					activity.detailViews.flightDate.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.returnStartTime.substring(0, 10));
					activity.detailViews.startFlightTime.setText(activity.returnStartTime.substring(11, 16) + " ");
					activity.detailViews.landingFlightTime.setText(activity.returnArriveTime.substring(11, 16) + " ");
					activity.detailViews.startFlightName.setText(activity.returnStartAirport);
					activity.detailViews.landingFlightName.setText(activity.returnArriveAirport);
					activity.detailViews.singleDetailLayout.setBackgroundResource(R.drawable.strip_topbg);
					activity.detailViews.flightDetailLayout.setBackgroundResource(R.drawable.strip_bottombg_normal);
				}
				/**为列表绑定数据适配器*/
				activity.travellerAdapter = new FlightOrderDetailAdapter(activity, activity, activity.tickets,activity.travellers);
				activity.detailViews.customerList.setAdapter(activity.travellerAdapter);
				AppUtils.setListViewHeightByChildren(activity.detailViews.customerList);
				break;
			case 558:
				activity.showToastRes(R.string.flight_order_detail_query_fail_promt);
				activity.dismissLoadingDialog();
				break;
			case 559:
				activity.dismissLoadingDialog();
				// String.valueOf turns a null msg.obj into the text "null" rather than throwing.
				activity.getCardTypeName(String.valueOf(msg.obj));
				break;
		}
	}
}
