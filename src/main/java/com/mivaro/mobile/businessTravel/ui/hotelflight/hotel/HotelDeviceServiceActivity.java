/*
 * Displays the amenity and payment texts that HotelDetailActivity.openDeviceService puts in its
 * Intent, one screen section per extra. onCreate must call findViews before fillContent, since
 * fillContent writes into the views found there. A section whose extra is missing or equal to the
 * empty string is hidden, while the hotel name is always set. The help button opens the hotline
 * dialog only when AppUtils.checkPhoneState allows it.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

public class HotelDeviceServiceActivity extends SuningBusinessTravelActivity implements View.OnClickListener{

	private TextView hotelNameView,serviceView,roomDeviceView,diningView,recreationView,conferenceView,ccView;
	private Button helpButton;
	private LinearLayout serviceLayout,roomDeviceLayout,diningLayout,recreationLayout,
		conferenceLayout,ccLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_device_service);
		setTitleRes(R.string.hotel_deviceservice_title_string);
		findViews();
		fillContent();
	}

	private void findViews() {
		helpButton = (Button) findViewById(R.id.hotel_device_service_btn_help);
		helpButton.setOnClickListener(this);
		hotelNameView = (TextView) findViewById(R.id.hotel_device_service_hotelname);
		serviceView = (TextView) findViewById(R.id.hotel_device_service_one_content);
		roomDeviceView = (TextView) findViewById(R.id.hotel_room_device_content);
		diningView = (TextView) findViewById(R.id.hotel_device_service_two_content);
		recreationView = (TextView) findViewById(R.id.hotel_device_service_three_content);
		conferenceView = (TextView) findViewById(R.id.hotel_device_service_four_content);
		ccView = (TextView) findViewById(R.id.hotel_device_service_five_content);
		serviceLayout = (LinearLayout)findViewById(R.id.hotel_device_service_layout_one);
		roomDeviceLayout=(LinearLayout)findViewById(R.id.hotel_room_device_layout);
		diningLayout = (LinearLayout)findViewById(R.id.hotel_device_service_layout_two);
		recreationLayout = (LinearLayout)findViewById(R.id.hotel_device_service_layout_three);
		conferenceLayout = (LinearLayout)findViewById(R.id.hotel_device_service_layout_four);
		ccLayout = (LinearLayout)findViewById(R.id.hotel_device_service_layout_five);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hotel_device_service_btn_help:
			if(AppUtils.checkPhoneState(this)){
				AppUtils.showHotlineDialog(this);
			}
			break;
		}
	}
	
	private void fillContent(){
		// getExtras() is used without a null check. openDeviceService always adds "hotelName", so
		// an Intent from that screen always carries extras.
		Bundle extras = getIntent().getExtras();
		// Defaulting every value to "" makes a missing key take the same path as an empty value in
		// the checks below.
		String service = "",room="",dining="",recreation="",conference="",ccAccepted="",hotelName="";
		if(extras.containsKey("service")){
			service = extras.getString("service");
		}
		if(extras.containsKey("room")){
			room = extras.getString("room");
		}
		if(extras.containsKey("dining")){
			dining = extras.getString("dining");
		}
		if(extras.containsKey("recreation")){
			recreation = extras.getString("recreation");
		}
		if(extras.containsKey("conference")){
			conference = extras.getString("conference");
		}
		if(extras.containsKey("ccAccepted")){
			ccAccepted = extras.getString("ccAccepted");
		}
		if(extras.containsKey("hotelName")){
			hotelName = extras.getString("hotelName");
		}
		// A section is hidden only when its text equals "". Any other value, including text with
		// only spaces, is shown as it is.
		if(!"".equals(service)){
			serviceView.setText(service);
		}else{
			serviceLayout.setVisibility(View.GONE);
		}
		if(!"".equals(room)){
			roomDeviceView.setText(room);
		}else{
			roomDeviceLayout.setVisibility(View.GONE);
		}
		// For example, when the detail screen's YlDiningAmentities list is empty, no "dining" key
		// is sent, dining stays "" and diningLayout becomes GONE.
		if(!"".equals(dining)){
			diningView.setText(dining);
		}else{
			diningLayout.setVisibility(View.GONE);
		}
		if(!"".equals(recreation)){
			recreationView.setText(recreation);
		}else{
			recreationLayout.setVisibility(View.GONE);
		}
		if(!"".equals(conference)){
			conferenceView.setText(conference);
		}else{
			conferenceLayout.setVisibility(View.GONE);
		}
		// ccAccepted holds the detail hotelData "ccAccepted" string, copied from the first
		// screen's data without change.
		if(!"".equals(ccAccepted)){
			ccView.setText(ccAccepted);
		}else{
			ccLayout.setVisibility(View.GONE);
		}
		// The name is set with no check, so a missing "hotelName" extra shows as blank text.
		hotelNameView.setText(hotelName);
	}

}
