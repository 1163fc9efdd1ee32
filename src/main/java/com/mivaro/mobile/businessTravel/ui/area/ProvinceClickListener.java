/*
 * Province tab handler that acts only on a tap while the tab is not already selected. It
 * highlights only the province tab and resets all four labels and the province, city and district
 * codes. It then installs a new level-0 adapter so selection restarts from the province list.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;

class ProvinceClickListener implements View.OnClickListener {
    final AreaActivity activity;

    ProvinceClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves originalCityCode alone, so picking the restored city again later still skips
     * saveCity.
     */
    public void resetLabels() {
        activity.provinceButton.setText(activity.getResources().getString(
                R.string.province));
        activity.cityButton.setText(activity.getResources().getString(
                R.string.city2));
        activity.districtButton.setText(activity.getResources().getString(
                R.string.district));
        activity.streetButton.setText(activity.getResources().getString(
                R.string.street));
        activity.provinceCode = null;
        activity.cityCode = null;
        activity.districtCode = null;
    }

    @Override
    public void onClick(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            activity.cityButton.setSelected(false);
            activity.districtButton.setSelected(false);
            activity.streetButton.setSelected(false);
            resetLabels();
            activity.adapter = new AreaAdapter(activity,
                    activity.listView, "", 0);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
