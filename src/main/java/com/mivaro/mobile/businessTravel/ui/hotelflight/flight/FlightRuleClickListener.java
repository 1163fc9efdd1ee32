/*
 * Opens the ticket rule screen from the order detail, filled with the ticket rule values kept on
 * the activity behind FlightOrderDetailHandler.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class FlightRuleClickListener implements android.view.View.OnClickListener
{
  final FlightOrderDetailHandler owner;

  FlightRuleClickListener(FlightOrderDetailHandler handler)
  {
    this.owner = handler;
  }
  
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.putExtra("mFlag", "orderDetailRule");
    // With ruleSwitch "on", only onlineTicketRefund goes to FlightRuleNewActivity; with any other
    // value, null included, four rule values go to FlightRuleActivity under the keys the refund
    // listener also uses, ticketUpgrate spelled as it stands.
    if ("on".equals(SuningBusinessTravelApplication.getInstance().ruleSwitch)) {
      intent.putExtra("ticketRefund", this.owner.activity.onlineTicketRefund);
      intent.setClass(this.owner.activity, FlightRuleNewActivity.class);
    } else {
      intent.putExtra("ticketChangeDate", this.owner.activity.ticketChangeDate);
      intent.putExtra("ticketRefund", this.owner.activity.ticketRefund);
      intent.putExtra("ticketChange", this.owner.activity.ticketChange);
      intent.putExtra("ticketUpgrate", this.owner.activity.ticketUpgrade);
      intent.setClass(this.owner.activity, FlightRuleActivity.class);
    }
    // mFlag is put a second time with the same value; the second put replaces the first, so the
    // extras are unchanged.
    intent.putExtra("mFlag", "orderDetailRule");
    this.owner.activity.startActivity(intent);
  }
}
