/*
 * Returns the chosen airline company to the caller as a "company" extra with RESULT_OK, and then
 * finishes the selection activity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.util.Map;

class CompanySelectListener implements AdapterView.OnItemClickListener {
    final FlightSelectActivity activity;

    CompanySelectListener(FlightSelectActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, FlightActivity.class);
        // Row 0 comes before the flights list and sends an empty company; row n reads flights
        // entry n - 1, so row 3 reads index 2, whose "company" value must be a ResponseValue.
        if(position != 0) {
            intent.putExtra("company", ((ResponseValue) ((Map) FlightSelectActivity.flights.get(position - 1)).get("company")).getValue());
        }
        else {
            intent.putExtra("company", "");
        }

        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
