/*
 * Holds the widgets of the hotel booking screen and wires their click handlers. bindViews must run
 * after the activity has set a layout containing these ids, since every field comes from
 * activity.findViewById. Each listener receives this holder and reaches the activity through its
 * activity field, so the holder is the one link between the buttons and the activity methods they
 * trigger.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;

public class HotelBookViews {
	final HotelBookActivity activity;
	public HotelBookViews(HotelBookActivity activity){
		this.activity = activity;
	}
	
	ImageView logo;
	TextView hotelType;
	TextView hotelName;
	TextView houseNum;
	TextView checkinDate;
	TextView checkoutDate;
    TextView[] personNames;
    public Button earliestTimeButton;
    public Button latestTimeButton;
    TextView linkmanName;
    TextView linkmanTelphone;
    TextView orderPrice;
    CheckBox selector;
    private Button telphoneButton;
    private Button helpButton;
    private Button okButton;
    TableRow[] roomRows;

	final void bindViews(){
		telphoneButton = (Button)activity.findViewById(R.id.hotel_telphone);
	    logo = (ImageView)activity.findViewById(R.id.hotel_logo);
	    hotelType = (TextView)activity.findViewById(R.id.hotel_type);
	    hotelName = (TextView)activity.findViewById(R.id.hotel_name);
	    houseNum = (TextView)activity.findViewById(R.id.hotel_house_num);
	    checkinDate = (TextView)activity.findViewById(R.id.hotel_checkin_date);
	    checkoutDate = (TextView)activity.findViewById(R.id.hotel_checkout_date);
	    // Five name fields, in layout order, one per guest slot.
	    personNames = new TextView[]{
	    		(TextView)activity.findViewById(R.id.hotel_person_name1),
	    		(TextView)activity.findViewById(R.id.hotel_person_name2),
	    		(TextView)activity.findViewById(R.id.hotel_person_name3),
	    		(TextView)activity.findViewById(R.id.hotel_person_name4),
	    		(TextView)activity.findViewById(R.id.hotel_person_name5)
	    };
	    earliestTimeButton = (Button)activity.findViewById(R.id.hotel_earliest_time);
	    latestTimeButton = (Button)activity.findViewById(R.id.hotel_latest_time);
	    linkmanName = (TextView)activity.findViewById(R.id.hotel_linkman_name);
	    linkmanTelphone = (TextView)activity.findViewById(R.id.hotel_linkman_telphone);
	    orderPrice = (TextView)activity.findViewById(R.id.hotel_order_price);
	    selector = (CheckBox)activity.findViewById(R.id.hotel_selector);
	    helpButton = (Button)activity.findViewById(R.id.hotel_help);
	    okButton = (Button)activity.findViewById(R.id.hotel_ok);
	    // Rows for rooms 2 to 5 only, so index 0 maps to the second room; the first room's row is
	    // not part of this array.
	    roomRows = new TableRow[]{
	    		(TableRow)activity.findViewById(R.id.tableRowRoom2),
	    		(TableRow)activity.findViewById(R.id.tableRowRoom3),
	    		(TableRow)activity.findViewById(R.id.tableRowRoom4),
	    		(TableRow)activity.findViewById(R.id.tableRowRoom5)
	    };

	    // These calls dereference the looked-up views, so a missing id in the layout makes
	    // bindViews throw here.
	    houseNum.setOnClickListener(new HouseNumClickListener(this));
	    telphoneButton.setOnClickListener(new TelphoneClickListener(this));
	    earliestTimeButton.setOnClickListener(new EarliestTimeClickListener(this));
	    helpButton.setOnClickListener(new HelpClickListener(this));
	    okButton.setOnClickListener(new OkClickListener(this));
	}
}
