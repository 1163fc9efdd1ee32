/*
 * Returns the tapped city to the caller. The name from cityPicker.getCity(position) is put in a
 * "city" extra with RESULT_OK, and then the switch activity finishes.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CitySwitchItemClickListener implements AdapterView.OnItemClickListener {
	final CitySwitchActivity activity;

	CitySwitchItemClickListener(CitySwitchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent i = new Intent();
		Bundle b = new Bundle();
		b.putString("city", this.activity.cityPicker.getCity(position));
		i.putExtras(b);
		this.activity.setResult(Activity.RESULT_OK, i);
		this.activity.finish();
	}
}
