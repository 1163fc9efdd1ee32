/*
 * A Timer runs it on the Timer's own background thread one second after PassengerListHandler
 * schedules it. It closes the loading dialog and opens PassengerAddOrChangeActivity in add mode.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;

import java.util.TimerTask;

// Opens the add-passenger screen when no passengers could be loaded
class PassengerAddTimerTask extends TimerTask
{
  final PassengerListHandler handler;

  PassengerAddTimerTask(PassengerListHandler handler)
  {
    this.handler = handler;
  }
  
  public void run()
  {
    this.handler.activity.dismissLoadingDialog();
    Intent intent = new Intent();
    intent.setClass(this.handler.activity, PassengerAddOrChangeActivity.class);
    this.handler.activity.putFlightExtras(intent, "add");
    // Request code 100 is the value the add screen passes to finishWithResult on success.
    this.handler.activity.startActivityForResult(intent, 100);
  }
}
