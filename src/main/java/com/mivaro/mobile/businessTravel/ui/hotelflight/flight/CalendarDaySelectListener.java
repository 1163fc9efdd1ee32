/*
 * Handles a tap on a calendar cell by moving the activity's displayCalendar to the tapped day. The
 * day is accepted only if it is not before selectedCalendar and not more than 365 days after now.
 * An accepted day goes back to the caller as a "date" extra in yyyy/MM/dd form with RESULT_OK, and
 * the activity finishes. A rejected day restores displayCalendar to its earlier year, month and
 * day and shows a toast chosen by the activity's tag.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.businessTravel.R;

import java.util.Calendar;

class CalendarDaySelectListener implements AdapterView.OnItemClickListener {
    final CustomCalendarActivity activity;

    CalendarDaySelectListener(CustomCalendarActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Calendar today;
        // Saved so that displayCalendar can be put back exactly when the tapped day is rejected.
        int selectedYear = activity.displayCalendar.get(Calendar.YEAR);
        int selectedMonth = activity.displayCalendar.get(Calendar.MONTH);
        int selectedDayOfMonth = activity.displayCalendar.get(Calendar.DAY_OF_MONTH);
        // These are the same bounds CalendarDayAdapter greys out: leading cells hold days of the
        // previous month and trailing cells hold days of the next month, so the month is shifted
        // before the day is set.
        if(position <= activity.leadingDays) {
            activity.displayCalendar.add(Calendar.MONTH, -1);
        }
        else if(position >= activity.currentMonthStart) {
            activity.displayCalendar.add(Calendar.MONTH, 1);
        }

        // The cell text must parse as an integer day; for example, displayCalendar on 15 March and
        // a tap on a leading cell "28" gives 28 February.
        activity.displayCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf((String) activity.dateItems.get(position)).intValue());
        if(activity.displayCalendar.getTime().compareTo(activity.selectedCalendar.getTime()) >= 0) {
            today = Calendar.getInstance();
            // The upper bound is the current moment plus 365 days, time of day included.
            today.add(Calendar.DAY_OF_MONTH, 365);
            if(activity.displayCalendar.getTime().compareTo(today.getTime()) <= 0) {
                // Calendar.MONTH counts from zero, so 1 is added and single digits are padded;
                // MONTH 0 with day 5 gives "01" and "05", for a result of the form year/01/05.
                String month = activity.displayCalendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (activity.displayCalendar.get(Calendar.MONTH) + 1) : String.valueOf(activity.displayCalendar.get(Calendar.MONTH) + 1);
                String day = activity.displayCalendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + activity.displayCalendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(activity.displayCalendar.get(Calendar.DAY_OF_MONTH));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("date", String.valueOf(activity.displayCalendar.get(Calendar.YEAR)) + "/" + month + "/" + day);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            else {
                // Setting all three fields undoes both the month shift and the new day.
                activity.displayCalendar.set(Calendar.YEAR, selectedYear);
                activity.displayCalendar.set(Calendar.MONTH, selectedMonth);
                activity.displayCalendar.set(Calendar.DAY_OF_MONTH, selectedDayOfMonth);
                // Tag 1 and tag 2 get different too-late prompts; any other tag rejects the day
                // with no message.
                switch(activity.tag) {
                    case 1:
                        activity.showToastRes(R.string.choose_wrong_start_date_prompt);
                        break;
                    case 2:
                        activity.showToastRes(R.string.choose_wrong_return_date_prompt);
                        break;
                    default:
                        break;
                }
            }
        }
        else {
            // The tapped day is before selectedCalendar, so the calendar is restored and a
            // too-early prompt is chosen by tag.
            activity.displayCalendar.set(Calendar.YEAR, selectedYear);
            activity.displayCalendar.set(Calendar.MONTH, selectedMonth);
            activity.displayCalendar.set(Calendar.DAY_OF_MONTH, selectedDayOfMonth);
            switch(activity.tag) {
                case 1:
                    activity.showToastRes(R.string.choose_wrong_start_current_date_prompt);
                    break;
                case 2:
                    activity.showToastRes(R.string.choose_wrong_return_start_date_prompt);
                    break;
                default:
                    break;
            }
        }
    }
}
