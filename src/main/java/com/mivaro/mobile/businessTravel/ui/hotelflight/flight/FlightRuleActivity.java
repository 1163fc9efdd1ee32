/*
 * Four fields hold the rule texts and four text views show them: setRules fills the fields, and
 * setTextOrHide moves each text into its view. In query mode onCreate only shows the loading
 * dialog and starts FlightRuleCallback with a FlightRuleHandler for this activity, so filling the
 * views is left to that path. Otherwise both steps run straight away in onCreate.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.flight.callback.FlightRuleCallback;

/**
 * 退改签规则: from order fill (mFlag "OrderFillRule") the rules of the fare's ruleCode are queried; from order
 * detail the texts passed in ticketChangeDate, ticketRefund, ticketChange and ticketUpgrate are shown.
 */
public class FlightRuleActivity extends SuningBusinessTravelActivity {

	/**
	 * Package-visible, like the views below, so other classes in this package can reach them.
	 */
	String changeDate, refundRule, changeRule, upgradeRule;
	TextView changeDateView, refundView, changeView, upgradeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_rule);
		setTitleRes(R.string.flight_rule_title);
		changeDateView = (TextView) findViewById(R.id.rule_change_date);
		refundView = (TextView) findViewById(R.id.rule_refund);
		changeView = (TextView) findViewById(R.id.rule_change);
		upgradeView = (TextView) findViewById(R.id.rule_upgrade);
		Intent intent = getIntent();
		// With the literal on the left, a missing mFlag extra cannot throw; a missing flag selects
		// the detail mode.
		if ("OrderFillRule".equals(intent.getStringExtra("mFlag"))) {
			showLoadingRes(R.string.loading);
			new FlightRuleCallback(this, new FlightRuleHandler(this)).requestRule(intent.getStringExtra("ruleCode"));
		} else {
			// A missing extra arrives as null, which later hides its row.
			setRules(intent.getStringExtra("ticketChangeDate"), intent.getStringExtra("ticketRefund"),
					intent.getStringExtra("ticketChange"), intent.getStringExtra("ticketUpgrate"));
			// Each call is independent, so their order doesn't matter.
			setTextOrHide(changeDate, changeDateView);
			setTextOrHide(upgradeRule, upgradeView);
			setTextOrHide(changeRule, changeView);
			setTextOrHide(refundRule, refundView);
		}
	}

	public void setRules(String changeDate, String refund, String change, String upgrade) {
		this.changeDate = changeDate;
		this.refundRule = refund;
		this.changeRule = change;
		this.upgradeRule = upgrade;
	}

	/** Shows the text, or hides its row (label and text) when there is none. */
	void setTextOrHide(String text, TextView view) {
		// Both null and "" hide the row, while a single space (length 1) is shown as text. The
		// parent of each text view is assumed to be its row.
		if (text == null || text.length() == 0) {
			((View) view.getParent()).setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}
}
