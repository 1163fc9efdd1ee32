/*
 * Updates a counter text as the gallery selection changes. It shows the 1-based position of the
 * selected picture and the total count from the gallery adapter, framed by three localized
 * strings.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.businessTravel.R;

class PicturesItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final HotelPicturesActivity activity;
	PicturesItemSelectedListener(HotelPicturesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// For position 2 in a seven-picture gallery this produces left string, "3", division
		// string, "7", right string.
		activity.infoTextView.setText(activity.getString(R.string.hotel_picture_count_left_string) +
		                               (position + 1) +
		                               activity.getString(R.string.hotel_picture_count_division_string) +
		                               activity.galleryAdapter.getCount() +
		                               activity.getString(R.string.hotel_picture_count_right_string));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	
}
