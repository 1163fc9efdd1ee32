/*
 * Shows the flight companies held in the static flights list as a ListView with a fixed first row
 * inflated as a header, and hands row taps to CompanySelectListener. The list must be supplied
 * through setFlights before the activity is created, because onCreate passes whatever flights
 * holds at that moment to the adapter.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

import java.util.List;

public class FlightSelectActivity extends SuningBusinessTravelActivity {
    private ListView flightListView;
    private LayoutInflater inflater;
    private FlightCompanyAdapter flightAdapter;
    static List flights;

    public static void setFlights(List flightsList) {
        flights = flightsList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_selected);
        setTitleRes(R.string.flight_choose_title_prompt);

        flightListView = (ListView) findViewById(R.id.flight_header_select);
        flightAdapter = new FlightCompanyAdapter(this, flights);
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.flight_select_first_item,
                null);
        // The header is added before setAdapter, as older ListView versions reject headers added
        // afterwards; it takes position 0, so tapped positions count the header row too.
        flightListView.addHeaderView(headerView);
        flightListView.setAdapter(flightAdapter);
        flightListView.setOnItemClickListener(new CompanySelectListener(this));
    }
}
