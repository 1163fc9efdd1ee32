/*
 * Collects the inputs for a flight search: trip type, departure and arrival cities, and departure
 * and return dates. Cities come from CitySwitchActivity and dates from CustomCalendarActivity,
 * each started for a result with its own request code (1 and 2 for cities, 3 and 4 for dates),
 * which onActivityResult uses to pick the field to fill. Dates are kept both as display text and
 * as year, month and day fields that seed the calendar. The query button passes the four texts and
 * the round-trip flag to FlightActivity.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 机票行程
 * 
 */
public class FlightTrackActivity extends SuningBusinessTravelActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Kept mutually exclusive by hand in onCheckedChanged.
	 */
	private RadioButton oneWayRadio, roundTripRadio;
	private RelativeLayout startCityLayout, arriveCityLayout, startDateLayout,
			arriveDateLayout;
	private TextView startCityText, arriveCityText, startDateText,
			arriveDateText;
	private Button queryButton;

	/**
	 * Months follow Calendar.MONTH and are zero-based, so March is 2; they are sent to the
	 * calendar in that form and only get +1 when written back as text.
	 */
	int startYear, startMonth, startDay;
	int arriveYear, arriveMonth, arriveDay;
	/**
	 * true 为往返 false 为单程
	 */
	boolean roundTrip = false;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		oneWayRadio = (RadioButton) findViewById(R.id.one_way);
		roundTripRadio = (RadioButton) findViewById(R.id.back_and_forth);
		startCityLayout = (RelativeLayout) findViewById(R.id.start_city);
		arriveCityLayout = (RelativeLayout) findViewById(R.id.arrive_city);
		startDateLayout = (RelativeLayout) findViewById(R.id.start_date);
		arriveDateLayout = (RelativeLayout) findViewById(R.id.arrive_date);
		startCityText = (TextView) findViewById(R.id.start_city_text);
		arriveCityText = (TextView) findViewById(R.id.arrive_city_text);
		startDateText = (TextView) findViewById(R.id.start_date_text);
		arriveDateText = (TextView) findViewById(R.id.arrive_date_text);
		queryButton = (Button) findViewById(R.id.query);
		// Needs the date text views found above, since it writes to them.
		initDefaultDates();
	}

	/**
	 * The tag doubles as the request code, so 1 must stay the departure city and 2 the arrival
	 * city for onActivityResult to fill the right field.
	 */
	private void openCitySwitch(Intent intent, String name, int tag) {
		intent.setClass(FlightTrackActivity.this, CitySwitchActivity.class);
		intent.putExtra("from", name);
		startActivityForResult(intent, tag);
	}

	/**
	 * 解析取到的时间
	 * 
	 * @param calendarDate
	 *            获取的时间
	 * @param isStartDate
	 *            true 为出发日期 false 为到达日期
	 */
	private void parseDate(String calendarDate, boolean isStartDate) {
		// Parses a yyyy/MM/dd string into the numeric fields. Choosing a departure date also
		// resets the arrival fields to it. On a parse failure the trace is printed and all fields
		// keep their old values.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = Calendar.getInstance();
		try {
			Date date = sdf.parse(calendarDate);
			calendar.setTime(date);
			if (isStartDate) {
				startYear = calendar.get(Calendar.YEAR);
				startMonth = calendar.get(Calendar.MONTH);
				startDay = calendar.get(Calendar.DATE);
				arriveYear = startYear;
				arriveMonth = startMonth;
				arriveDay = startDay;
			} else {
				arriveYear = calendar.get(Calendar.YEAR);
				arriveMonth = calendar.get(Calendar.MONTH);
				arriveDay = calendar.get(Calendar.DATE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares two dates made of year, month and day separated by '/' or '-', field by field as
	 * numbers, so months "05" and "4" compare as 5 and 4. Returns true only when the start is
	 * strictly later, so equal dates give false. Each string needs at least three parts, or
	 * indexing fails.
	 */
	private boolean isStartDateAfter(String startDate, String arriveDate) {
		String[] startParts = null;
		String[] arriveParts = null;
		if (startDate.contains("/")) {
			startParts = startDate.replace("/", " ").split(" ");
		} else {
			startParts = startDate.replace("-", " ").split(" ");
		}
		if (arriveDate.contains("/")) {
			arriveParts = arriveDate.replace("/", " ").split(" ");
		} else {
			arriveParts = arriveDate.replace("-", " ").split(" ");
		}
		// These locals shadow the date fields, which this method leaves untouched.
		int startYear = Integer.parseInt(startParts[0]);
		int arriveYear = Integer.parseInt(arriveParts[0]);
		if (startYear != arriveYear) {
			return startYear > arriveYear;
		}
		int startMonth = Integer.parseInt(startParts[1]);
		int arriveMonth = Integer.parseInt(arriveParts[1]);
		if (startMonth != arriveMonth) {
			return startMonth > arriveMonth;
		}
		int startDay = Integer.parseInt(startParts[2]);
		int arriveDay = Integer.parseInt(arriveParts[2]);
		return startDay > arriveDay;
	}

	/**
	 * 初始化默认的时间
	 */
	private void initDefaultDates() {
		Calendar calendar = Calendar.getInstance();
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DATE);
		arriveYear = startYear;
		arriveMonth = startMonth;
		arriveDay = startDay;
		// Any '-' from AppUtils.formatDate is turned into '/', the separator parseDate expects.
		startDateText.setText(AppUtils.formatDate(new Date()).replace("-", "/"));
		arriveDateText
				.setText(AppUtils.formatDate(new Date()).replace("-", "/"));
	}

	private void bindListeners() {
		oneWayRadio.setOnCheckedChangeListener(this);
		roundTripRadio.setOnCheckedChangeListener(this);
		startCityLayout.setOnClickListener(this);
		arriveCityLayout.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		arriveDateLayout.setOnClickListener(this);
		queryButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored.
		if (resultCode == RESULT_OK) {
			Bundle extras;
			String arriText;
			switch (requestCode) {
			case 1:
				extras = data.getExtras();
				arriText = extras.getString("city");
				// A city equal to the one already chosen for the other end is rejected with a
				// toast, and the text is left unchanged.
				if (!arriText.equals(arriveCityText.getText().toString())) {
					startCityText.setText(arriText);
				} else {
					showToastRes(R.string.flight_arrive_city_same_prompt);
				}
				break;
			case 2:
				extras = data.getExtras();
				arriText = extras.getString("city");
				if (!arriText.equals(startCityText.getText().toString())) {
					arriveCityText.setText(arriText);
				} else {
					showToastRes(R.string.flight_start_city_same_prompt);
				}
				break;
			case 3:
				extras = data.getExtras();
				String startTime = extras.getString("date");
				// The old arrival text is read before parseDate, which overwrites the arrival
				// fields with the new departure date.
				String arriTime = arriveDateText.getText().toString();
				startDateText.setText(startTime);
			    parseDate(startDateText.getText().toString(), true);
				// When the new departure falls after the old return, the return text is replaced
				// by the departure date just copied into the arrival fields, zero-padded: month
				// field 2 and day 7 become "03" and "07".
				if (isStartDateAfter(startTime, arriTime)) {
					String month, day;
					if ((arriveMonth + 1) < 10) {
						month = "0" + (arriveMonth + 1);
					} else {
						month = String.valueOf((arriveMonth + 1));
					}
					if (arriveDay < 10) {
						day = "0" + arriveDay;
					} else {
						day = String.valueOf(arriveDay);
					}
					arriveDateText.setText(arriveYear + "/" + month + "/"
							+ day);
				}

				break;
			case 4:
				extras = data.getExtras();
				arriveDateText.setText(extras.getString("date"));
				// Updates only the arrival fields, leaving the departure ones as they were.
				parseDate(arriveDateText.getText().toString(), false);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.one_way:
			// Unchecking events are ignored, so each change acts once, from the button that became
			// checked.
			if (isChecked) {
				roundTripRadio.setChecked(false);
				startDateLayout.setBackgroundResource(R.drawable.strip_top_bg);
				// One-way hides the return date row but keeps its text, which the query still
				// sends as endTime.
				arriveDateLayout.setVisibility(View.GONE);
				roundTrip = false;
			}
			break;
		case R.id.back_and_forth:
			if (isChecked) {
				oneWayRadio.setChecked(false);
				startDateLayout.setBackgroundResource(R.drawable.strip_top_bg);
				arriveDateLayout.setVisibility(View.VISIBLE);
				roundTrip = true;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent();
		switch (v.getId()) {
		case R.id.start_city:
			openCitySwitch(in, "flight", 1);
			break;
		case R.id.arrive_city:
			openCitySwitch(in, "flight", 2);
			break;
		case R.id.start_date:
			in.setClass(FlightTrackActivity.this,
					CustomCalendarActivity.class);
			in.putExtra("from", "flight");
			in.putExtra("year", startYear);
			in.putExtra("month", startMonth);
			in.putExtra("day", startDay);
			in.putExtra("tag", 1);
			startActivityForResult(in, 3);
			break;
		case R.id.arrive_date:
			in.setClass(FlightTrackActivity.this,
					CustomCalendarActivity.class);
			in.putExtra("from", "flight");
			in.putExtra("year", arriveYear);
			in.putExtra("month", arriveMonth);
			in.putExtra("day", arriveDay);
			// Besides its own current date, the return picker receives the departure date under
			// the mflag keys.
			in.putExtra("mflagyear", startYear);
			in.putExtra("mflagmonth", startMonth);
			in.putExtra("mflagday", startDay);
			in.putExtra("tag", 2);
			startActivityForResult(in, 4);
			break;
		case R.id.query:
			in.setClass(FlightTrackActivity.this, FlightActivity.class);
			in.putExtra("startCity", startCityText.getText().toString());
			in.putExtra("endCity", arriveCityText.getText().toString());
			in.putExtra("startTime", startDateText.getText().toString());
			in.putExtra("endTime", arriveDateText.getText().toString());
			in.putExtra("way", roundTrip);
			startActivity(in);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flighttrack);
		setTitleRes(R.string.flight_query_title);
		initViews();
		// Listeners are bound after initViews so every view they attach to has already been found.
		bindListeners();
	}
}
