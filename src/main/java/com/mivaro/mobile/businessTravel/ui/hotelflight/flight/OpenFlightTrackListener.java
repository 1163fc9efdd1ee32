package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

class OpenFlightTrackListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    OpenFlightTrackListener(FlightSelectPayModeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(this.activity, FlightTrackActivity.class);
        // An existing FlightTrackActivity in the task is reused, and the activities above it are
        // closed.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(i);
    }
}
