/*
 * Drives PassengerListActivity from the results of querying and deleting passengers, sent as
 * message codes. 525 fills up to nine fixed rows from activity.passengers, 526 disables delete and
 * confirm and schedules the add screen, 533 hides the rows and queries again, and the remaining
 * codes show errors. Row data is read from each passenger map as ResponseValue entries. The fixed
 * arrays passengerLayouts, dividerViews, checkBoxes, itemLayouts, nameViews and styleViews are all
 * indexed by row.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.text.TextUtils;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;
import java.util.Timer;

class PassengerListHandler extends Handler
{
  final PassengerListActivity activity;

  PassengerListHandler(PassengerListActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 525: 
      this.activity.dismissLoadingDialog();
      this.activity.addButton.setEnabled(true);
      this.activity.deleteButton.setEnabled(true);
      this.activity.sureButton.setEnabled(true);
      
      // Both counts start at the full list size, but only passengerCount is capped below, so with
      // 12 passengers it becomes 9 while selectedCount stays 12.
      this.activity.passengerCount = this.activity.passengers.size();
      this.activity.selectedCount = this.activity.passengers.size();
      this.activity.listLayout.setVisibility(View.VISIBLE);

      // At most nine passenger rows are available
      if (this.activity.passengerCount > 9) {
        this.activity.passengerCount = 9;
      }
      for (int i = 0; i < this.activity.passengerCount; i++) {
        this.activity.passengerLayouts[i].setVisibility(View.VISIBLE);
        this.activity.dividerViews[i].setVisibility(View.VISIBLE);
        this.activity.checkBoxes[i].setVisibility(View.VISIBLE);
        this.activity.itemLayouts[i].setVisibility(View.VISIBLE);
        this.activity.nameViews[i].setVisibility(View.VISIBLE);
        this.activity.styleViews[i].setVisibility(View.VISIBLE);
        
        // Each map must hold firstName and travellerType, or the cast value is null and getString
        // throws.
        this.activity.nameViews[i].setText(((ResponseValue)((Map)this.activity.passengers.get(i)).get("firstName")).getString());
        
        String type = ((ResponseValue)((Map)this.activity.passengers.get(i)).get("travellerType")).getString();

        // Type "1" is adult and "2" is child; any other value leaves the style text as it was.
        if ("1".equals(type)) {
          this.activity.styleViews[i].setText(R.string.flight_passenger_list_item_adult_prompt);
        }
        if ("2".equals(type)) {
          this.activity.styleViews[i].setText(R.string.flight_passenger_list_item_child_prompt);
        }
      }
      // The divider under the last shown row is hidden: with 3 passengers rows 0 to 2 show and
      // divider 2 is hidden; with none, divider 0 is hidden.
      if (this.activity.passengerCount == 0) {
        this.activity.dividerViews[0].setVisibility(View.GONE);
      }
      if (this.activity.passengerCount > 0) {
        this.activity.dividerViews[this.activity.passengerCount - 1].setVisibility(View.GONE);
      }
      // Item listeners and the confirm listener are bound only after the rows are filled.
      this.activity.bindItemClickListeners();
      this.activity.sureButton.setOnClickListener(this.activity);
      break;
    
    case 526: 
      this.activity.addButton.setEnabled(true);
      this.activity.deleteButton.setEnabled(false);
      this.activity.sureButton.setEnabled(false);
      // The loading dialog stays up during this second; PassengerAddTimerTask dismisses it.
      new Timer().schedule(new PassengerAddTimerTask(this), 1000L);
      break;
    case 527: 
      this.activity.dismissLoadingDialog();
      this.activity.showErrorDialog(R.string.flight_passenger_list_query_failure_prompt);
      break;
    
    case 533: 
      // All rows are hidden first, so a shorter new list leaves no old rows showing, and then the
      // passenger list is requested again.
      this.activity.hideAllViews();
      
      this.activity.requestPassengerList();
      
      break;
    case 534: 
      // A non-empty errorMessage is shown as it is; otherwise the fixed delete-failure prompt is
      // used.
      if (!TextUtils.isEmpty(this.activity.errorMessage)) {
        this.activity.showAlert(this.activity.errorMessage);
      }
      else {
        this.activity.showErrorDialog(R.string.flight_passenger_delete_failure_prompt);
      }
      
      break;
    
    case 535: 
      // 535 carries its text in obj; a null obj is shown as "null".
      String exceptionMessage = String.valueOf(msg.obj);
      this.activity.showAlert(exceptionMessage);
      
      break;
    }
  }
}
