/*
 * Keeps travellerType and the child birth row in step with the adult and child radio buttons.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;
import android.widget.CompoundButton;

class TravelTypeCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final PassengerAddOrChangeActivity activity;

  TravelTypeCheckListener(PassengerAddOrChangeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Both radios are read instead of buttonView, so the result does not depend on which button
    // fired; if both were checked, the child branch, applied second, would win.
    if (this.activity.adultRadio.isChecked()) {
      this.activity.childBirthLayout.setVisibility(View.GONE);
      this.activity.travellerType = "1";
    }
    if (this.activity.childRadio.isChecked()) {
      this.activity.childBirthLayout.setVisibility(View.VISIBLE);
      this.activity.travellerType = "2";
    }
  }
}
