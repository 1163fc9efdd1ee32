/*
 * District tab handler that acts only when the tab is not already selected. It highlights only the
 * district tab and resets the district and street labels and districtCode. It then reloads the
 * districts of the current city, or shows a toast if no city is chosen.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;

class DistrictClickListener implements View.OnClickListener {
    final AreaActivity activity;

    DistrictClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.cityButton.setSelected(false);
            activity.streetButton.setSelected(false);
            activity.districtButton
                    .setText(activity.getResources().getString(R.string.district));
            activity.streetButton
                    .setText(activity.getResources().getString(R.string.street));
            // cityCode is kept, so going back to districts keeps the chosen province and city.
            activity.districtCode = null;
            if (activity.cityCode == null) {
                activity.showToast(activity.getResources().getString(
                    R.string.chooseYourCity));
            } else {
                activity.showDistricts(activity.cityCode);
            }
        }
    }
}
