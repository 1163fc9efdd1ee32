/*
 * Shows the hotel check-in agreement text together with a customer-service help button. onCreate
 * sets the layout before initViews so that findViewById can find the views.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * 酒店预约-入住协议
 *
 */
public class HotelRuleActivity extends SuningBusinessTravelActivity {

	private TextView contentView;
	private Button phoneHelpButton;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		contentView = (TextView) findViewById(R.id.hotel_rule_content);
		// The agreement text comes entirely from the hotelbook_treaty_content string resource.
		contentView.setText(R.string.hotelbook_treaty_content);
		phoneHelpButton = (Button) findViewById(R.id.hotel_rule_phone_help);
		// The help button dials customer service only when AppUtils.checkPhoneState allows it.
		phoneHelpButton.setOnClickListener(new RuleHelpClickListener(this));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_rule);
		setTitleRes(R.string.hotel_rule_title_string);
		initViews();
	}

}
