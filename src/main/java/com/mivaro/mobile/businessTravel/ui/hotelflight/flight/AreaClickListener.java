/*
 * Opens AreaActivity when the area field is tapped, passing the current city code as the "code"
 * extra when one is set.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;
import com.mivaro.mobile.businessTravel.ui.area.AreaActivity;

class AreaClickListener implements View.OnClickListener {
    final EditReceivingAddressActivity activity;

    AreaClickListener(final EditReceivingAddressActivity editReceivingAddressActivity) {
        this.activity = editReceivingAddressActivity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // An explicit intent, so only AreaActivity can receive it.
        intent.setClass(activity, AreaActivity.class);
        // addressEditMode 1 passes cityCode, and any other value passes productCityCode. A null or
        // empty code leaves out the "code" extra entirely.
        if (SuningBusinessTravelApplication.getInstance().addressEditMode == 1) {
            if (activity.cityCode != null && !activity.cityCode.equals("")) {
                intent.putExtra("code", activity.cityCode);
            }
        } else {
            if (null != activity.productCityCode && !activity.productCityCode.equals("")) {
                intent.putExtra("code", activity.productCityCode);
            }
        }
        // Request code 1 is what the activity's onActivityResult must match to receive the picked
        // area.
        activity.startActivityForResult(intent, 1);
    }
}
