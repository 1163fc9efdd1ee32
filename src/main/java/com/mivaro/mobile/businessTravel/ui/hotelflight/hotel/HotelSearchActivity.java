/*
 * Collects hotel search criteria and opens HotelListActivity with them. City, area and check-in
 * date are picked in other activities started for results 1, 2 and 3 and written back in
 * onActivityResult. Price range and star level come from list dialogs fed by string arrays loaded
 * in onCreate. On search, the stay length and date are checked, the check-out date is computed,
 * and display texts are turned into request values.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.hotel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CitySwitchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CustomCalendarActivity;
import com.mivaro.mobile.businessTravel.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelSearchActivity extends SuningBusinessTravelActivity implements View.OnClickListener{

	private TextView liveCityView;
	private TextView hotelLocationView;
	EditText hotelNameEdit;
	private TextView liveDateView;
	private EditText liveDaysEdit;
	private TextView priceRangeView;
	private TextView hotelStarsView;
	private Button searchButton;
	private Button helpButton;

	/**
	 * The cal* and selected* fields start as today, with the month zero-based as Calendar returns
	 * it. A date picked in the calendar updates both sets.
	 */
	private int calYear;
	private int calMonth;
	private int calDay;
	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	private String todayDate;
	private String liveCity;
	private String hotelLocationId = "";
	private String[] daysNumItems;
	private String[] priceRangeItems;
	private String[] priceRangeValues;
	private String[] starRangeItems;
	private String[] starRangeValues;

	/**
	 * Returns date plus days as yyyy-MM-dd; e.g. a date plus "3" gives the date three days later,
	 * rolling over month and year ends. If date fails to parse, the calendar keeps the current
	 * time and days is not added. days must be an integer string.
	 */
	private String addDays(String date, String days) {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar calendar = new GregorianCalendar();
		Date startDate;
		try {
			startDate = inputFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			startDate = null;
		}
		if (startDate != null) {
			calendar.setTime(new Date(startDate.getTime()));
			calendar.add(GregorianCalendar.DAY_OF_MONTH, Integer.valueOf(days).intValue());
		}
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
		return outputFormat.format(calendar.getTime());
	}

	/**
	 * 初始化静态数据
	 */
	private void loadArrays() {
		// Each display array is paired by index with its value array, which putPriceRange and
		// mapStarValue rely on.
		daysNumItems = getResources().getStringArray(R.array.array_daysNum);
		priceRangeItems = getResources().getStringArray(R.array.array_priceRange);
		priceRangeValues = getResources().getStringArray(R.array.array_priceRange_interface_need_value);
		starRangeItems = getResources().getStringArray(R.array.array_starRange);
		starRangeValues = getResources().getStringArray(R.array.array_starRange_num_value);
	}

	private void putHotelName(Intent intent, String hotelName) {
		// The placeholder text set in initViews means no name filter, so it is sent as an empty
		// string.
		if ("不限".equals(hotelName)) {
			intent.putExtra("hotelName", "");
		} else {
			intent.putExtra("hotelName", hotelName);
		}
	}

	/**
	 * Fills selected* from a yyyy-MM-dd string, and updateAll also moves cal*. On a parse failure
	 * every field keeps its old value.
	 */
	private void parseDate(String dateText, boolean updateAll) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(dateText));
			if (updateAll) {
				selectedYear = (calYear = calendar.get(Calendar.YEAR));
				selectedMonth = (calMonth = calendar.get(Calendar.MONTH));
				selectedDay = (calDay = calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				selectedYear = calendar.get(Calendar.YEAR);
				selectedMonth = calendar.get(Calendar.MONTH);
				selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void showChoiceDialog(String[] items, String message, TextView target) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(message).setIcon(R.drawable.delivery1)
				.setItems(items, new DialogItemClickListener(this, target, items));
		builder.create().show();
	}

	/**
	 * Needs an exact text match against array_daysNum, so a value with a leading zero or a space
	 * fails unless the array lists it that way.
	 */
	private boolean isDaysNumValid(String daysNum) {
		boolean valid = false;
		int count = daysNumItems.length;
		for (int i = 0; i < count; i++) {
			if (daysNum.equals(daysNumItems[i])) {
				valid = true;
				break;
			}
		}
		return valid;
	}

	/**
	 * Adds months to startDate and compares both dates as yyyyMMdd numbers, which orders correctly
	 * when both strings are yyyy-MM-dd. Only an upper bound is checked. If startDate fails to
	 * parse, the limit counts from now.
	 */
	private boolean isWithinMonths(String startDate, String targetDate, int months) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();

		try {
			calendar.setTime(format.parse(startDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(GregorianCalendar.MONTH, months);
		String limitDate = AppUtils.formatDate(calendar.getTime());
		return Long.parseLong(targetDate.replace("-", "")) <= Long.parseLong(limitDate.replace("-", ""));
	}

	private void putPriceRange(Intent intent, String priceRange) {
		// Items 0, 1 and 4 send the value at the same index of the paired array, and any other
		// choice is sent as its display text. The item array needs at least five entries.
		if (priceRangeItems[0].equals(priceRange)) {
			intent.putExtra("priceRange", priceRangeValues[0]);
		} else if (priceRangeItems[1].equals(priceRange)) {
			intent.putExtra("priceRange", priceRangeValues[1]);
		} else if (priceRangeItems[4].equals(priceRange)) {
			intent.putExtra("priceRange", priceRangeValues[4]);
		} else {
			intent.putExtra("priceRange", priceRange);
		}
	}

	private boolean isNumeric(String text) {
		// Accepts zero or more ASCII digits, so an empty string passes here, while "-1" or "2a"
		// fail.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}

	private String mapStarValue(String star) {
		int count = starRangeItems.length;
		String result = "";
		// There is no early exit, so with duplicate labels the last match wins; no match gives an
		// empty string.
		for (int j = 0; j < count; j++) {
			if (starRangeItems[j].equals(star)) {
				result = starRangeValues[j];
			}
		}
		return result;
	}

	/**
	 * 绑定控件
	 */
	private void initViews() {
		liveCityView = (TextView) findViewById(R.id.hotel_normalsearch_livecity_choose);
		hotelLocationView = (TextView) findViewById(R.id.hotel_normalsearch_hotellocation_choose);
		hotelNameEdit = (EditText) findViewById(R.id.hotel_normalsearch_hotelname_edit);
		liveDateView = (TextView) findViewById(R.id.hotel_normalsearch_livedate_choose);
		liveDaysEdit = (EditText) findViewById(R.id.hotel_normalsearch_livedays_edit);
		priceRangeView = (TextView) findViewById(R.id.hotel_normalsearch_pricerange_choose);
		hotelStarsView = (TextView) findViewById(R.id.hotel_normalsearch_hotelstars_choose);
		searchButton = (Button) findViewById(R.id.hotel_normalsearch_hotelsearch_btn);
		helpButton = (Button) findViewById(R.id.hotel_normalsearch_btn_help);
		hotelNameEdit.setText("不限");
		liveDaysEdit.setText("1");
		// liveCity holds the layout's initial text so that onActivityResult can tell whether a
		// newly picked city differs.
		liveCity = liveCityView.getText().toString();
		initLiveDate();
		initCalendar();
	}

	private void initLiveDate() {
		Date today = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		todayDate = format.format(today);
		liveDateView.setText(todayDate);
	}


	private void initCalendar() {
		Calendar calendar = Calendar.getInstance();
		selectedYear = (calYear = calendar.get(Calendar.YEAR));
		selectedMonth = (calMonth = calendar.get(Calendar.MONTH));
		selectedDay = (calDay = calendar.get(Calendar.DATE));
	}

	/**
	 * 绑定控件点击事件
	 */
	private void bindListeners() {
		liveCityView.setOnClickListener(this);
		hotelLocationView.setOnClickListener(this);
		liveDateView.setOnClickListener(this);
		priceRangeView.setOnClickListener(this);
		hotelStarsView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		hotelNameEdit.setOnTouchListener(new HotelSearchTouchListener(this));
	}

	/**
	 * The checks run in this order and stop at the first failure, each with its own toast.
	 */
	private void validateAndSearch() {
		if (!isNumeric(liveDaysEdit.getText().toString())) {
			showToastRes(R.string.hotel_livedays_not_num_prompt);
		} else if (!isWithinMonths(todayDate, liveDateView.getText().toString(), 3)) {
			showToastRes(R.string.hotel_livedate_in_three_months_prompt);
		} else if (!isDaysNumValid(liveDaysEdit.getText().toString())) {
			showToastRes(R.string.hotel_livedays_range_prompt);
		} else {
			launchHotelList();
		}
	}

	private void launchHotelList() {
		String leaveDate = addDays(liveDateView.getText().toString(), liveDaysEdit.getText().toString());
		Intent intent = new Intent();
		intent.setClass(this, HotelListActivity.class);
		intent.putExtra("liveCity", liveCityView.getText().toString());
		// A location left at the placeholder clears any id kept from an earlier pick, so that old
		// id is not sent.
		if (hotelLocationView.getText().toString().equals("不限")) {
			hotelLocationId = "";
		}
		intent.putExtra("hotelLocation", hotelLocationId);
		putHotelName(intent, hotelNameEdit.getText().toString());
		intent.putExtra("liveDate", liveDateView.getText().toString());
		intent.putExtra("leaveDate", leaveDate);
		intent.putExtra("daysNum", liveDaysEdit.getText().toString());
		putPriceRange(intent, priceRangeView.getText().toString());
		intent.putExtra("hotelStars", mapStarValue(hotelStarsView.getText().toString()));
		startActivity(intent);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1, 2 and 3 match the startActivityForResult calls in
		// onClick.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 1:
				if (bundle != null) {
					// A different city resets the area text to the placeholder, and
					// launchHotelList then clears hotelLocationId, so an area chosen for the old
					// city is not sent.
					String city = bundle.getString("city").toString();
					liveCityView.setText(city);
					if (!liveCity.equals(city)) {
						liveCity = city;
						hotelLocationView.setText("不限");
					}
				}
				break;
			case 2:
				if (bundle != null) {
					String position = bundle.getString("position").toString();
					// The id is stored apart from the shown name, and only the id is sent to the
					// list.
					hotelLocationId = bundle.getString("positionId").toString();
					hotelLocationView.setText(position);
				}
				break;
			case 3:
				if (bundle != null) {
					String date = bundle.getString("date").toString();
					// Slashes become dashes so the yyyy-MM-dd parsers in parseDate, addDays and
					// isWithinMonths can read the date. parseDate then moves both field sets to
					// it.
					if (date.contains("/")) {
						liveDateView.setText(date.replace("/", "-"));
					} else {
						liveDateView.setText(date);
					}
					parseDate(liveDateView.getText().toString(), true);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.hotel_normalsearch_livecity_choose:
			intent = new Intent();
			intent.setClass(this, CitySwitchActivity.class);
			intent.putExtra("from", "hotel");
			startActivityForResult(intent, 1);
			break;
		case R.id.hotel_normalsearch_hotellocation_choose:
			intent = new Intent();
			intent.setClass(this, HotelLocationActivity.class);
			intent.putExtra("cityName", liveCityView.getText().toString());
			startActivityForResult(intent, 2);
			break;
		case R.id.hotel_normalsearch_livedate_choose:
			intent = new Intent();
			intent.setClass(this, CustomCalendarActivity.class);
			intent.putExtra("from", "hotel");
			// The calendar opens on the last chosen day, with a zero-based month.
			intent.putExtra("year", selectedYear);
			intent.putExtra("month", selectedMonth);
			intent.putExtra("day", selectedDay);
			intent.putExtra("tag", 3);
			startActivityForResult(intent, 3);
			break;
		case R.id.hotel_normalsearch_pricerange_choose:
			showChoiceDialog(priceRangeItems,
					getResources().getString(R.string.hotel_price_range_dialog_title),
					priceRangeView);
			break;
		case R.id.hotel_normalsearch_hotelstars_choose:
			showChoiceDialog(starRangeItems, getResources().getString(R.string.hotel_stars_range_dialog_title),
					hotelStarsView);
			break;
		case R.id.hotel_normalsearch_hotelsearch_btn:
			// Without an active network only a toast is shown. Both branches break, so the help
			// case below is never reached from here.
			if (AppUtils.getActiveNetworkInfo(this) == null) {
				showToastRes(R.string.network_not_normal);
				break;
			} else {
				validateAndSearch();
				break;
			}
		case R.id.hotel_normalsearch_btn_help:
			if (AppUtils.checkPhoneState(this)) {
				AppUtils.callServicePhone(this);
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_normal_search);
		setTitleRes(R.string.hotel_search);
		loadArrays();
		// initViews must run before bindListeners, which sets listeners on the views initViews
		// found.
		initViews();
		bindListeners();
	}
}
