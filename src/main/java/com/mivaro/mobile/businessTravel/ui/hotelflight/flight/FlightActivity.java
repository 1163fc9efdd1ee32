/*
 * Keeps the search in startCity, endCity, startTime and endTime, and uses the adapter's trip type
 * to tell which leg is on screen: type 2 is the return leg, so queries swap the cities and use
 * endTime. FlightInfoCallback is built with FlightHandler, which receives the results.
 * forthFlights and backFlights keep whole results, while the adapter's data list is the filtered,
 * sorted list shown. The day buttons move the leg's date and query again, the sort buttons reorder
 * the shown list in place, and the airline button goes through FlightSelectActivity with request
 * code 1.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.flight.callback.FlightInfoCallback;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 航班列表: the flights of one day for the route FlightTrackActivity sends (startCity, endCity, startTime,
 * endTime as yyyy/MM/dd, way true = round trip). A round trip lists the outbound leg first; choosing its cabin
 * makes FlightHandler (515) query and list the return leg.
 */
public class FlightActivity extends SuningBusinessTravelActivity implements View.OnClickListener {

	FlightListAdapter adapter;
	FlightHandler handler;
	FlightInfoCallback flightQueryTask;
	ExpandableListView flightListView;
	Button todayButton;
	String startCity, endCity, startTime, endTime;
	/** All flights of the last outbound / return result; the list shown may be an airline's part of them. */
	List forthFlights = new ArrayList();
	List backFlights = new ArrayList();
	/**
	 * Both flags start false, and each click on a sort button flips its flag before the list is
	 * sorted.
	 */
	boolean priceSortAsc, timeSortAsc;
	private boolean roundTrip;
	/**
	 * Parses and formats the yyyy/MM/dd dates taken from the intent and stored in startTime and
	 * endTime.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_list);
		Intent intent = getIntent();
		startCity = intent.getStringExtra("startCity");
		endCity = intent.getStringExtra("endCity");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		roundTrip = intent.getBooleanExtra("way", false);

		// The handler is created before the adapter and the callback because both are built with
		// it. The adapter must exist before refreshViewState and queryFlights, which read its trip
		// type.
		handler = new FlightHandler(this);
		adapter = new FlightListAdapter(this, handler, roundTrip);
		flightQueryTask = new FlightInfoCallback(handler);
		flightListView = (ExpandableListView) findViewById(R.id.flight_list);
		todayButton = (Button) findViewById(R.id.flight_today);
		// The date button first shows the outbound date, and moveDay later sets it to the date of
		// whichever leg is shown.
		todayButton.setText(startTime);
		findViewById(R.id.flight_prev_day).setOnClickListener(this);
		findViewById(R.id.flight_next_day).setOnClickListener(this);
		findViewById(R.id.flight_sort_price).setOnClickListener(this);
		findViewById(R.id.flight_sort_time).setOnClickListener(this);
		findViewById(R.id.flight_company).setOnClickListener(this);
		refreshViewState();
		queryFlights();
	}

	/** Queries the leg on screen: the outbound leg, or the return leg once an outbound cabin is chosen. */
	private void queryFlights() {
		// For example, with startCity A, endCity B and a chosen outbound cabin, the query is B to
		// A on endTime.
		if (adapter.getTripType() == 2) {
			flightQueryTask.setParams(endCity, startCity, endTime);
		} else {
			flightQueryTask.setParams(startCity, endCity, startTime);
		}
		flightQueryTask.submitRequest();
		showLoadingRes(R.string.loading);
	}

	/** Title: the leg (on a round trip) and its route. */
	void refreshViewState() {
		if (adapter.getTripType() == 2) {
			// With trip type 2, A to B becomes the back prompt followed by " B-A".
			setTitleText(getString(R.string.flight_list_back_prompt) + " " + endCity + "-" + startCity);
		} else if (roundTrip) {
			setTitleText(getString(R.string.flight_list_forth_prompt) + " " + startCity + "-" + endCity);
		} else {
			setTitleText(startCity + "-" + endCity);
		}
	}

