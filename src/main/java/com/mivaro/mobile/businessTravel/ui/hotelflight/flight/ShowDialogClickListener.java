/*
 * Click listener that opens one fixed dialog on PassengerAddOrChangeActivity through
 * Activity.showDialog, using the id given at construction.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

class ShowDialogClickListener implements android.view.View.OnClickListener
{
  final PassengerAddOrChangeActivity activity;
  private int dialogId;
  
  public ShowDialogClickListener(PassengerAddOrChangeActivity activity, int id)
  {
    this.activity = activity;
    dialogId = id;
  }
  
  @Override
  public void onClick(View v)
  {
    this.activity.showDialog(dialogId);
  }
}
