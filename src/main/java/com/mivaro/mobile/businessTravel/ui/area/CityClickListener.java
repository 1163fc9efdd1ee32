/*
 * City tab handler that acts only when the tab is not already selected. It clears the city,
 * district and street labels and the city and district codes, and highlights only the city tab. It
 * then lists the cities of the chosen province, or asks for a province if none is set.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;

class CityClickListener implements View.OnClickListener {
    final AreaActivity activity;

    CityClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    private void resetCityLabels() {
        activity.cityButton.setText(activity.getResources().getString(
                R.string.city2));
        activity.districtButton.setText(activity.getResources().getString(
                R.string.district));
        activity.streetButton.setText(activity.getResources().getString(
                R.string.street));
        activity.cityCode = null;
        activity.districtCode = null;
    }

    @Override
    public void onClick(View view) {
        if (!view.isSelected()) {
            resetCityLabels();
            view.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.districtButton.setSelected(false);
            activity.streetButton.setSelected(false);
            // Without a province, the adapter is not replaced, so the previous rows stay visible
            // beside the toast.
            if (activity.provinceCode == null) {
                activity.showToast(activity.getResources().getString(
                        R.string.chooseYourProvince));
            } else {
                activity.showCities(activity.provinceCode);
            }

        }
    }
}
