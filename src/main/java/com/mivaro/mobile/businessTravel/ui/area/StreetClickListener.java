/*
 * Handles a click on the street tab of the area picker. It selects that tab, clears the other
 * three tabs, resets the street label, and then lists the streets of the chosen district or asks
 * for a district first.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;

class StreetClickListener implements View.OnClickListener {
    final AreaActivity activity;

    StreetClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click on the tab that is already selected does nothing, so the list is not reloaded.
        if (!view.isSelected()) {
            view.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.cityButton.setSelected(false);
            activity.districtButton.setSelected(false);
            activity.streetButton
                    .setText(activity.getResources().getString(R.string.street));
            // Without a district code there is nothing to list streets for, so only a toast is
            // shown.
            if (activity.districtCode == null) {
                activity.showToast(activity.getResources().getString(
                    R.string.chooseYourDistrict));
            } else {
                activity.showStreets(activity.districtCode);
            }
        }
    }
}
