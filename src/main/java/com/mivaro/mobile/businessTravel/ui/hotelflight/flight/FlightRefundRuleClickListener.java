/*
 * Opens the ticket rule screen from the order detail, filled with the refund-side values held by
 * the activity behind FlightOrderDetailHandler.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class FlightRefundRuleClickListener implements android.view.View.OnClickListener
{
  final FlightOrderDetailHandler owner;

  FlightRefundRuleClickListener(FlightOrderDetailHandler handler)
  {
    this.owner = handler;
  }
  
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("mFlag", "orderDetailRule");
    // A ruleSwitch of "on" opens FlightRuleNewActivity with only refundRemark; any other value,
    // null included, opens FlightRuleActivity with four values.
    if ("on".equals(SuningBusinessTravelApplication.getInstance().ruleSwitch)) {
      intent.putExtra("ticketRefund", this.owner.activity.refundRemark);
      intent.setClass(this.owner.activity, FlightRuleNewActivity.class);
    } else {
      // The keys match those FlightRuleClickListener uses, so the same screen reads them; here
      // ticketChangeDate carries refundStatus and ticketRefund carries refundFee.
      intent.putExtra("ticketChangeDate", this.owner.activity.refundStatus);
      intent.putExtra("ticketRefund", this.owner.activity.refundFee);
      intent.putExtra("ticketChange", this.owner.activity.changeFee);
      intent.putExtra("ticketUpgrate", this.owner.activity.upgradeFee);
      intent.setClass(this.owner.activity, FlightRuleActivity.class);
    }
    this.owner.activity.startActivity(intent);
  }
}
