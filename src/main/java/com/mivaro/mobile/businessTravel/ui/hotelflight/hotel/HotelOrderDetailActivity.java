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
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 酒店订单详情
 *
 */
public class HotelOrderDetailActivity extends SuningBusinessTravelActivity {

	private com.mivaro.mobile.businessTravel.logic.hotel.HotelOrderDetailQuery orderLoader;
	public OrderDetailViewBinder orderHelper;
	com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelOrderData orderData = new com.mivaro.mobile.businessTravel.ui.hotelflight.model.HotelOrderData();

	private String hotelOrderId;
	private String userId;
	private String fromSource = "from";

	GuestListAdapter orderPresenter;

	private Handler handler = new OrderDetailHandler(this);

	public HotelOrderDetailActivity() {
		orderData.guestNames = new ArrayList<>();
	}

	/**
	 * Static bridge that lets other classes in this package call the private formatDate with the
	 * same arguments.
	 */
	static String access$000(HotelOrderDetailActivity activity, String dateText, String pattern) {
		return activity.formatDate(dateText, pattern);
	}

	String formatDate(String dateText, String pattern) {
		// Date(String) uses the lenient legacy parser and throws IllegalArgumentException on text
		// it cannot read. The pattern is then applied in the default locale.
		Date localDate = new Date(dateText);
		return new SimpleDateFormat(pattern).format(localDate);
	}

	/**
	 * Each call builds a fresh query that gets this activity's handler and the shared orderData,
	 * along with both ids.
	 */
	final void requestOrderDetail() {
		orderLoader = new com.mivaro.mobile.businessTravel.logic.hotel.HotelOrderDetailQuery(this, this.handler, this.orderData);
		orderLoader.setOrderIds(this.hotelOrderId, userId);
		orderLoader.loadOrderDetail();
	}

	/**
	 * Sets the list's height to all its rows plus the dividers between them, so every row is laid
	 * out at once. For example, 3 rows of 100px with a 2px divider give 300 + 2*2 = 304.
	 */
	public void setListViewHeight(ListView listView) {

		ListAdapter localListAdapter = listView.getAdapter();
		if (localListAdapter != null) {
			int i = 0;

			for (int j = 0; j < localListAdapter.getCount(); j++) {
				View localView = localListAdapter.getView(j, null, listView);
				// A spec of 0 is UNSPECIFIED in both directions, so each row reports its natural
				// height.
				localView.measure(0, 0);
				i = i + localView.getMeasuredHeight();
			}

			ViewGroup.LayoutParams localLayoutParams = listView.getLayoutParams();
			localLayoutParams.height = (i + listView.getDividerHeight() * (-1 + localListAdapter.getCount()));
			listView.setLayoutParams(localLayoutParams);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_orderdetails);
		setTitleRes(R.string.hotel_book_order_detail_title_string);

		orderHelper = new OrderDetailViewBinder(this);
		orderHelper.findViews();

		Bundle localIntent = getIntent().getExtras();
		if (localIntent.containsKey("hotelOrderId")) {
			hotelOrderId = localIntent.getString("hotelOrderId");
		} else {
			// A missing id is kept as an empty string, never null.
			hotelOrderId = "";
		}

		if (SuningBusinessTravelApplication.getInstance().userId != null) {
			userId = SuningBusinessTravelApplication.getInstance().userId;
		} else {
			userId = "";
		}
		if (localIntent.containsKey("from")) {
			fromSource = localIntent.getString("from");
		}
		// Posted only after the order id, user id and source are set; OrderDetailHandler decides
		// what 773 does.
		this.handler.sendEmptyMessage(773);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// 4 is KEYCODE_BACK. Requiring repeat count 0 means a held key acts only once.
		if (keyCode == 4 && event.getRepeatCount() == 0) {
			if (fromSource.equals("bookSuccess")) {
				Intent intent = new Intent();
				intent.setClass(this, HotelFlightActivity.class);
				// 67108864 is FLAG_ACTIVITY_CLEAR_TOP. After a successful booking, Back returns to
				// the existing HotelFlightActivity and drops the screens above it.
				intent.setFlags(67108864);
				startActivity(intent);
			} else {
				finish();
			}
			// Returning true consumes the key, so the default Back handling does not also run.
			flag = true;
		} else {
			flag = false;
		}
		return flag;

	}
}
