/*
 * Handles the receiving-address row of the order form, opening either the edit screen or the
 * change screen for the activity behind OrderFillContactHelper.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class ReceivingAddressClickListener implements android.view.View.OnClickListener
{
  final OrderFillContactHelper owner;

  ReceivingAddressClickListener(OrderFillContactHelper helper)
  {
    this.owner = helper;
  }
  
  public void onClick(View v)
  {
    // Without a stored address a new one is entered, otherwise the existing one is changed
    if (this.owner.activity.addressChanged) {
      // table_address is cleared with no where clause, and the app-wide addressEditMode is set to
      // 2, before EditReceivingAddressActivity opens.
      this.owner.userInfo.delete("table_address", null, null);
      SuningBusinessTravelApplication.getInstance().addressEditMode = 2;
      
      Intent intent = new Intent();
      intent.putExtra("productCityCode", "");
      intent.setClass(this.owner.activity, EditReceivingAddressActivity.class);
      // Request codes 60 and 30 tell the results of the two screens apart when they come back.
      this.owner.activity.startActivityForResult(intent, 60);
    }
    else {
      Intent intent = new Intent();
      intent.setClass(this.owner.activity, ChangeReceivingAddressActivity.class);
      // productCityCode is sent empty on both paths; only the change screen also gets addressId.
      intent.putExtra("productCityCode", "");
      intent.putExtra("addressId", this.owner.activity.addressId);
      this.owner.activity.startActivityForResult(intent, 30);
    }
  }
}
