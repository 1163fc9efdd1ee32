/*
 * Shows the business-travel hub screen with a hotel-order entry and a flight-order entry, each
 * handled by a login-aware listener. onCreate sets the layout and title, looks up both entry
 * layouts, then binds their listeners.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.order;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

public class HotelFlightOrderActivity extends SuningBusinessTravelActivity {
	
	private RelativeLayout hotelOrderLayout;
	private RelativeLayout flightOrderLayout;

	//绑定监听
	public void bindClickListeners() {
		hotelOrderLayout.setOnClickListener(new HotelOrderEntryListener(this));
		flightOrderLayout.setOnClickListener(new FlightOrderEntryListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_flight);		
		setTitleText("我的商旅");

		this.hotelOrderLayout = (RelativeLayout)findViewById(R.id.hotel_order_layout);
		this.flightOrderLayout = (RelativeLayout)findViewById(R.id.flight_order_layout);
		
		//绑定监听
		bindClickListeners();
	}

}
