/*
 * Turns the result codes of saving a passenger into UI on PassengerAddOrChangeActivity. Every
 * handled code first dismisses progressDialog, so it must already exist when the message arrives.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.businessTravel.R;

class PassengerAddOrChangeHandler extends Handler
{
  final PassengerAddOrChangeActivity activity;

  PassengerAddOrChangeHandler(PassengerAddOrChangeActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 528: 
      this.activity.progressDialog.dismiss();
      this.activity.showToast(this.activity.getResources().getString(R.string.flight_passenger_list_add_success));
      // 100 and 1000 match the request codes the list screen uses to open the add screen and the
      // change screen.
      this.activity.finishWithResult(100);
      break;
    case 529: 
      this.activity.progressDialog.dismiss();
      this.activity.showToast(this.activity.getResources().getString(R.string.flight_passenger_change_success));
      this.activity.finishWithResult(1000);
      break;
    case 530: 
      this.activity.progressDialog.dismiss();
      // 530 and 531 both show lastMessage, which must be set before the message is sent.
      this.activity.showToast(this.activity.lastMessage);
      break;
    case 531: 
      this.activity.progressDialog.dismiss();
      this.activity.showToast(this.activity.lastMessage);
      break;
    
    case 532: 
      this.activity.progressDialog.dismiss();
      // 532 carries its text in obj; a null obj is shown as "null".
      String exceptionMessage = String.valueOf(msg.obj);
      this.activity.showToast(exceptionMessage);
      break;
    }
  }
}
