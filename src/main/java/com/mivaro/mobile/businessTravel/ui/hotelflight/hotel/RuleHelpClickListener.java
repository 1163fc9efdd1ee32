/*
 * Click handler for the agreement screen's help button. It calls AppUtils.callServicePhone only
 * when AppUtils.checkPhoneState returns true for that activity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.businessTravel.utils.AppUtils;

/**
 * 点击拨打客服电话按钮事件
 *
 */
class RuleHelpClickListener implements View.OnClickListener {
	
	final HotelRuleActivity activity;

	RuleHelpClickListener(HotelRuleActivity ruleActivity) {
		activity = ruleActivity;
	}

	@Override
	public void onClick(View view) {
		if (AppUtils.checkPhoneState(activity)) {
			AppUtils.callServicePhone(activity);
		}
	}
}
