/*
 * Shows a CityPicker with either the flight or the hotel city list, picked by the from extra, and
 * ties the picker's bubble and view to the activity lifecycle.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

public class CitySwitchActivity extends SuningBusinessTravelActivity {

    CityPicker cityPicker;
    private String[] cityNames;
    private View cityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cityPicker = new CityPicker(this);
        
        // Throws unless the intent carries extras with a from value, since getExtras() and
        // getString are used without checks; any value other than flight loads the hotel list.
        if (getIntent().getExtras().getString("from").equals("flight")) {
            cityView = cityPicker.createView("flight");
            cityNames = getResources().getStringArray(R.array.array_flight_cities);
        } else {
            cityView = cityPicker.createView("hotel");
            cityNames = getResources().getStringArray(R.array.array_hotel_cities);
        }
        
        // The picker view is created before setContentView, and the position and city list are
        // applied only after it is set as content.
        setContentView(cityView);
        cityPicker.setSelectedPosition(20);
        cityPicker.loadCities(cityNames);
        ((TextView)cityView.findViewById(R.id.businesstravel_citychoose_title_tv)).setText(R.string.hotel_flight_city_choose_title);
        cityPicker.setOnItemClickListener(itemClickListener);
    }

    /**
     * A field initializer, so it already exists when onCreate registers it with the picker.
     */
    AdapterView.OnItemClickListener itemClickListener = new CitySwitchItemClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cityPicker.removeBubble();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cityPicker.hideView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cityPicker.resumeBubble();
    }
}
