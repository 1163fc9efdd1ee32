/*
 * Does the same job as ShowGoFlightRuleListener for the return leg: it opens one of two rule
 * activities and always passes returnRule as ruleCode along with the mFlag value.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

/** 显示返程航班退改信息 */
class ShowReturnFlightRuleListener implements View.OnClickListener {

	final FlightOrderFillViews owner;

	ShowReturnFlightRuleListener(FlightOrderFillViews owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// ruleCode carries returnRule rather than rule, so this listener never shows the outbound
		// rule.
		intent.putExtra("ruleCode", owner.returnRule);
		intent.putExtra("mFlag", "OrderFillRule");
		// The return leg uses returnFlightDate and the return fields. Any ruleSwitch value other than
		// "on", including null, falls back to FlightRuleActivity.
		if ("on".equals(SuningBusinessTravelApplication.getInstance().ruleSwitch)) {
			intent.putExtra("supplyId", owner.returnSupplyId);
			intent.putExtra("company", owner.returnCompany);
			intent.putExtra("room", owner.returnRoom);
			intent.putExtra("fDate", owner.returnFlightDate);
			intent.putExtra("supplyPolicyId", owner.returnSupplyPolicyId);
			intent.setClass(owner.activity, FlightRuleNewActivity.class);
		} else {
			intent.setClass(owner.activity, FlightRuleActivity.class);
		}
		// startActivity is used without a request code, so no result comes back to this screen.
		owner.activity.startActivity(intent);
	}

}
