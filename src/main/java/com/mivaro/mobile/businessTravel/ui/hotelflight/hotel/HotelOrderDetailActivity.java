/*
 * Shows one hotel order's details. onCreate wires views through OrderDetailViewBinder, reads the
 * order id and caller tag from the intent and the user id from the application, then posts message
 * 773 to OrderDetailHandler. requestOrderDetail hands that handler and the shared orderData to
 * HotelOrderDetailQuery, so the query works on orderData and can report through the same handler.
 * Back goes to HotelFlightActivity or simply closes, depending on where the screen was opened
 * from.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelOrderDetailQuery;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelOrderData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 酒店订单详情
 *
 */
public class HotelOrderDetailActivity extends SuningBusinessTravelActivity {

	private HotelOrderDetailQuery orderLoader;
	public OrderDetailViewBinder orderHelper;
	/**
	 * Passed to HotelOrderDetailQuery. The constructor gives guestNames an empty list, so it is
	 * not null before loading.
	 */
	HotelOrderData orderData = new HotelOrderData();

	private String hotelOrderId;
	private String userId;
	private String fromSource = "from";

	GuestListAdapter guestAdapter;

	private Handler handler = new OrderDetailHandler(this);

	public HotelOrderDetailActivity() {
		orderData.guestNames = new ArrayList<>();
	}

	static String formatDate(HotelOrderDetailActivity activity, String dateText, String pattern) {
		return activity.formatDate(dateText, pattern);
	}

	/**
	 * Parses dateText with the legacy Date(String) constructor, so the text must be in a form that
	 * constructor accepts, then formats it with pattern in the default locale.
	 */
	String formatDate(String dateText, String pattern) {
		Date date = new Date(dateText);
		return new SimpleDateFormat(pattern).format(date);
	}

	final void requestOrderDetail() {
		orderLoader = new HotelOrderDetailQuery(this, this.handler, this.orderData);
		orderLoader.setOrderIds(this.hotelOrderId, userId);
		orderLoader.loadOrderDetail();
	}

	public void setListViewHeight(ListView listView) {

		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;

			for (int j = 0; j < adapter.getCount(); j++) {
				View itemView = adapter.getView(j, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				itemView.measure(0, 0);
				totalHeight = totalHeight + itemView.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows, e.g. three 100px rows with 2px dividers
			// give 304px.
			params.height = totalHeight + listView.getDividerHeight() * (-1 + adapter.getCount());
			listView.setLayoutParams(params);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_orderdetails);
		setTitleRes(R.string.hotel_book_order_detail_title_string);

		orderHelper = new OrderDetailViewBinder(this);
		orderHelper.findViews();

		// Extras must be present. A missing order id becomes an empty string, and fromSource keeps
		// "from" unless the caller sent one.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("hotelOrderId")) {
			hotelOrderId = extras.getString("hotelOrderId");
		} else {
			hotelOrderId = "";
		}

		if (SuningBusinessTravelApplication.getInstance().userId != null) {
			userId = SuningBusinessTravelApplication.getInstance().userId;
		} else {
			userId = "";
		}
		if (extras.containsKey("from")) {
			fromSource = extras.getString("from");
		}
		this.handler.sendEmptyMessage(773);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Requiring repeat count 0 means a held key acts only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (fromSource.equals("bookSuccess")) {
				Intent intent = new Intent();
				intent.setClass(this, HotelFlightActivity.class);
				// After a successful booking, Back returns to
				// the existing HotelFlightActivity and drops the screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				finish();
			}
			flag = true;
		} else {
			flag = false;
		}
		return flag;

	}
}
