/*
 * Runnable that puts a new city array into the static CityPicker.cities, refreshes the picker's
 * adapter and letter views, attaches a LetterScrollListener to the list, and then dismisses the
 * loading dialog.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

class CityListUpdater implements Runnable {
    final CityIndexTask owner;
    private final String[] cities;

    CityListUpdater(CityIndexTask owner, String[] cities) {
        super();
        this.owner = owner;
        this.cities = cities;
    }

    public void run() {
        CityPicker.cities = this.cities;
        this.owner.owner.adapter.notifyDataSetChanged();
        this.owner.owner.initLetterViews();
        this.owner.owner.listView.setOnScrollListener(new LetterScrollListener(this));
        // The cast needs the picker's context to be an instance of the imported activity type; any
        // other context throws ClassCastException before the dialog is dismissed.
        SuningBusinessTravelActivity activity = (SuningBusinessTravelActivity)this.owner.owner.context;
        activity.dismissLoadingDialog();
    }
}
