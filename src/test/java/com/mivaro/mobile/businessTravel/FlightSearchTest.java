/*
 * Drives the flight booking screens end to end against served data: the search form's city and
 * date pickers, and the flight list's sorting, airline filter and day navigation. It also covers
 * the list's error toasts, the round-trip switch to the return leg, the hand-off to logon or the
 * order form, and the fare rule screens. Static helpers here open the list with the extras the
 * form sends, read flight numbers from the list adapter and press a cabin's order button;
 * FlightSearchRulesTest imports them too. Screens load asynchronously, so tests poll with waitFor
 * until adapter data, a toast or a dialog appears. setUp gives each test a fresh AppConfig with no
 * session, and tests that need a logged-on user store a UserBean themselves.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.DASH;
import static com.mivaro.mobile.businessTravel.Screens.SLASH;
import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.day;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.pickFrom;
import static com.mivaro.mobile.businessTravel.Screens.switchesLoaded;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.unreachable;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CitySwitchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CustomCalendarActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightListAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightRuleActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightRuleNewActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightSelectActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.OrderFillActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Flight search from the home tile's form: cities, dates, the flight list, cabins and fare rules. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    @Before
    public void setUp() throws Exception {
        // The order matters: the server comes first, then the fresh config, then switchesLoaded,
        // so the served switches such as ruleSwitch take effect in the new config. The last test
        // calls switchesLoaded again after changing them.
        Screens.server();
        new AppConfig(); // a new process: no session
        switchesLoaded();
    }

    /** The calendar cell of a date while the month of shown is on screen (42 cells, Sunday first). */
    static int cell(Calendar shown, Calendar date) {
        // Works from the first day of the shown month. The clones leave the callers' calendars
        // unchanged.
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar d = (Calendar) date.clone();
        // d becomes the 1st of that month at date's own time of day, so the difference below is a
        // whole number of days. Rounding absorbs a 23- or 25-hour day across a daylight-saving
        // change.
        d.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        long days = Math.round((date.getTimeInMillis() - d.getTimeInMillis()) / 86400000.0);
        // DAY_OF_WEEK is 1 for Sunday. A month starting on Wednesday (4) puts the 1st in cell 3
        // and the 10th in cell 3 + 9 = 12. Dates after the month run into the trailing cells, and
        // dates before it land in the leading ones.
        return first.get(Calendar.DAY_OF_WEEK) - 1 + (int) days;
    }

    static FlightActivity flightList(String from, String to, int startDay, int endDay, boolean roundTrip) throws Exception {
        // Carries the extras the search form sends: both dates as day(n, SLASH) strings, and way
        // set to true for a round trip.
        Intent intent = new Intent().putExtra("startCity", from).putExtra("endCity", to)
                .putExtra("startTime", day(startDay, SLASH)).putExtra("endTime", day(endDay, SLASH)).putExtra("way", roundTrip);
        FlightActivity list = open(FlightActivity.class, intent);
        // Returns once flights are listed or any toast exists, so failed queries return too. A
        // toast left from earlier would end the wait at once, which is why the error test resets
        // ShadowToast before each call.
        waitFor(() -> shownFlights(list) != null || ShadowToast.getTextOfLatestToast() != null);
        return list;
    }

    static FlightListAdapter adapter(FlightActivity list) {
        return (FlightListAdapter) ((ExpandableListView) list.findViewById(R.id.flight_list)).getExpandableListAdapter();
    }

    static List<String> shownFlights(FlightActivity list) {
        FlightListAdapter adapter = adapter(list);
        // Null until the adapter and its data exist, which flightList uses as its loading signal.
        if (adapter == null || adapter.getDataList() == null) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        for (Object flight : adapter.getDataList()) {
            // Each group is a Map from field name to ResponseValue, and the numbers keep the shown
            // order.
            numbers.add(((ResponseValue) ((Map) flight).get("fNo")).getString());
        }
        return numbers;
    }

    static String dateShown(FlightActivity list) {
        return text(list, R.id.flight_today);
    }

    /** Clicks the order button of a cabin row. */
    static void book(FlightActivity list, int group, int child) {
        ExpandableListView view = list.findViewById(R.id.flight_list);
        // Builds the child view afresh with no convertView and clicks its order button, so the
        // click acts on exactly that group and cabin.
        view.getExpandableListAdapter().getChildView(group, child, false, null, view).findViewById(R.id.order_inner).performClick();
    }

    @Test
    public void searchFormTakesCitiesFromIndexAndDatesFromCalendar() throws Exception {
        FlightTrackActivity form = open(FlightTrackActivity.class, null);
        // Turning round trip on makes the return date field appear.
        form.findViewById(R.id.back_and_forth).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.arrive_date).getVisibility());

        // From city: the letter S on the side bar scrolls the pinyin part of the list; 上海 is picked there.
        form.findViewById(R.id.start_city).performClick();
        ShadowActivity.IntentForResult cityPick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CitySwitchActivity.class.getName(), cityPick.intent.getComponent().getClassName());
        CitySwitchActivity cities = open(CitySwitchActivity.class, cityPick.intent);
        ListView cityList = cities.findViewById(R.id.citylistview);
        List<String> names = Arrays.asList(cities.getResources().getStringArray(R.array.array_flight_cities));
        // Names from position 20 on are the pinyin-ordered part. Adding 20 back turns an index
        // within that part into a list position.
        int shanghai = names.subList(20, names.size()).indexOf("上海") + 20;
        View letterS = cities.findViewById(R.id.tv_s);
        View sideBar = cities.findViewById(R.id.layoutbars);
        int sanya = names.subList(20, names.size()).indexOf("三亚") + 20;
        waitFor(() -> {
            // Touches 2 pixels below the top of the S entry, and repeats until the letter is
            // highlighted, since getTop is only meaningful once the side bar is laid out.
            sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterS.getTop() + 2, 0));
            return letterS.getBackground() != null;
        });
        // The list scrolls so that 三亚, the first S city of the pinyin part, is at the top.
        waitFor(() -> cityList.getFirstVisiblePosition() == sanya);
        cityList.performItemClick(null, shanghai, shanghai);
        shadowOf(form).receiveResult(cityPick.intent, Activity.RESULT_OK, pickFrom(cities));
        assertEquals("上海", text(form, R.id.start_city_text));

        // Date: tomorrow in the calendar; the return date (today) is pulled forward to it.
        form.findViewById(R.id.start_date).performClick();
        ShadowActivity.IntentForResult datePick = shadowOf(form).getNextStartedActivityForResult();
        CustomCalendarActivity calendar = open(CustomCalendarActivity.class, datePick.intent);
        ShadowLooper.idleMainLooper();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Tomorrow's cell in the current month's grid, since the calendar opens on today's month.
        int pos = cell(Calendar.getInstance(), tomorrow);
        ((GridView) calendar.findViewById(R.id.calendar)).performItemClick(null, pos, pos);
        shadowOf(form).receiveResult(datePick.intent, Activity.RESULT_OK, pickFrom(calendar));
        assertEquals(day(1, SLASH), text(form, R.id.start_date_text));
        assertEquals(day(1, SLASH), text(form, R.id.arrive_date_text));

        // The end city comes from the form's default, and way comes from the round-trip toggle
        // above.
        form.findViewById(R.id.query).performClick();
        Intent query = shadowOf(form).getNextStartedActivity();
        assertEquals(FlightActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("上海", query.getStringExtra("startCity"));
        assertEquals("北京", query.getStringExtra("endCity"));
        assertEquals(day(1, SLASH), query.getStringExtra("startTime"));
        assertTrue(query.getBooleanExtra("way", false));
    }

    @Test
    public void flightListShowsTheDaySortsFiltersAndMovesDay() throws Exception {
        FlightActivity list = flightList("南京", "北京", 0, 0, false);
        // Unsorted, the day's flights come in departure order.
        assertEquals(Arrays.asList("CA1502", "MU2817", "HU7208"), shownFlights(list));
        assertEquals("南京-北京", text(list, R.id.title));
        // A row without a cash-back line, reused for a flight with one, shows the line again.
        ExpandableListView rowsView = list.findViewById(R.id.flight_list);
        View row = adapter(list).getGroupView(1, false, null, rowsView);
        assertEquals(View.GONE, row.findViewById(R.id.ebuy_offerprice).getVisibility());
        assertEquals(View.VISIBLE, adapter(list).getGroupView(0, false, row, rowsView).findViewById(R.id.ebuy_offerprice).getVisibility());

        // Price sorts by the shown price of the cheapest cabin (620, 920, 1110), first up then down.
        list.findViewById(R.id.flight_sort_price).performClick();
        assertEquals(Arrays.asList("MU2817", "CA1502", "HU7208"), shownFlights(list));
        list.findViewById(R.id.flight_sort_price).performClick();
        assertEquals(Arrays.asList("HU7208", "CA1502", "MU2817"), shownFlights(list));
        // Time sorts by departure, first upward then downward; each click on a sort reverses its
        // direction.
        list.findViewById(R.id.flight_sort_time).performClick();
        assertEquals(Arrays.asList("CA1502", "MU2817", "HU7208"), shownFlights(list));
        list.findViewById(R.id.flight_sort_time).performClick();
        assertEquals(Arrays.asList("HU7208", "MU2817", "CA1502"), shownFlights(list));

        // Airline filter: the select screen lists each airline once after an "all" row.
        list.findViewById(R.id.flight_company).performClick();
        ShadowActivity.IntentForResult select = shadowOf(list).getNextStartedActivityForResult();
        FlightSelectActivity airlines = open(FlightSelectActivity.class, select.intent);
        ListView rows = airlines.findViewById(R.id.flight_header_select);
        // One "all" row plus three airlines.
        assertEquals(4, rows.getAdapter().getCount());
        TextView second = rows.getAdapter().getView(2, null, rows).findViewById(R.id.companyname_selected);
        assertEquals("东方航空", second.getText().toString());
        // Row 2, 东方航空, keeps only the MU flight.
        rows.performItemClick(null, 2, 0);
        shadowOf(list).receiveResult(select.intent, Activity.RESULT_OK, pickFrom(airlines));
        assertEquals(Arrays.asList("MU2817"), shownFlights(list));

        // Next day queries again: its flights in departure order, a sort starting upward; the day before today is refused.
        list.findViewById(R.id.flight_next_day).performClick();
        // The new date shows at once, before its flights arrive.
        assertEquals(day(1, SLASH), dateShown(list));
        // Waits until the filter's single row is replaced by all three of the new day's flights,
        // confirmed by the first row's fDate.
        waitFor(() -> shownFlights(list).size() == 3
                && day(1, DASH).equals(((ResponseValue) ((Map) adapter(list).getDataList().get(0)).get("fDate")).getString()));
        // The new result drops the earlier filter and sort.
        assertEquals(Arrays.asList("CA1502", "MU2817", "HU7208"), shownFlights(list));
        list.findViewById(R.id.flight_sort_price).performClick();
        // Price sorting starts upward again instead of continuing the earlier direction.
        assertEquals(Arrays.asList("MU2817", "CA1502", "HU7208"), shownFlights(list));
        list.findViewById(R.id.flight_prev_day).performClick();
        waitFor(() -> day(0, SLASH).equals(dateShown(list)) && shownFlights(list).size() == 3);
        // Today is the earliest day, so this further step back is refused and the date stays.
        list.findViewById(R.id.flight_prev_day).performClick();
        assertEquals(list.getString(R.string.choose_wrong_start_current_date_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(day(0, SLASH), dateShown(list));
        // The filter works on the flights of the latest result only.
        list.findViewById(R.id.flight_company).performClick();
        select = shadowOf(list).getNextStartedActivityForResult();
        airlines = open(FlightSelectActivity.class, select.intent);
        ((ListView) airlines.findViewById(R.id.flight_header_select)).performItemClick(null, 2, 0);
        shadowOf(list).receiveResult(select.intent, Activity.RESULT_OK, pickFrom(airlines));
        assertEquals(Arrays.asList("MU2817"), shownFlights(list));
    }

    @Test
    public void flightListTellsNoDataServerErrorAndNetworkFailure() throws Exception {
        // This route has no flights: a toast appears and no groups are listed, and the adapter may
        // not exist at all.
        FlightActivity none = flightList("南京", "拉萨", 0, 0, false);
        assertEquals(none.getString(R.string.flight_list_no_data_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter(none) == null ? 0 : adapter(none).getGroupCount());

        ShadowToast.reset();
        // 400 days back is outside the range that can be queried. The toast carries this exact
        // text rather than a string resource.
        flightList("南京", "北京", -400, -400, false);
        assertEquals("起飞日期超出可查询范围", ShadowToast.getTextOfLatestToast());

        // The next day's query fails: the previous day's flights are no longer listed under the new date.
        ShadowToast.reset();
        FlightActivity list = flightList("南京", "北京", 0, 0, false);
        // Saved so it can be put back right after the failed query, before any assertion could
        // stop the test.
        String base = AppConfig.getInstance().flightOctCurrentUrl;
        AppConfig.getInstance().flightOctCurrentUrl = unreachable("flight/oct/"); // switchFlag on: the oct host
        list.findViewById(R.id.flight_next_day).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        AppConfig.getInstance().flightOctCurrentUrl = base;
        assertEquals(list.getString(R.string.get_intent_fail), ShadowToast.getTextOfLatestToast());
        // The date still moves to the next day even though its query failed.
        assertEquals(day(1, SLASH), dateShown(list));
        assertEquals(0, adapter(list).getGroupCount());
    }

    @Test
    public void roundTripPicksOutboundThenListsReturnLegAndGoesToLogon() throws Exception {
        // Outbound today, return in two days.
        FlightActivity list = flightList("南京", "北京", 0, 2, true);
        assertEquals("去程 南京-北京", text(list, R.id.title));
        // Booking the first cabin of CA1502 loads the return leg for the return day.
        book(list, 0, 0);
        waitFor(() -> shownFlights(list).contains("CA1815"));
        assertEquals(Arrays.asList("CA1815", "MU2818", "HU7209"), shownFlights(list));
        assertEquals("返程 北京-南京", text(list, R.id.title));
        assertEquals(day(2, SLASH), dateShown(list));

        // Logged out: the cabin goes to logon, which keeps the order form as its next screen.
        book(list, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), next.getComponent().getClassName());
        // nextClass and nextIntent are static fields, so they are read with a null receiver after
        // setAccessible.
        Field target = LogonActivity.class.getDeclaredField("nextClass");
        Field intent = LogonActivity.class.getDeclaredField("nextIntent");
        target.setAccessible(true);
        intent.setAccessible(true);
        assertEquals(OrderFillActivity.class, target.get(null));
        Bundle order = ((Intent) intent.get(null)).getExtras();
        // flag 0 marks a round trip, against 1 for one way in the next test. Fields without a
        // suffix describe the outbound leg, and those ending in 1 describe the return leg.
        assertEquals("0", order.getString("flag"));
        assertEquals("CA1502", order.getString("flightCode"));
        assertEquals("M", order.getString("flightRoom"));
        assertEquals("MU2818", order.getString("flightCode1"));
        assertEquals("V", order.getString("flightRoom1"));
        assertEquals("CA", order.getString("flighticon"));
        assertEquals("MU", order.getString("flighticon1"));
        assertEquals(day(2, DASH), order.getString("flightDate1"));
        // Each leg carries its own non-empty guid.
        assertTrue(order.getString("flightguid").length() > 0 && !order.getString("flightguid").equals(order.getString("flightguid1")));
    }

    @Test
    public void cabinOfLoggedOnUserOpensOrderFill() throws Exception {
        // Storing a UserBean under userBean gives a session, so booking goes straight to the order
        // form instead of logon.
        AppConfig.getInstance().getSessionStore().store("userBean", new UserBean());
        FlightActivity list = flightList("南京", "广州", 1, 1, false);
        assertEquals(Arrays.asList("CZ3840", "MU2895"), shownFlights(list));
        book(list, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderFillActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("flag"));
        assertEquals("MU2895", next.getStringExtra("flightCode"));
        assertEquals("MU", next.getStringExtra("flighticon"));
        // The default of -1 would show the int extra as missing.
        assertEquals(1, next.getIntExtra("flightstop", -1));
        // The price arrives as a decimal string. Parsing it as a double and truncating compares
        // the whole amount, 1430.
        assertEquals(1430, (int) Double.parseDouble(next.getStringExtra("flightcliPrice")));
        assertEquals("RY", next.getStringExtra("flightrule"));
        assertEquals(day(1, DASH), next.getStringExtra("flightDate"));
    }

    @Test
    public void fareRulesAreQueriedOrShownAsPassed() throws Exception {
        // With OrderFillRule and a rule code the screen queries the rule and fills its texts when
        // the answer comes, hence the wait.
        FlightRuleActivity rules = open(FlightRuleActivity.class,
                new Intent().putExtra("mFlag", "OrderFillRule").putExtra("ruleCode", "RF"));
        TextView refund = rules.findViewById(R.id.rule_refund);
        waitFor(() -> refund.getText().length() > 0);
        assertEquals("免费退票", refund.getText().toString());
        assertEquals("免费变更", text(rules, R.id.rule_change_date));
        // RF has no upgrade text: its row is hidden.
        assertEquals(View.GONE, ((View) rules.findViewById(R.id.rule_upgrade).getParent()).getVisibility());

        // An unknown code gets no rule. A dialog with the failure prompt appears after the query,
        // so the wait checks that one is showing and holds that text.
        open(FlightRuleActivity.class,
                new Intent().putExtra("mFlag", "OrderFillRule").putExtra("ruleCode", "NONE"));
        String none = rules.getString(R.string.flight_get_return_or_change_ticket_rule_fail_prompt);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && none.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()));

        // orderDetailRule shows the texts passed in without any query, so no wait is needed. The
        // empty ticketChange hides that row.
        FlightRuleActivity passed = open(FlightRuleActivity.class, new Intent().putExtra("mFlag", "orderDetailRule")
                .putExtra("ticketChangeDate", "改期免费").putExtra("ticketRefund", "退票5%").putExtra("ticketChange", "")
                .putExtra("ticketUpgrate", "补差价"));
        assertEquals("退票5%", text(passed, R.id.rule_refund));
        assertEquals(View.GONE, ((View) passed.findViewById(R.id.rule_change).getParent()).getVisibility());

        FlightRuleNewActivity supplier = open(FlightRuleNewActivity.class, new Intent()
                .putExtra("mFlag", "OrderFillRule").putExtra("ruleCode", "RD").putExtra("supplyId", "S01").putExtra("company", "CA")
                .putExtra("room", "M").putExtra("fDate", day(1, DASH)).putExtra("supplyPolicyId", "P103"));
        TextView refundRule = supplier.findViewById(R.id.refund_rule);
        waitFor(() -> refundRule.getText().length() > 0);
        // The supplier screen builds the line from company, room with 舱, date and the rule text.
        assertEquals("CA M舱 " + day(1, DASH) + "：收取票面价20%退票费", refundRule.getText().toString());

        FlightRuleNewActivity detail = open(FlightRuleNewActivity.class,
                new Intent().putExtra("mFlag", "orderDetailRule").putExtra("ticketRefund", "已退票"));
        // In detail mode the passed refund text is shown unchanged.
        assertEquals("已退票", text(detail, R.id.refund_rule));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderFillRuleButtonFollowsTheServedRuleSwitch() throws Exception {
        AppConfig.getInstance().getSessionStore().store("userBean", new UserBean());
        // Same route and day as the list test. The first cabin of CA1502 opens the order form
        // because a user is stored.
        FlightActivity list = flightList("南京", "北京", 0, 0, false);
        book(list, 0, 0);
        Intent fill = shadowOf(list).getNextStartedActivity();
        OrderFillActivity order = open(OrderFillActivity.class, fill);
        order.findViewById(R.id.single_back_change).performClick();
        Intent rule = shadowOf(order).getNextStartedActivity();
        assertStarted(FlightRuleNewActivity.class, rule); // ruleSwitch on, as shipped
        assertEquals("OrderFillRule", rule.getStringExtra("mFlag"));
        // The rule request carries the rule code, supplier and cabin of the booked fare.
        assertEquals("RD", rule.getStringExtra("ruleCode"));
        assertEquals("S01", rule.getStringExtra("supplyId"));
        assertEquals("M", rule.getStringExtra("room"));

        // The served state holds the switches map. A change to it takes effect only after
        // switchesLoaded runs again below.
        Map<String, Object> served = (Map<String, Object>) Screens.server().state.get("switches");
        served.put("ruleSwitch", "off");
        try {
            switchesLoaded();
            // Opened anew from the same intent after the reload.
            order = open(OrderFillActivity.class, fill);
            order.findViewById(R.id.single_back_change).performClick();
            rule = shadowOf(order).getNextStartedActivity();
            assertStarted(FlightRuleActivity.class, rule);
            assertEquals("RD", rule.getStringExtra("ruleCode"));
        } finally {
            // Put back to on even if an assertion fails, since the first half of this test expects
            // on.
            served.put("ruleSwitch", "on");
        }
    }
}
