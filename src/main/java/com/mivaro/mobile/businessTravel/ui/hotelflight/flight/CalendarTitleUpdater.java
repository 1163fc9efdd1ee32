package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.mivaro.mobile.businessTravel.R;

import java.util.Calendar;

class CalendarTitleUpdater implements Runnable {
    final CustomCalendarActivity activity;

    CalendarTitleUpdater(CustomCalendarActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Copies the staged dayLabels into dateItems, then clears dayLabels so it can be refilled
        // for the next run.
        activity.dateItems.clear();
        int i;
        for(i = 0; i < activity.dayLabels.size(); ++i) {
            activity.dateItems.add(i, ((String)activity.dayLabels.get(i)));
        }

        activity.dayLabels.clear();
        activity.calendarAdapter.notifyDataSetChanged();
        // Calendar.MONTH counts from zero, so 1 is added and the result is padded. For example,
        // MONTH 2 gives "03".
        String month = activity.displayCalendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (activity.displayCalendar.get(Calendar.MONTH) + 1) : String.valueOf(activity.displayCalendar.get(Calendar.MONTH) + 1);
        String yearText = activity.displayCalendar.get(Calendar.YEAR) + activity.getResources().getString(R.string.flight_order_detail_year_prompt);
        String yearMonthText = activity.displayCalendar.get(Calendar.YEAR) + activity.getResources().getString(R.string.flight_order_detail_year_prompt) + month;
        String title = activity.displayCalendar.get(Calendar.YEAR) + activity.getResources().getString(R.string.flight_order_detail_year_prompt) + month + activity.getResources().getString(R.string.flight_order_detail_month_prompt);
        // the month number is shown in red
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The span runs from the end of yearText to the end of yearMonthText, which covers only
        // the two month digits.
        builder.setSpan(new ForegroundColorSpan(Color.RED), yearText.length(), yearMonthText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.dateText.setText(builder);
    }
}
