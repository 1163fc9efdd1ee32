/*
 * Builds a month grid of day labels for choosing a date and feeds it to CalendarDayAdapter.
 * onCreate records today in the init fields. initDate then lets intent extras override a marked
 * date (selectedCalendar) and the shown date (displayCalendar), and sets the title by the tag
 * extra. fillMonth fills dayLabels with the previous month's closing days, the shown month and the
 * next month's opening days, then posts CalendarTitleUpdater to refresh the display.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.R;
import com.mivaro.mobile.businessTravel.SuningBusinessTravelActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomCalendarActivity extends SuningBusinessTravelActivity {

    int leadingDays;
    int selectedDay;
    int initDay;
    int initMonth;
    int initYear;
    private int flagDay;
    private int flagMonth;
    private int flagYear;
    int tag;
    ArrayList dayLabels;
    Calendar displayCalendar;
    Calendar selectedCalendar;
    ArrayList dateItems;

    private GridView calendarGrid;
    LayoutInflater inflater;
    CalendarDayAdapter calendarAdapter;
    TextView dateText;
    ImageView backDateView;
    private ImageView nextDateView;
    int currentMonthStart;
    private RelativeLayout headerLayout;
    private TextView titleView;
    private final Handler handler = new Handler();
    private String fromPage = "";

    /**
     * Posting queues the update on the handler's thread, the one the activity was created on, so
     * it runs after fillMonth returns rather than inside it.
     */
    private void refreshGrid() {
        handler.post(new CalendarTitleUpdater(this));
    }

    // 日历数据初始化
    private void initDate() {
        Intent intent = getIntent();
        // The marked date falls back to the init fields, which at this point still hold today,
        // because the year, month and day extras are applied only further down.
        flagYear = intent.getIntExtra("mflagyear", -1);
        if (flagYear == -1) {
            flagYear = initYear;
        }
        flagMonth = intent.getIntExtra("mflagmonth", -1);
        if (flagMonth == -1) {
            flagMonth = initMonth;
        }
        flagDay = intent.getIntExtra("mflagday", -1);
        if (flagDay == -1) {
            flagDay = initDay;
        }
        selectedCalendar.set(Calendar.YEAR, flagYear);
        selectedCalendar.set(Calendar.MONTH, flagMonth);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, flagDay);
        selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        selectedCalendar.set(Calendar.MINUTE, 0);
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);

        if (intent.getIntExtra("year", -1) != -1) {
            initYear = intent.getIntExtra("year", -1);
            displayCalendar.set(Calendar.YEAR, initYear);
        }

        if (intent.getIntExtra("month", -1) != -1) {
            initMonth = intent.getIntExtra("month", -1);
            displayCalendar.set(Calendar.MONTH, initMonth);
        }

        if (intent.getIntExtra("day", -1) != -1) {
            initDay = intent.getIntExtra("day", -1);
            displayCalendar.set(Calendar.DAY_OF_MONTH, initDay);
        }

        // selectedDay starts as a day of the month; fillMonth later turns it into a grid position.
        selectedDay = initDay;

        tag = intent.getIntExtra("tag", 0);
        // Tags other than 1, 2 and 3 keep the title and header background from the layout.
        switch (tag) {
            case 1:
                titleView.setText(R.string.flight_forth_date_choose_title);
                headerLayout.setBackgroundResource(R.drawable.bg_title_new);
                break;
            case 2:
                titleView.setText(R.string.flight_back_date_choose_title);
                headerLayout.setBackgroundResource(R.drawable.bg_title_new);
                break;
            case 3:
                titleView.setText(R.string.hotel_choose_live_date_title);
                headerLayout.setBackgroundResource(R.drawable.hotel_bg_title_new);
                break;
        }

        // The back arrow is hidden only when the start date is exactly today.
        final Calendar calendarInstance = Calendar.getInstance();
        if (initYear == calendarInstance.get(Calendar.YEAR) && initMonth == calendarInstance.get(Calendar.MONTH)
                && initDay == calendarInstance.get(Calendar.DAY_OF_MONTH)) {
            backDateView.setVisibility(View.GONE);
        }
    }

    public void fillMonth(int count) {
        // Moves displayCalendar to day 1 of the month count months away; DAY_OF_WEEK minus 1 below
        // is the number of cells for the previous month, 0 for Sunday up to 6 for Saturday.
        displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        displayCalendar.add(Calendar.MONTH, count);

        // 获取当月第一天是星期几
        int dayOfWeek = displayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // 设置为上个月
        displayCalendar.add(Calendar.MONTH, -1);
        // 获取上月的最后一天
        int dayOfMonth = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: a month starting on Wednesday gives 3 leading cells; if the previous month has
        // 30 days, dayOfLastWeek is 27 and the loop adds 28, 29 and 30. leadingDays is one less
        // than the count, here 2, so day d sits at grid index leadingDays + d.
        int dayOfLastWeek = dayOfMonth - dayOfWeek;
        leadingDays = dayOfWeek - 1;

        // The condition tests dayOfWeek, which the body counts down, so the loop adds exactly
        // dayOfWeek labels.
        for (int j = 1; 1 <= dayOfWeek; j++) {
            dayLabels.add(String.valueOf(dayOfLastWeek + j));
            dayOfWeek--;
        }
        // 恢复到本月时间
        displayCalendar.add(Calendar.MONTH, 1);
        if (selectedDay != -1) // 定位到选中的日期
        {
            displayCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        }

        dayOfMonth = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayOfWeek = displayCalendar.get(Calendar.DAY_OF_MONTH);
        // Turns the day of month into its grid index: with 3 leading cells, day 15 becomes 2 + 15
        // = 17.
        if (selectedDay != -1) {
            selectedDay = dayOfWeek + leadingDays;
        }

        for (int n = 1; n <= dayOfMonth; n++) {
            dayLabels.add(String.valueOf(n));
        }

        // Pads to 42 cells with next-month days 1, 2 and so on: with 3 leading cells and 30 days,
        // 9 are added and currentMonthStart is 33, the index of the first padding cell. The list
        // is appended to, not cleared, so this count assumes dayLabels started empty, as onCreate
        // leaves it.
        dayOfWeek = 42 - dayLabels.size();
        currentMonthStart = dayLabels.size();
        for (int k = 1; k <= dayOfWeek; k++) {
            dayLabels.add(String.valueOf(k));
        }

        refreshGrid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        headerLayout = (RelativeLayout)findViewById(R.id.flight_header);
        titleView = (TextView)findViewById(R.id.title);
        dateItems = new ArrayList();
        dayLabels = new ArrayList();
        displayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        backDateView = (ImageView) findViewById(R.id.back_date);
        nextDateView = (ImageView) findViewById(R.id.next_date);
        dateText = (TextView) findViewById(R.id.date_text);

        CalendarClickListener listener = new CalendarClickListener(this);
        backDateView.setOnClickListener(listener);
        nextDateView.setOnClickListener(listener);
        dateText.setOnClickListener(listener);

        // The intent must carry extras, or getExtras() returns null and this throws; the from
        // value configures the day adapter.
        fromPage = getIntent().getExtras().getString("from");
        calendarGrid = (GridView) findViewById(R.id.calendar);
        calendarAdapter = new CalendarDayAdapter(this, fromPage);
        calendarGrid.setAdapter(calendarAdapter);

        calendarGrid.setOnItemClickListener(new CalendarDaySelectListener(this));

        // Today is recorded before initDate, which uses these values as fallbacks and in the check
        // that hides the back arrow.
        initDay = displayCalendar.get(Calendar.DAY_OF_MONTH);
        initMonth = displayCalendar.get(Calendar.MONTH);
        initYear = displayCalendar.get(Calendar.YEAR);

        initDate();
        // Offset 0 draws the month displayCalendar already points to.
        fillMonth(0);
    }
}
