/*
 * Shows the current user's hotel orders as a paged list. onCreate finds the views, makes the list
 * visible and calls loadOrders once. loadOrders builds a HotelOrderListAdapter with the fixed
 * query values held in the fields and installs it through setListAdapter, which starts the first
 * page. Clicks on the help button are handled by OrderCenterCallListener.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.HotelOrderListAdapter;

public class HotelOrderCenterActivity extends SuningBusinessTravelActivity {

	/**
	 * The user id is read once, when the activity object is created; a null id becomes "".
	 */
	private String userId = SuningBusinessTravelApplication.getInstance().userId != null?SuningBusinessTravelApplication.getInstance().userId:"";
	private String pageSize = "10";
	/**
	 * The status filter stays "" for every load in this class.
	 */
	private String orderStatusCriteria = "";
	/**
	 * howLong and pageSize go to the query unchanged on every load.
	 */
	private String howLong = "2";
	private RequestListAdapter listAdapter;
	private ListView listView;
	private HotelOrderListAdapter orderLoader;
	private Button helpButton;
	private LinearLayout listLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order_list);
			setTitleRes(R.string.hotel_order_center_title_string);
			helpButton = (Button)findViewById(R.id.hotel_ordercenter_btn_help);
			listLayout = (LinearLayout) findViewById(R.id.hotel_order_list_linearlayout);
			listLayout.setBackgroundResource(R.drawable.flight_bg);
			listView = (ListView) findViewById(R.id.hotel_order_listview);
			listView.setVisibility(View.VISIBLE);
			loadOrders();
			helpButton.setOnClickListener(new OrderCenterCallListener(this));
	}

	private void loadOrders() {
		orderLoader = new HotelOrderListAdapter(listView, this);
		orderLoader.setQueryParams(userId, pageSize, orderStatusCriteria, howLong);
		setListAdapter(orderLoader);
	}

	/**
	 * release() runs only when an adapter is already installed. Because loadOrders runs once here,
	 * the first and only call skips it.
	 */
	private void setListAdapter(RequestListAdapter adapter) {
		if (listAdapter != null) {
			listAdapter.release();
		}
		listAdapter = adapter;
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(listAdapter);
		listAdapter.loadNextPage(false);
	}

}
