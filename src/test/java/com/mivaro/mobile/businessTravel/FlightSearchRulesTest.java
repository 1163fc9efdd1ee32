/*
 * Checks the limits the flight screens enforce: which calendar days can be picked for outbound and
 * return, how far the calendar's back arrow goes, that a route cannot start and end in the same
 * city, that a round trip's return query cannot move before the outbound day, and how city names
 * map to index letters. The calendar tests open CustomCalendarActivity with the extras the search
 * form sends and click a grid cell that cell computes. They read the result back through picked,
 * which gives null whenever a pick was refused. The list tests reuse the FlightActivity helpers of
 * FlightSearchTest and wait for the adapter data, which loads asynchronously.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.FlightSearchTest.adapter;
import static com.mivaro.mobile.businessTravel.FlightSearchTest.book;
import static com.mivaro.mobile.businessTravel.FlightSearchTest.cell;
import static com.mivaro.mobile.businessTravel.FlightSearchTest.dateShown;
import static com.mivaro.mobile.businessTravel.FlightSearchTest.flightList;
import static com.mivaro.mobile.businessTravel.FlightSearchTest.shownFlights;
import static com.mivaro.mobile.businessTravel.Screens.DASH;
import static com.mivaro.mobile.businessTravel.Screens.SLASH;
import static com.mivaro.mobile.businessTravel.Screens.day;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CitySwitchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CustomCalendarActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PinyinIndexUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the flight search rests on: date limits, same-city refusal, sorting, the return query, the pinyin index. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchRulesTest {

    @Before
    public void setUp() throws Exception {
        // Called before any screen is opened, because the screens query on start and each test
        // relies on served flights, cities and rules.
        Screens.server();
    }

    /**
     * Returns now, moved by amount units of field with the time of day kept. For example,
     * shifted(Calendar.DATE, 365) is the same clock time 365 days ahead.
     */
    static Calendar shifted(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return c;
    }

    /** Opens the calendar on the month of shown, as the search form does (tag 1 outbound, 2 return). */
    static CustomCalendarActivity calendar(Calendar shown, int tag, Calendar earliest) {
        // Month is Calendar's zero-based value, passed unchanged. Tag 2 together with earliest is
        // how a return calendar learns the outbound day it must not go before.
        Intent intent = new Intent().putExtra("from", "flight").putExtra("tag", tag).putExtra("year", shown.get(Calendar.YEAR))
                .putExtra("month", shown.get(Calendar.MONTH)).putExtra("day", shown.get(Calendar.DAY_OF_MONTH));
        // Without earliest no mflag extras are sent, as for an outbound pick.
        if (earliest != null) {
            intent.putExtra("mflagyear", earliest.get(Calendar.YEAR)).putExtra("mflagmonth", earliest.get(Calendar.MONTH))
                    .putExtra("mflagday", earliest.get(Calendar.DAY_OF_MONTH));
        }
        CustomCalendarActivity calendar = open(CustomCalendarActivity.class, intent);
        // Runs the work the activity posted while starting, so the grid is filled before a cell is
        // clicked.
        ShadowLooper.idleMainLooper();
        return calendar;
    }

    static void pick(CustomCalendarActivity calendar, Calendar shown, Calendar date) {
        // Position in the 42-cell grid of the shown month. The date can lie outside that month, as
        // day 366 does on the month of day 365, and it then lands in the trailing cells.
        int pos = cell(shown, date);
        ((GridView) calendar.findViewById(R.id.calendar)).performItemClick(null, pos, pos);
    }

    static String picked(CustomCalendarActivity calendar) {
        Intent result = shadowOf(calendar).getResultIntent();
        // A pick counts only if the calendar finished with a result. A refused pick leaves the
        // calendar open and yields null, which is what the assertNull checks rely on.
        return calendar.isFinishing() && result != null ? result.getStringExtra("date") : null;
    }

    @Test
    public void calendarKeepsOutboundFromTodayToAYearAndReturnFromOutbound() throws Exception {
        // Any day of last month lies before today, so picking one hits the current-date prompt.
        Calendar lastMonth = shifted(Calendar.MONTH, -1);
        CustomCalendarActivity past = calendar(lastMonth, 1, null);
        pick(past, lastMonth, lastMonth);
        assertEquals(past.getString(R.string.choose_wrong_start_current_date_prompt), ShadowToast.getTextOfLatestToast());
        assertNull(picked(past));

        // Day 365 is accepted and day 366 refused, which pins the upper limit at 365 days from
        // today.
        Calendar lastDay = shifted(Calendar.DATE, 365);
        CustomCalendarActivity late = calendar(lastDay, 1, null);
        pick(late, lastDay, shifted(Calendar.DATE, 366));
        assertEquals(late.getString(R.string.choose_wrong_start_date_prompt), ShadowToast.getTextOfLatestToast());
        assertNull(picked(late));
        // The refused pick leaves the month shown as it was.
        pick(late, lastDay, lastDay);
        assertEquals(day(365, SLASH), picked(late));

        // Return calendar with the outbound day (today + 3) as its earliest day: the day before is
        // refused with the return prompt and the outbound day itself is accepted.
        Calendar outbound = shifted(Calendar.DATE, 3);
        Calendar before = shifted(Calendar.DATE, 2);
        CustomCalendarActivity back = calendar(before, 2, outbound);
        assertEquals(back.getString(R.string.flight_back_date_choose_title), text(back, R.id.title));
        pick(back, before, before);
        assertEquals(back.getString(R.string.choose_wrong_return_start_date_prompt), ShadowToast.getTextOfLatestToast());
        pick(back, before, outbound);
        assertEquals(day(3, SLASH), picked(back));
    }

    @Test
    public void calendarBackArrowStopsAtTheCurrentMonth() throws Exception {
        Calendar today = Calendar.getInstance();
        // Picks a day of the current month other than today: yesterday, or tomorrow when today is
        // the 1st. The calendar therefore opens on this month with the back arrow shown.
        Calendar other = shifted(Calendar.DATE, today.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        CustomCalendarActivity calendar = calendar(other, 1, null);
        TextView month = calendar.findViewById(R.id.date_text);
        String shown = month.getText().toString();
        View backArrow = calendar.findViewById(R.id.back_date);
        assertEquals(View.VISIBLE, backArrow.getVisibility());
        // Going back from the current month keeps the month text and hides the arrow.
        backArrow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, month.getText().toString());
        assertEquals(View.GONE, backArrow.getVisibility());
        // Tomorrow can fall in next month; cell then points past the month's last day, and the
        // pick still gives day 1.
        pick(calendar, today, shifted(Calendar.DATE, 1));
        assertEquals(day(1, SLASH), picked(calendar));

        CustomCalendarActivity todays = calendar(today, 1, null);
        // The picked day's cell, reused for another day as the grid does after a month change, loses the mark.
        GridView grid = todays.findViewById(R.id.calendar);
        int marked = 0;
        // Finds the first cell that carries a background, which is the marked day. The loop relies
        // on some cell being marked.
        while (grid.getAdapter().getView(marked, null, grid).getBackground() == null) {
            marked++;
        }
        View cell = grid.getAdapter().getView(marked, null, grid);
        // Reuses the marked cell as convertView for a neighbour (position 1 when the mark is at
        // 0). The background must be cleared, or a stale mark would show after a month change.
        assertNull(grid.getAdapter().getView(marked == 0 ? 1 : marked - 1, cell, grid).getBackground());
        View arrow = todays.findViewById(R.id.back_date);
        assertEquals(View.GONE, arrow.getVisibility());
        // Moving forward one month shows the arrow, and moving back to the current month hides it
        // again.
        todays.findViewById(R.id.next_date).performClick();
        assertEquals(View.VISIBLE, arrow.getVisibility());
        arrow.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, arrow.getVisibility());
    }

    @Test
    public void searchFormRefusesTheSameCityAtBothEnds() throws Exception {
        // Opened without extras, the form starts from 南京 to 北京, as the unchanged texts below show.
        FlightTrackActivity form = open(FlightTrackActivity.class, null);
        TextView from = form.findViewById(R.id.start_city_text);
        TextView to = form.findViewById(R.id.arrive_city_text);
        form.findViewById(R.id.start_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The from city is set to whatever the to city shows, so the result equals the other end
        // and is refused with a toast.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("city", to.getText().toString()));
        assertEquals(form.getString(R.string.flight_arrive_city_same_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals("南京", from.getText().toString());

        form.findViewById(R.id.arrive_city).performClick();
        pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("city", "南京"));
        assertEquals(form.getString(R.string.flight_start_city_same_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals("北京", to.getText().toString());
        // The same pending request takes a second answer, and a different city is accepted.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        assertEquals("上海", to.getText().toString());
    }

    @Test
    public void returnLegIsQueriedNoEarlierThanTheOutboundDay() throws Exception {
        // Round trip from 上海 to 北京 with both days today. Moving to tomorrow before booking makes
        // the outbound day later than the return day.
        FlightActivity list = flightList("上海", "北京", 0, 0, true);
        list.findViewById(R.id.flight_next_day).performClick();
        // Waits on the first row's fDate in dashed form rather than on the shown date, because the
        // date text changes before the new flights arrive.
        waitFor(() -> day(1, DASH).equals(((ResponseValue) ((Map) adapter(list).getDataList().get(0)).get("fDate")).getString()));
        // Booking an outbound cabin switches the list to the return leg. Its date shows the
        // outbound day, because a return day of today would lie before it.
        book(list, 0, 0);
        waitFor(() -> shownFlights(list).contains("MU5102"));
        assertEquals(day(1, SLASH), dateShown(list));
        assertEquals(day(1, DASH), ((ResponseValue) ((Map) adapter(list).getDataList().get(0)).get("fDate")).getString());
        // Only the return leg is queried now: its day may not go before the outbound day.
        list.findViewById(R.id.flight_prev_day).performClick();
        assertEquals(list.getString(R.string.choose_wrong_return_start_date_prompt), ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.flight_next_day).performClick();
        // The return leg moves forward to day 2 and lists that day's flights.
        waitFor(() -> day(2, DASH).equals(((ResponseValue) ((Map) adapter(list).getDataList().get(0)).get("fDate")).getString()));
        assertTrue(shownFlights(list).contains("CA1831"));
    }

    @Test
    public void cityIndexUsesFirstPinyinLetters() throws Exception {
        // Each Chinese character maps to the upper-case first letter of its pinyin, and a Latin
        // letter yields '-'.
        assertEquals('C', PinyinIndexUtils.getIndexLetter('重'));
        assertEquals('C', PinyinIndexUtils.getIndexLetter('长'));
        assertEquals('X', PinyinIndexUtils.getIndexLetter('厦'));
        assertEquals('N', PinyinIndexUtils.getIndexLetter('南'));
        assertEquals('-', PinyinIndexUtils.getIndexLetter('A'));

        List<String> cities = Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.array_flight_cities));
        HashMap index = new HashMap();
        // Letters are looked up from position 20 on and map to absolute list positions. A maps to
        // 20 itself, and C maps to where 长春 sits, the first C city from there.
        PinyinIndexUtils.buildLetterIndex(cities.toArray(new String[0]), index, 20, false);
        assertEquals(20, index.get('A'));
        assertEquals(cities.subList(20, cities.size()).indexOf("长春") + 20, index.get('C'));
        assertEquals(cities.subList(20, cities.size()).indexOf("厦门") + 20, index.get('X'));
        // No city in that part starts with I, so the letter has no key at all rather than a
        // position.
        assertFalse(index.containsKey('I'));

        // The hotel search uses the same picker with its own city list.
        CitySwitchActivity hotelCities = open(CitySwitchActivity.class, new Intent().putExtra("from", "hotel"));
        ListView list = hotelCities.findViewById(R.id.citylistview);
        String[] hotelNames = hotelCities.getResources().getStringArray(R.array.array_hotel_cities);
        waitFor(() -> list.getAdapter().getCount() == hotelNames.length);
        // The name in the clicked row comes back as the city extra of the picker's result.
        list.performItemClick(null, 4, 4);
        assertEquals(hotelNames[4], shadowOf(hotelCities).getResultIntent().getStringExtra("city"));
    }
}
