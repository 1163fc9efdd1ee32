/*
 * Row click handler that reports the row's AreaInfo to AreaActivity.onItemSelected for the
 * adapter's level. It then opens the next level, keyed by the row's own code; a street at level 3
 * ends the selection instead.
 */
package com.mivaro.mobile.businessTravel.ui.area;

import android.view.View;

import com.mivaro.mobile.businessTravel.registry.AreaInfo;

class AreaItemClickListener implements View.OnClickListener {
    final AreaAdapter adapter;
    private final AreaInfo item;

    AreaItemClickListener(AreaAdapter adapter, AreaInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.level == 0) {
            // onItemSelected sets the codes and tab state before the new adapter replaces the
            // list.
            adapter.activity.onItemSelected(item, 0);
            adapter.activity.showCities(item.provinceCode);
        } else if (adapter.level == 1) {
            adapter.activity.onItemSelected(item, 1);
            adapter.activity.showDistricts(item.cityCode);
        } else if (adapter.level == 2) {
            adapter.activity.onItemSelected(item, 2);
            adapter.activity.showStreets(item.districtCode);
        } else if (adapter.level == 3) {
            adapter.activity.onItemSelected(item,
                    3);
        }

    }
}
