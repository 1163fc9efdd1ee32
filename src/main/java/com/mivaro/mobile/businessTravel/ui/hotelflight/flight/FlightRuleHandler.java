/*
 * Receives the outcome of loading ticket rules for FlightRuleActivity as message codes, closing
 * the loading dialog in each handled case.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class FlightRuleHandler extends Handler
{
  final FlightRuleActivity activity;

  FlightRuleHandler(FlightRuleActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    // Codes other than 516, 517 and 518 are ignored and leave the loading dialog up.
    switch (msg.what) {
    // 516 means success: each rule text goes through setTextOrHide together with its view.
    case 516: 
      this.activity.dismissLoadingDialog();
      this.activity.setTextOrHide(this.activity.changeDate, this.activity.changeDateView);
      this.activity.setTextOrHide(this.activity.upgradeRule, this.activity.upgradeView);
      this.activity.setTextOrHide(this.activity.changeRule, this.activity.changeView);
      this.activity.setTextOrHide(this.activity.refundRule, this.activity.refundView);
      break;
    case 517: 
      this.activity.dismissLoadingDialog();
      // 517 means failure, shown with a fixed prompt.
      this.activity.showErrorDialog(R.string.flight_get_return_or_change_ticket_rule_fail_prompt);
      break;
    
    case 518: 
      this.activity.dismissLoadingDialog();
      // 518 carries its message in obj; String.valueOf turns a null obj into the text "null".
      this.activity.showAlert(String.valueOf(msg.obj));
      
      break;
    }
  }
}
