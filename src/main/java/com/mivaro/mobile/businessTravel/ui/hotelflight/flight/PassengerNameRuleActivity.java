/*
 * Shows the rules for filling in passenger names and identity documents. onCreate sets the layout
 * and title, then initViews fills three text views with fixed string resources; nothing on the
 * page changes after that.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

/**
 * 登机人姓名及证件填写规则页面
 */
public class PassengerNameRuleActivity extends SuningBusinessTravelActivity {

    private TextView ruleTextView;
    private TextView ruleTitleView;
    private TextView ruleContentView;

    /**
     * 初始化页面控件
     */
    private void initViews() {
        ruleTextView = (TextView) findViewById(R.id.flight_passenger_name_rule_textview);
        ruleTitleView = (TextView) findViewById(R.id.flight_certificate_fill_rule_title);
        ruleContentView = (TextView) findViewById(R.id.flight_certificate_fill_rule_content);
        // Text comes from string resources, so the wording changes in the resources, not in code.
        ruleTextView.setText(R.string.flight_passenger_name_fill_rule);
        ruleTitleView.setText(R.string.flight_certificate_fill_rule_title_string);
        ruleContentView.setText(R.string.flight_certificate_fill_rule_content_string);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since the views are looked up by id in it.
        setContentView(R.layout.activity_flight_passenger_name_rule);
        setTitleRes(R.string.flight_passenger_name_rule_title);
        initViews();
    }

}
