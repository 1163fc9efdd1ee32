/*
 * Checks the rules the hotel flows rest on: the search form's night count and date window, each
 * booking form field, a full room refused by the server, and the list's empty and retry views. It
 * reuses HotelJobsTest's list helpers, and its book helper is used there to place an order without
 * the UI. Every check resets toasts before acting, so toast() reads the message from that one
 * action.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.HotelJobsTest.hotelList;
import static com.mivaro.mobile.businessTravel.HotelJobsTest.shownHotels;
import static com.mivaro.mobile.businessTravel.Screens.DASH;
import static com.mivaro.mobile.businessTravel.Screens.day;
import static com.mivaro.mobile.businessTravel.Screens.logOn;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.registered;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.unreachable;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.logic.hotel.HotelBookQuery;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelBookActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelListActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules the hotel jobs rest on: search and booking checks, the list's paging end, full rooms. */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {

    /**
     * Same reset as HotelJobsTest, so each test starts logged off against fresh server data.
     */
    @Before
    public void freshStart() throws Exception {
        Screens.server();
        new AppConfig();
        LogonActivity.setNextTarget(null, null);
    }

    /** Books one room through the app's own query as the logged-on user; returns what the query reports. */
    static Bundle book(String roomTypeId, String ratePlanId) throws Exception {
        // A one-element array lets the anonymous handler store the reply in a final local.
        Bundle[] got = new Bundle[1];
        // The handler runs on the main looper, so the reply is stored only once that looper runs.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.getData();
            }
        };
        SuningBusinessTravelApplication app = SuningBusinessTravelApplication.getInstance();
        HotelBookQuery query = new HotelBookQuery(null, handler);
        // The hotel id is the first 8 characters of the room type id, so "3201000201" gives
        // "32010002"; the booking is one room, tomorrow to the day after, arriving between 14:00
        // and 17:00.
        query.setBookingParams(roomTypeId.substring(0, 8), app.userId, app.city, app.userId, roomTypeId,
                ratePlanId, day(1, DASH), day(2, DASH), "张三", "王五", "13912345678", "1", "14:00", "17:00", "");
        query.submitBooking();
        // Returns only once the query has posted its reply.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    static String searchToast(HotelSearchActivity form, String date, String nights) {
        // Clears earlier toasts so an action that shows none is not credited with an old message.
        ShadowToast.reset();
        ((TextView) form.findViewById(R.id.hotel_normalsearch_livedate_choose)).setText(date);
        ((TextView) form.findViewById(R.id.hotel_normalsearch_livedays_edit)).setText(nights);
        form.findViewById(R.id.hotel_normalsearch_hotelsearch_btn).performClick();
        return toast();
    }

    @Test
    public void searchChecksNightsAndTheThreeMonthWindow() {
        HotelSearchActivity form = open(HotelSearchActivity.class, new Intent());
        // "2x" is not a number, which gets its own message before any range check.
        assertEquals(form.getString(R.string.hotel_livedays_not_num_prompt), searchToast(form, day(1, DASH), "2x"));
        // A check-in 100 days out is past the three-month window.
        assertEquals(form.getString(R.string.hotel_livedate_in_three_months_prompt), searchToast(form, day(100, DASH), "1"));
        String range = form.getString(R.string.hotel_livedays_range_prompt);
        assertEquals(range, searchToast(form, day(1, DASH), "21"));
        // "01" and an empty field get the range message, like 21 nights does.
        assertEquals(range, searchToast(form, day(1, DASH), "01"));
        assertEquals(range, searchToast(form, day(1, DASH), ""));
        // None of the refused searches started the list.
        assertNull(shadowOf(form).getNextStartedActivity());
        searchToast(form, day(80, DASH), "20");
        // Only check-in must fall in the window: day 80 plus 20 nights leaves on day 100 and is
        // accepted.
        assertEquals(day(100, DASH), shadowOf(form).getNextStartedActivity().getStringExtra("leaveDate"));
    }

    static HotelBookActivity bookingForm(String checkIn, String roomTypeId, String ratePlanId) {
        // Builds the intent the detail screen would send, with the hotel id cut from the room type
        // id.
        Intent intent = new Intent().putExtra("hotelId", roomTypeId.substring(0, 8)).putExtra("checkInDate", checkIn)
                .putExtra("checkOutDate", day(2, DASH)).putExtra("roomTypeId", roomTypeId).putExtra("ratePlanId", ratePlanId)
                .putExtra("hotelName", "南京夫子庙精品酒店").putExtra("roomTypeName", "标准间")
                .putExtra("hotelOrderPrice", 238).putExtra("daysNum", "1");
        HotelBookActivity book = open(HotelBookActivity.class, intent);
        ShadowLooper.idleMainLooper();
        return book;
    }

    static String submit(HotelBookActivity book, String guest, String linker, String phone, boolean agreed) {
        ShadowToast.reset();
        ((TextView) book.findViewById(R.id.hotel_person_name1)).setText(guest);
        ((TextView) book.findViewById(R.id.hotel_linkman_name)).setText(linker);
        ((TextView) book.findViewById(R.id.hotel_linkman_telphone)).setText(phone);
        ((CheckBox) book.findViewById(R.id.hotel_selector)).setChecked(agreed);
        // The agreement is set with setChecked, so each call fixes its state instead of toggling
        // it.
        book.findViewById(R.id.hotel_ok).performClick();
        ShadowLooper.idleMainLooper();
        return toast();
    }

    @Test
    public void bookingChecksGuestsArrivalContactAndAgreement() {
        HotelBookActivity book = bookingForm(day(1, DASH), "3201000201", "32010002011");
        // The guest message puts the guest's number between two resource strings.
        String guest1 = book.getString(R.string.hotelbook_info_name_check1) + "1" + book.getString(R.string.hotelbook_info_name_check2);
        assertEquals(guest1, submit(book, "", "王五", "13912345678", true));
        // A Latin name and a one-character name are refused like an empty one.
        assertEquals(guest1, submit(book, "Tom", "王五", "13912345678", true));
        assertEquals(guest1, submit(book, "张", "王五", "13912345678", true));
        assertEquals(book.getString(R.string.hotelbook_info_linker_name_null_check), submit(book, "张三", "", "13912345678", true));
        // A contact name of seven characters is too long.
        assertEquals(book.getString(R.string.hotelbook_info_linker_name_check), submit(book, "张三", "王五六七八九十", "13912345678", true));
        assertEquals(book.getString(R.string.hotelbook_info_linker_phone_null_check), submit(book, "张三", "王五", "", true));
        // A mobile number must start with 1, so one starting with 2 is refused.
        assertEquals(book.getString(R.string.hotelbook_info_linker_phone_check), submit(book, "张三", "王五", "23912345678", true));
        assertEquals(book.getString(R.string.hotelbook_info_treaty_unchecked_check), submit(book, "张三", "王五", "13912345678", false));

        // Two rooms need two guests: the second field is checked too.
        book.findViewById(R.id.hotel_house_num).performClick();
        HotelJobsTest.clickItem("2");
        assertEquals(book.getString(R.string.hotelbook_info_name_check1) + "2" + book.getString(R.string.hotelbook_info_name_check2),
                submit(book, "张三", "王五", "13912345678", true));

        // A check-in of yesterday makes any arrival time too early.
        HotelBookActivity late = bookingForm(day(-1, DASH), "3201000201", "32010002011");
        assertEquals(book.getString(R.string.hotelbook_info_earliest_arrive_time_check), submit(late, "张三", "王五", "13912345678", true));
    }

    @Test
    public void aFullRoomIsRefusedAndTheFormStays() throws Exception {
        // Logged on, so the checks pass and the booking reaches the server.
        logOn(registered("secret1"), "secret1");
        // This rate plan belongs to the room type with none left.
        HotelBookActivity book = bookingForm(day(1, DASH), "3201000102", "32010001021"); // 豪华大床房: none left
        submit(book, "张三", "王五", "13912345678", true);
        // The refusal comes from the server, so it is awaited rather than read at once.
        String full = "所选房型已满房，请选择其他房型";
        waitFor(() -> full.equals(toast()));
        assertNull(shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void listShowsEmptyAndRetryViews() throws Exception {
        // These filters match no hotel, so the list shows its no-data text.
        HotelListActivity none = hotelList("南京", "NJD04", "0-150", "");
        TextView noneText = none.findViewById(R.id.compListEmptyViewLoadingText);
        waitFor(() -> none.getString(R.string.comp_list_no_data).equals(noneText.getText().toString()));
        assertEquals(View.VISIBLE, ((View) noneText.getParent()).getVisibility());

        String hotelBase = AppConfig.getInstance().hotelBaseUrl;
        // Points the hotel requests at an unreachable address so the list load fails and shows
        // retry.
        AppConfig.getInstance().hotelBaseUrl = unreachable("hotel/"); // the server is out of reach
        HotelListActivity failed = hotelList("北京", "", "", "");
        View retry = failed.findViewById(R.id.compListEmptyRetryButton);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Restored before the retry so the second attempt reaches the server and loads Beijing's 2
        // hotels.
        AppConfig.getInstance().hotelBaseUrl = hotelBase;
        retry.performClick();
        waitFor(() -> shownHotels(failed).size() == 2);
    }
}
