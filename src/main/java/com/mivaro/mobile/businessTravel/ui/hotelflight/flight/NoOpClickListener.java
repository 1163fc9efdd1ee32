/*
 * Click listener that ignores every click; the activity it holds is never read.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    NoOpClickListener(FlightSelectPayModeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
    }
}
