/*
 * Opens a flight rule screen for the outbound leg and always passes ruleCode and mFlag.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

/** 显示去程航班退改信息 */
class ShowGoFlightRuleListener implements View.OnClickListener {

	final FlightOrderFillViews owner;
	
	ShowGoFlightRuleListener(FlightOrderFillViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ruleCode", owner.rule);
		intent.putExtra("mFlag", "OrderFillRule");
		// Only the exact value "on" selects FlightRuleNewActivity with the supplier, company,
		// room, date and policy extras. A null or any other value opens FlightRuleActivity with
		// just the rule code and the flag.
		if("on".equals(SuningBusinessTravelApplication.getInstance().ruleSwitch)){
			intent.putExtra("supplyId", owner.supplyId);
			intent.putExtra("company", owner.company);
			intent.putExtra("room", owner.room);
			intent.putExtra("fDate", owner.flightDate);
			intent.putExtra("supplyPolicyId", owner.supplyPolicyId);
			intent.setClass(owner.activity, FlightRuleNewActivity.class);	
		} else {
			intent.setClass(owner.activity, FlightRuleActivity.class);
		}
		owner.activity.startActivity(intent);
	}

}
