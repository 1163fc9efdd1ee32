/*
 * Shows a single refund-rule text. In query mode it shows the loading dialog and hands six extras
 * to FlightRefundPresenter together with a FlightRefundRuleHandler, which later writes the text
 * into refundRuleView and closes the dialog. In detail mode the "ticketRefund" extra goes straight
 * into the view.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.flight.callback.FlightRefundPresenter;

/**
 * 退改签规则 (rule switch on): from order fill (mFlag "OrderFillRule") the supplier's refund rule of the fare is
 * queried; from order detail the text passed in ticketRefund is shown.
 */
public class FlightRuleNewActivity extends SuningBusinessTravelActivity {

	/**
	 * Package-visible because FlightRefundRuleHandler sets its text.
	 */
	TextView refundRuleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_rule_new);
		setTitleRes(R.string.flight_rule_title);
		refundRuleView = (TextView) findViewById(R.id.refund_rule);
		Intent intent = getIntent();
		if ("OrderFillRule".equals(intent.getStringExtra("mFlag"))) {
			// The dialog is shown before the request starts so that the handler always has
			// something to dismiss.
			showLoadingRes(R.string.loading);
			new FlightRefundPresenter(this, this, new FlightRefundRuleHandler(this)).requestRefund(intent.getStringExtra("supplyId"),
					intent.getStringExtra("ruleCode"), intent.getStringExtra("company"), intent.getStringExtra("room"),
					intent.getStringExtra("fDate"), intent.getStringExtra("supplyPolicyId"));
		} else {
			// A missing extra is null, which TextView shows as empty text.
			refundRuleView.setText(intent.getStringExtra("ticketRefund"));
		}
	}
}