	/** The return date, moved onto the outbound date when it falls before it. */
	String shiftDate(String date, String earliest) {
		try {
			// Both dates are parsed at midnight, so a return on the outbound day is not "before"
			// and is kept. On a parse error the date is returned unchanged.
			if (dateFormat.parse(date).before(dateFormat.parse(earliest))) {
				return earliest;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/** Default order: departure time, then price. */
	int compareFlights(Map first, Map second) {
		// The departure text is compared as a string, which follows time order because the
		// yyyy-MM-dd HH:mm fields have fixed width.
		int result = getDepartureTime(first).compareTo(getDepartureTime(second));
		// On a time tie the price decides; shown prices 800 and 650 give 150, a positive result,
		// so the cheaper flight comes first.
		return result != 0 ? result : comparePrice(first, second).intValue();
	}

	/** Compares the prices shown on the rows: the first (cheapest) cabin's sysPrice less offPrice. */
	Integer comparePrice(Map first, Map second) {
		return Integer.valueOf(shownPrice(first) - shownPrice(second));
	}

	private int shownPrice(Map flight) {
		// Assumes positionList has at least one cabin. For example, sysPrice 1000 and offPrice 200
		// give 800.
		Map cabin = (Map) ((ResponseValue) flight.get("positionList")).getList().get(0);
		return ((ResponseValue) cabin.get("sysPrice")).intValue() - ((ResponseValue) cabin.get("offPrice")).intValue();
	}

	/** Departure as yyyy-MM-dd HH:mm. */
	String getDepartureTime(Map flight) {
		return ((ResponseValue) flight.get("fDate")).stringValue() + " " + ((ResponseValue) flight.get("fTime")).stringValue();
	}

	void sortFlightList() {
		if (adapter.getDataList() != null) {
			// Sorts the adapter's own list in place, so the caller must still notify the adapter.
			Collections.sort(adapter.getDataList(), new FlightComparator(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_prev_day:
			moveDay(-1);
			break;
		case R.id.flight_next_day:
			moveDay(1);
			break;
		case R.id.flight_sort_price:
			if (adapter.getDataList() != null) {
				priceSortAsc = !priceSortAsc;
				Collections.sort(adapter.getDataList(), new FlightPriceComparator(this));
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.flight_sort_time:
			if (adapter.getDataList() != null) {
				timeSortAsc = !timeSortAsc;
				// A new formatter with the departure time's yyyy-MM-dd HH:mm pattern is handed to
				// the comparator on each click.
				Collections.sort(adapter.getDataList(), new FlightDateComparator(this, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.flight_company:
			// Uses the full result of the leg on screen, not the possibly filtered list shown.
			List flights = adapter.getTripType() == 2 ? backFlights : forthFlights;
			if (!flights.isEmpty()) {
				// FlightCompanyAdapter removes repeated airlines from the list it is given.
				FlightSelectActivity.setFlights(new ArrayList(flights));
				// Request code 1 is the one onActivityResult checks for the airline choice.
				startActivityForResult(new Intent(this, FlightSelectActivity.class), 1);
			}
			break;
		}
	}

	/**
	 * Moves the date of the leg on screen by days and queries it again. The outbound date stays from today to
	 * 365 days on; the return date stays from the outbound date on.
	 */
	private void moveDay(int days) {
		// back selects both the date that moves and the rules that limit it.
		boolean back = adapter.getTripType() == 2;
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(dateFormat.parse(back ? endTime : startTime));
		} catch (ParseException e) {
			// An unparsable date makes the click do nothing.
			return;
		}
		day.add(Calendar.DATE, days);
		Calendar today = Calendar.getInstance();
		// today is cut to midnight because the parsed day is also at midnight; otherwise moving
		// onto today would count as before now and be refused.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// latest is a clone, so adding 365 days does not move today.
		Calendar latest = (Calendar) today.clone();
		latest.add(Calendar.DATE, 365);
		String date = dateFormat.format(day.getTime());
		// The return rule is checked first. For example, a return on the outbound day moved by -1
		// falls before startTime, shiftDate returns startTime instead, and the toast is shown.
		if (back && !shiftDate(date, startTime).equals(date)) {
			showToastRes(R.string.choose_wrong_return_start_date_prompt);
		} else if (day.before(today)) {
			showToastRes(R.string.choose_wrong_start_current_date_prompt);
		} else if (day.after(latest)) {
			// For example, an outbound date of today + 365 moved by +1 gives today + 366, which is
			// after latest and shows the start-date prompt.
			showToastRes(back ? R.string.choose_wrong_return_date_prompt : R.string.choose_wrong_start_date_prompt);
		} else {
			if (back) {
				endTime = date;
			} else {
				startTime = date;
			}
			todayButton.setText(date);
			queryFlights();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The airline chosen in FlightSelectActivity ("" = all): the list on screen keeps only its flights.
		if (requestCode == 1 && resultCode == RESULT_OK && adapter.getDataList() != null) {
			String company = data.getStringExtra("company");
			List shown = adapter.getDataList();
			// The shown list is emptied and refilled in place, so the adapter keeps the same list
			// object. It is always filtered from the full result, so a second airline choice is
			// not narrowed by the first.
			shown.clear();
			for (Object flight : adapter.getTripType() == 2 ? backFlights : forthFlights) {
				if ("".equals(company) || company.equals(((ResponseValue) ((Map) flight).get("company")).stringValue())) {
					shown.add(flight);
				}
			}
			// Refiltering resets the list to the default departure-then-price order and drops any
			// earlier price or time sort.
			sortFlightList();
			adapter.notifyDataSetChanged();
		}
	}
}
