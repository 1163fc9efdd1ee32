/*
 * Opens PassengerAddOrChangeActivity to edit a passenger when one of the nine row layouts is
 * tapped, passing every passenger plus the tapped row's index.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.R;

class PassengerItemClickListener implements android.view.View.OnClickListener
{
  final PassengerListActivity activity;

  PassengerItemClickListener(PassengerListActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, PassengerAddOrChangeActivity.class);
    
    // All passengers go in changeInfo; num selects which of them is edited.
    intent.putExtra("changeInfo", this.activity.buildPassengerMaps(this.activity.passengers));
    intent.putExtra("addOrChange", "change");
    
    // Rows one to nine map to num 0 to 8, the same order PassengerListHandler fills them in; a
    // view with any other id adds no num extra.
    switch (v.getId()) {
    case R.id.flight_passenger_list_layout_one: 
      intent.putExtra("num", 0);
      break;
    case R.id.flight_passenger_list_layout_two: 
      intent.putExtra("num", 1);
      break;
    case R.id.flight_passenger_list_layout_three: 
      intent.putExtra("num", 2);
      break;
    case R.id.flight_passenger_list_layout_four: 
      intent.putExtra("num", 3);
      break;
    case R.id.flight_passenger_list_layout_five: 
      intent.putExtra("num", 4);
      break;
    case R.id.flight_passenger_list_layout_six: 
      intent.putExtra("num", 5);
      break;
    case R.id.flight_passenger_list_layout_seven: 
      intent.putExtra("num", 6);
      break;
    case R.id.flight_passenger_list_layout_eight: 
      intent.putExtra("num", 7);
      break;
    case R.id.flight_passenger_list_layout_nine: 
      intent.putExtra("num", 8);
      break;
    }
    
    this.activity.putFlightExtras(intent, "change");
    // Request code 1000 is the value the change screen passes to finishWithResult on success.
    this.activity.startActivityForResult(intent, 1000);
  }
}
