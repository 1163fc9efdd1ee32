/*
 * Lets the user browse a city's areas in two groups, chosen with a commerce button and a
 * government button. onCreate reads cityName from the Intent, finds the views and starts a
 * HotelLocationQuery that reports to a HotelLocationHandler. The two lists are stored only through
 * setGovernmentAreas and setCommerceAreas. A button tap hands the matching list to bindAreas,
 * which shows it in the one ListView through a single reused LocationListAdapter.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelLocationQuery;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.util.List;

public class HotelLocationActivity extends SuningBusinessTravelActivity implements View.OnClickListener{

	private String cityName;
	private Button governmentButton,commerceButton,helpButton;
	private ListView listView;
	private LocationListAdapter areaAdapter;
	private HotelLocationQuery locationRequest;
	private Handler handler = new HotelLocationHandler(this);
	private List governmentAreas;
	List commerceAreas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_location);
		setTitleRes(R.string.hotel_normalsearch_hotel_location);
		// cityName is read before requestLocations because the query is made for that city; the
		// Intent must carry extras.
		cityName = getIntent().getExtras().getString("cityName");
		findViews();
		requestLocations();
		
	}

	private void findViews() {
		commerceButton = (Button)findViewById(R.id.hotel_location_commerce);
		commerceButton.setOnClickListener(this);
		governmentButton = (Button)findViewById(R.id.hotel_location_government);
		governmentButton.setOnClickListener(this);
		helpButton = (Button) findViewById(R.id.hotel_location_btn_help);
		helpButton.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.hotel_location_listview);
		// One adapter serves both groups; bindAreas swaps its data instead of creating a new
		// adapter.
		areaAdapter = new LocationListAdapter(this,this);
	}

	/**
	 * A null or empty list is ignored, so the group already on screen stays. A tap before the
	 * matching setter has run changes nothing.
	 */
	void bindAreas(List areas) {
		if (areas != null && areas.size() > 0) {
			areaAdapter.setLocations(areas);
			listView.setAdapter(areaAdapter);
			areaAdapter.notifyDataSetChanged();
		}
	}

	private void requestLocations() {
		locationRequest = new HotelLocationQuery(this, handler);
		locationRequest.queryLocations(cityName);
		// The loading indicator is shown after the request has been issued; this class never hides
		// it.
		showLoadingRes(R.string.loading);
	}

	public void setGovernmentAreas(List governmentAreas) {
		this.governmentAreas = governmentAreas;
	}

	public void setCommerceAreas(List commerceAreas) {
		this.commerceAreas = commerceAreas;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hotel_location_btn_help:
			if(AppUtils.checkPhoneState(this))
				AppUtils.showHotlineDialog(this);
			break;
		case R.id.hotel_location_commerce:
			bindAreas(this.commerceAreas);
			break;
		case R.id.hotel_location_government:
			bindAreas(this.governmentAreas);
			break;
		}
	}

}
