/*
 * Shows a paged list of hotel search results, with one default order and two sort tabs that
 * toggle. onCreate reads the search criteria from the Intent. loadHotels then builds a new
 * HotelListAdapter with those criteria plus a sort type and order, and installs it through
 * setListAdapter, which releases the previous adapter and asks the new one for its first page.
 * Each tab tap repeats this with new sort values, so the list is fetched again from the start
 * rather than re-sorting rows already loaded. The criteria fields are set once and shared by every
 * reload.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

public class HotelListActivity extends SuningBusinessTravelActivity
		implements
			View.OnClickListener {
	private LinearLayout middleTab;
	private LinearLayout rightTab;
	private LinearLayout leftTab;

	private ListView listView;
	/**
	 * listAdapter keeps the installed adapter so it can be released on the next swap; listLoader
	 * points to the same object after each load.
	 */
	private RequestListAdapter listAdapter;
	private String liveCity, hotelLocation, hotelName, liveDate, leaveDate,
			priceRange, daysNum, hotelStars, sortType, sortOrder;

	private Handler handler = new HotelListHandler(this);

	private Bundle extras;
	HotelListAdapter listLoader;
	private ImageView priceSortIcon,timeSortIcon;
	private Button helpButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_normalsearch_list);
		setTitleRes(R.string.hotel_list_title);
		findViews();
		readIntentExtras();
		bindClickListeners();
		// The first load uses the same values as the left tab, ("0", "1"), but does not mark
		// leftTab as selected.
		loadHotels("0", "1");
	}
	

	private void findViews() {
		leftTab = (LinearLayout) findViewById(R.id.hotel_search_list_btn_left);
		middleTab = (LinearLayout) findViewById(R.id.hotel_search_list_btn_middle);
		rightTab = (LinearLayout) findViewById(R.id.hotel_search_list_btn_right);
		listView = (ListView) findViewById(R.id.hotel_search_list_listview);
		helpButton = (Button) findViewById(R.id.hotel_normalsearch_list_btn_help);
		priceSortIcon = (ImageView) findViewById(R.id.sort_by_price_flight);
		timeSortIcon = (ImageView) findViewById(R.id.sort_by_time_img);
		// Both icons start unselected, so the first tap on the middle or right tab sends order
		// "1".
		priceSortIcon.setSelected(false);
		timeSortIcon.setSelected(false);
	}

	/**
	 * The old adapter is released before it is replaced. The new one also becomes the scroll
	 * listener, and loadNextPage(false) starts its first page.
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

	private void loadHotels(String type, String asc) {
		sortType = type;
		sortOrder = asc;
		// daysNum goes to the adapter constructor rather than to setQueryParams, and it is the
		// same for every reload.
		listLoader = new HotelListAdapter(listView, this, handler, daysNum);
		listLoader.setQueryParams(liveCity, hotelLocation, hotelName, liveDate,
				leaveDate, priceRange, hotelStars, sortType, sortOrder);
		setListAdapter(listLoader);
	}

	private void readIntentExtras() {
		extras = getIntent().getExtras();
		// liveCity is required: the call chain assumes the extra is present.
		liveCity = extras.getString("liveCity").toString();
		hotelLocation = extras.getString("hotelLocation");
		hotelName = extras.getString("hotelName");
		liveDate = extras.getString("liveDate");
		leaveDate = extras.getString("leaveDate");
		priceRange = extras.getString("priceRange");
		hotelStars = extras.getString("hotelStars");
		daysNum = extras.getString("daysNum");

	}

	private void bindClickListeners() {
		leftTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		helpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hotel_normalsearch_list_btn_help :
				if(AppUtils.checkPhoneState(this))
					AppUtils.showHotlineDialog(this);
				break;
			case R.id.hotel_search_list_btn_left :
				loadHotels("0", "1");
				leftTab.setSelected(true);
				middleTab.setSelected(false);
				rightTab.setSelected(false);
				break;
			case R.id.hotel_search_list_btn_middle :
				// The middle tab toggles: the first tap selects priceSortIcon and sends ("1",
				// "1"), and the next sends ("1", "0"). The icon keeps its state while other tabs
				// are used, so returning to this tab continues the toggle.
				if(priceSortIcon.isSelected()){
					priceSortIcon.setSelected(false);
					loadHotels("1", "0");
				}else{
					priceSortIcon.setSelected(true);
					loadHotels("1", "1");
				}
				leftTab.setSelected(false);
				middleTab.setSelected(true);
				rightTab.setSelected(false);
				break;
			case R.id.hotel_search_list_btn_right :
				// The right tab toggles timeSortIcon the same way, with type "2".
				if(timeSortIcon.isSelected()){
					timeSortIcon.setSelected(false);
					loadHotels("2", "0");
				}else{
					timeSortIcon.setSelected(true);
					loadHotels("2", "1");
				}
				leftTab.setSelected(false);
				middleTab.setSelected(false);
				rightTab.setSelected(true);
				break;
		}
	}
}
