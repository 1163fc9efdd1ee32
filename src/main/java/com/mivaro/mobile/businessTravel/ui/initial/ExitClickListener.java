/*
 * Click listener for the confirm button of the init-failure dialog: it asks the application object
 * to exit the app, then finishes the InitialActivty it was built with.
 */
package com.mivaro.mobile.businessTravel.ui.initial;

import android.view.View;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelApplication;

class ExitClickListener implements View.OnClickListener {
	final InitialActivty activity;

	ExitClickListener(InitialActivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SuningBusinessTravelApplication.getInstance().exitApp();
		activity.finish();
	}
}
