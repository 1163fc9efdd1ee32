package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * Applies the result of the order-detail query. Every case closes the loading dialog.
 */
class FlightOrderDetailHandler extends Handler{

	final FlightOrderDetailActivity activity;

	FlightOrderDetailHandler(FlightOrderDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {

			case 557:
				activity.dismissLoadingDialog();
				// 0 is View.VISIBLE. The content is revealed before the detail is bound.
				activity.detailViews.contentLayout.setVisibility(0);
				activity.bindOrderDetail();
				activity.detailViews.ruleView.setOnClickListener(new FlightRuleClickListener(this));
				activity.detailViews.refundRuleView.setOnClickListener(new FlightRefundRuleClickListener(this));
				/**绑定数据到视图*/
				activity.detailViews.orderIdText.setText(activity.orderId);
				// Prefixed with the fullwidth currency sign U+FFE5. The amount comes from
				// AppUtils.formatPrice.
				activity.detailViews.priceText.setText(String.valueOf('\uffe5') + AppUtils.formatPrice(activity.orderNo));
				// createTime needs at least 10 characters. Characters 0–3 are the year, 5–6 the
				// month and 8–9 the day, and each part gets a localized suffix. Shorter strings
				// throw StringIndexOutOfBoundsException.
				activity.detailViews.orderDateText.setText(activity.createTime.substring(0, 4) + activity.getResources().getString(R.string.flight_order_detail_year_prompt)
						+ activity.createTime.substring(5, 7) + activity.getResources().getString(R.string.flight_order_detail_month_prompt) + activity.createTime.substring(8,10) +
						activity.getResources().getString(R.string.flight_order_detail_day_prompt));
				activity.detailViews.paymentTypeText.setText(activity.paymentType);
				// tripType is matched against a localized string resource, so the value must equal
				// that text exactly. If it matches neither trip type, both flight blocks stay
				// unfilled.
				if (null != activity.tripType && activity.tripType.equals(activity.getResources().getString(R.string.flight_order_detail_one_way_name_promt))) {
					activity.detailViews.departFlightText.setText(activity.getResources().getString(R.string.flight_submit_order_one_way_prompt) + activity.airlineComName + activity.flightNo);
					// startTime and arriveTime need at least 16 characters. Characters 0–9 are the
					// date and 11–15 are HH:mm.
					activity.detailViews.departDateText.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.startTime.substring(0, 10));
					activity.detailViews.departTimeText.setText(activity.startTime.substring(11, 16) + " ");
					activity.detailViews.departArriveTimeText.setText(activity.arriveTime.substring(11, 16) + " ");
					activity.detailViews.departAirportText.setText(activity.startAirport);
					activity.detailViews.departArriveAirportText.setText(activity.arriveAirport);
					activity.detailViews.departLayout.setBackgroundResource(R.drawable.stripbg);
					// A one-way trip hides the return block and draws the single-strip background.
					activity.detailViews.returnLayout.setVisibility(View.GONE);
				} else if (null != activity.tripType && activity.tripType.equals(activity.getResources().getString(R.string.flight_order_detail_back_and_forth_name_promt))) {
					activity.detailViews.departFlightText.setText(activity.getResources().getString(R.string.flight_submit_order_forth_prompt) + activity.airlineComName + activity.flightNo);
					activity.detailViews.departDateText.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.startTime.substring(0, 10));
					activity.detailViews.departTimeText.setText(activity.startTime.substring(11, 16) + " ");
					activity.detailViews.departArriveTimeText.setText(activity.arriveTime.substring(11, 16) + " ");
					activity.detailViews.departAirportText.setText(activity.startAirport);
					activity.detailViews.departArriveAirportText.setText(activity.arriveAirport);
					activity.detailViews.returnFlightText.setText(activity.getResources().getString(R.string.flight_submit_order_back_prompt) + activity.returnAirlineComName + activity.returnFlightNo);
					activity.detailViews.returnDateText.setText(activity.getResources().getString(R.string.flight_submit_order_flight_date_prompt) + activity.returnStartTime.substring(0, 10));
					activity.detailViews.returnTimeText.setText(activity.returnStartTime.substring(11, 16) + " ");
					activity.detailViews.returnArriveTimeText.setText(activity.returnArriveTime.substring(11, 16) + " ");
					activity.detailViews.returnAirportText.setText(activity.returnStartAirport);
					activity.detailViews.returnArriveAirportText.setText(activity.returnArriveAirport);
					// A round trip stacks the two blocks, with the top strip for the outbound leg
					// and the bottom strip for the return.
					activity.detailViews.departLayout.setBackgroundResource(R.drawable.strip_topbg);
					activity.detailViews.returnLayout.setBackgroundResource(R.drawable.strip_bottombg_normal);
				}
				/**为列表绑定数据适配器*/
				activity.segmentAdapter = new FlightOrderDetailAdapter(activity, activity, activity.segments,activity.returnSegments);
				activity.detailViews.segmentListView.setAdapter(activity.segmentAdapter);
				// Called after setAdapter, so the list already holds the new adapter when it is
				// sized.
				activity.fitListViewHeight(activity.detailViews.segmentListView);
				break;
			case 558:
				activity.showToastRes(R.string.flight_order_detail_query_fail_promt);
				activity.dismissLoadingDialog();
				break;
			case 559:
				activity.dismissLoadingDialog();
				// msg.obj is turned into text with String.valueOf, so a null object arrives as
				// "null".
				activity.resolveCredentialStyle(String.valueOf(msg.obj));
				break;
		}
	}
}
