/*
 * Click listener bound to an activity, passed to the exit dialog next to LogoutClickListener; its
 * onClick takes no action.
 */
package com.mivaro.mobile.businessTravel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final SuningBusinessTravelActivity activity;

	BackClickListener(SuningBusinessTravelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		
	}

}
