/*
 * Shows the signed-in user's flight orders in a list that FlightOrderListAdapter fills page by
 * page. onCreate finds the list view and then calls loadOrders, which needs that view to exist
 * because it attaches the adapter to it. loadOrders can be called again at any time to throw the
 * adapter away and start over from the first page.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.FlightOrderListAdapter;

/**
 * 机票订单列表：当前用户的全部机票订单，分页加载
 */
public class FlightOrderListActivity extends SuningBusinessTravelActivity {

	/** Receives the cancel results of the rows. */
	public Handler handler = new FlightOrderListHandler(this);
	private ListView listView;
	private FlightOrderListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_order_list);
		setTitleRes(R.string.flight_order_list_title);
		listView = (ListView) findViewById(R.id.flight_order_listview);
		loadOrders();
	}

	/** Loads the list again from its first page: all dates ("0"), every status ("0"). */
	void loadOrders() {
		// Only a reload finds a previous adapter; on the first call from onCreate the field is
		// still null. The old adapter is released before it is replaced.
		if (listAdapter != null) {
			listAdapter.release();
		}
		listAdapter = new FlightOrderListAdapter(listView, this);
		listAdapter.setQueryParams(SuningBusinessTravelApplication.getInstance().userId, "0", "0");
		listView.setAdapter(listAdapter);
		// The adapter is also the scroll listener, so scroll events reach the same object that
		// holds the rows.
		listView.setOnScrollListener(listAdapter);
		listAdapter.loadNextPage(false);
	}
}
