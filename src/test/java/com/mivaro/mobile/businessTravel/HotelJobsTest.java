/*
 * Drives the hotel screens end to end under Robolectric, starting from the home screen's tiles.
 * Each screen is opened from the intent the previous screen started. Pickers are opened from their
 * for-result intents, and their answers are handed back with receiveResult. Loads that arrive
 * later are awaited through waitFor conditions rather than read at once. The static helpers
 * (hotelList, rowsOf, shownHotels, goldenHotel, clickItem) are shared with HotelRulesTest.
 * freshStart resets the server, config and logon target before every test, so no test relies on
 * another having run first.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.DASH;
import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.day;
import static com.mivaro.mobile.businessTravel.Screens.logOn;
import static com.mivaro.mobile.businessTravel.Screens.nextStarted;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.pickFrom;
import static com.mivaro.mobile.businessTravel.Screens.registered;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.component.RequestListAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CitySwitchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.CustomCalendarActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.GalleryFlow;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelBookActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelBookSuccessActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelDetailActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelDeviceServiceActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelIntroductionActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelListActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelLocationActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderCenterActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelOrderDetailActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelPicturesActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelRuleActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The hotel jobs, from the home screen's tiles against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

    /**
     * Runs before every test so a logged-on session, a pending logon target or a booking made by
     * an earlier test does not change what the next test sees.
     */
    @Before
    public void freshStart() throws Exception {
        Screens.server();
        new AppConfig(); // a new process: no session, no cookies, no screen waiting for a logon
        // Clears the screen the logon activity would go to after success; without it a test that
        // logs on could land on a target left by an earlier test.
        LogonActivity.setNextTarget(null, null);
    }

    /** The list screen as the search form opens it: a stay of one night from tomorrow. */
    static HotelListActivity hotelList(String city, String location, String price, String stars) throws Exception {
        // Check-in is day(1) and check-out day(2), so daysNum "1" agrees with the two dates the
        // list receives.
        Intent intent = new Intent().putExtra("liveCity", city).putExtra("hotelLocation", location)
                .putExtra("hotelName", "").putExtra("liveDate", day(1, DASH)).putExtra("leaveDate", day(2, DASH))
                .putExtra("daysNum", "1").putExtra("priceRange", price).putExtra("hotelStars", stars);
        // Returns the created activity; any hotel rows load afterwards, so callers wait on
        // shownHotels before reading them.
        return open(HotelListActivity.class, intent);
    }

    /** The list's own adapter (the ListView wraps it for the foot view). */
    static RequestListAdapter rowsOf(ListView list) {
        // Once a foot view is added the ListView hands back a HeaderViewListAdapter, and casting
        // that straight to RequestListAdapter would fail; unwrapping also covers a list that was
        // never wrapped.
        Adapter a = list.getAdapter();
        return (RequestListAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    static List<String> shownHotels(HotelListActivity list) {
        // Reads the inner adapter, so the count covers only hotels and never the foot view's extra
        // row.
        RequestListAdapter adapter = rowsOf(list.findViewById(R.id.hotel_search_list_listview));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getStringInContentList(i, "hotelName"));
        }
        return names;
    }

    /** The detail of hotel 32010001 (one of its rooms full), opened from the list's first row. */
    static HotelDetailActivity goldenHotel() throws Exception {
        // The landmark, price range and five-star filter together match exactly one hotel, which
        // is why the wait below expects a size of 1.
        HotelListActivity list = hotelList("南京", "NJC01", "600-100000", "5");
        ListView rows = list.findViewById(R.id.hotel_search_list_listview);
        waitFor(() -> shownHotels(list).size() == 1);
        // Builds the first row's view and clicks it; the detail intent the click starts is then
        // read with nextStarted.
        rows.getAdapter().getView(0, null, rows).performClick();
        HotelDetailActivity detail = open(HotelDetailActivity.class, nextStarted(list));
        ListView rooms = detail.findViewById(R.id.hotel_search_list_listview);
        // Waits for both the room adapter and the hotel name, so callers can read either one
        // without racing the load.
        waitFor(() -> rooms.getAdapter() != null && text(detail, R.id.hotel_normalsearch_hotelname).length() > 0);
        return detail;
    }

    /**
     * Works on the most recent AlertDialog only, so the chooser must have just been opened by a
     * click.
     */
    static void clickItem(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches on the item's text, so the title must equal the shown option exactly, for
            // example "300-600" or "14:00".
            if (title.equals(items.getItemAtPosition(i).toString())) {
                // Passes the index as both position and id; no item view is given.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // A missing option fails the test and names the option, instead of leaving the dialog open
        // and failing later.
        throw new AssertionError(title + " not offered");
    }

    @Test
    public void searchFormTakesCityLandmarkDateAndChoicesThenOpensTheList() throws Exception {
        HotelFlightActivity home = open(HotelFlightActivity.class, new Intent());
        home.findViewById(R.id.businessTravel_hotel).performClick();
        HotelSearchActivity form = open(HotelSearchActivity.class, nextStarted(home));

        // The city chooser is started for a result, so the form's request intent is needed again
        // to deliver the answer.
        form.findViewById(R.id.hotel_normalsearch_livecity_choose).performClick();
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        CitySwitchActivity cities = open(CitySwitchActivity.class, pick.intent);
        ListView cityList = cities.findViewById(R.id.citylistview);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 1);
        // Row 1 is the city the assertion below expects to come back.
        cityList.performItemClick(null, 1, 1);
        // Hands the picker's returned data back to the form, just as the system would when the
        // picker finishes.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, pickFrom(cities));
        assertEquals("上海", text(form, R.id.hotel_normalsearch_livecity_choose));

        // Landmarks of the city:商圈 first; 行政区 switches the list; row 0 is 不限.
        form.findViewById(R.id.hotel_normalsearch_hotellocation_choose).performClick();
        pick = shadowOf(form).getNextStartedActivityForResult();
        HotelLocationActivity places = open(HotelLocationActivity.class, pick.intent);
        ListView placeList = places.findViewById(R.id.hotel_location_listview);
        waitFor(() -> placeList.getAdapter() != null);
        assertEquals("外滩", ((TextView) placeList.getAdapter().getView(1, null, placeList)
                .findViewById(R.id.hotel_location_city_name)).getText().toString());
        // Switches the list to districts; row 2 of that list is the district that the query later
        // carries as SHD02.
        places.findViewById(R.id.hotel_location_government).performClick();
        placeList.getAdapter().getView(2, null, placeList).findViewById(R.id.hotel_location_city_name).performClick();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, pickFrom(places));
        assertEquals("浦东新区", text(form, R.id.hotel_normalsearch_hotellocation_choose));

        form.findViewById(R.id.hotel_normalsearch_livedate_choose).performClick();
        pick = shadowOf(form).getNextStartedActivityForResult();
        CustomCalendarActivity calendar = open(CustomCalendarActivity.class, pick.intent);
        // Lets the calendar lay out its grid before a cell is clicked.
        ShadowLooper.idleMainLooper();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Turns tomorrow into a position in the grid of the month that starts from today.
        int cell = FlightSearchTest.cell(Calendar.getInstance(), tomorrow);
        ((GridView) calendar.findViewById(R.id.calendar)).performItemClick(null, cell, cell);
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, pickFrom(calendar));
        assertEquals(day(1, DASH), text(form, R.id.hotel_normalsearch_livedate_choose));

        ((TextView) form.findViewById(R.id.hotel_normalsearch_livedays_edit)).setText("2");
        form.findViewById(R.id.hotel_normalsearch_pricerange_choose).performClick();
        // Chooses the price range from the dialog the previous click opened.
        clickItem("300-600");
        form.findViewById(R.id.hotel_normalsearch_hotelstars_choose).performClick();
        clickItem("四星级");
        form.findViewById(R.id.hotel_normalsearch_hotelsearch_btn).performClick();

        // The search button starts the list directly, so its intent carries the query the form
        // built.
        Intent query = nextStarted(form);
        assertStarted(HotelListActivity.class, query);
        assertEquals("SHD02", query.getStringExtra("hotelLocation"));
        // Leave date is check-in plus nights: day(1) plus 2 nights gives day(3).
        assertEquals(day(3, DASH), query.getStringExtra("leaveDate"));
        assertEquals("", query.getStringExtra("hotelName"));
        HotelListActivity list = open(HotelListActivity.class, query);
        // Shanghai, Pudong, 300-600 and four stars match exactly one hotel.
        waitFor(() -> shownHotels(list).size() == 1);
        assertEquals("上海陆家嘴商务酒店", shownHotels(list).get(0));
    }

    @Test
    public void hotelListPagesOnScrollSortsAndLoadsRowImages() throws Exception {
        // With no filters the first page holds at least 5 of Nanjing's 7 hotels.
        HotelListActivity list = hotelList("南京", "", "", "");
        ListView rows = list.findViewById(R.id.hotel_search_list_listview);
        waitFor(() -> shownHotels(list).size() >= 5);
        // Selecting the last loaded row counts as reaching the end and asks for the next page; 7
        // in total means that page adds 2.
        rows.setSelection(5); // scrolled to the end: the next page follows
        waitFor(() -> shownHotels(list).size() == 7);
        assertEquals("南京金陵大酒店", shownHotels(list).get(0));
        View first = rows.getAdapter().getView(0, null, rows);
        // The row's price shows the lowest rate with a yuan sign and "起".
        assertEquals("￥880 起", text(first, R.id.hotel_normalsearch_hotel_price_left));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.hotel_normalsearch_ratingbar)).getRating(), 0);
        // Row images arrive on their own after the text, so this waits for the bitmap to be cached
        // in the adapter.
        waitFor(() -> rowsOf(rows).getBitmap(0) != null); // the row image from the image host

        // A new sort reloads from the first page, so the list drops back to at least 5 rows.
        list.findViewById(R.id.hotel_search_list_btn_middle).performClick(); // price, low first
        waitFor(() -> shownHotels(list).size() >= 5);
        assertEquals("南京新街口快捷酒店", shownHotels(list).get(0));
        // The price sort is shown as chosen by the selected state of its marker view.
        assertTrue(list.findViewById(R.id.sort_by_price_flight).isSelected());
        // A second click on the same button reverses the order, which puts the dearest hotel
        // first.
        list.findViewById(R.id.hotel_search_list_btn_middle).performClick(); // then high first
        waitFor(() -> shownHotels(list).size() >= 5 && "南京中山陵度假酒店".equals(shownHotels(list).get(0)));
        list.findViewById(R.id.hotel_search_list_btn_right).performClick(); // stars, low first
        waitFor(() -> shownHotels(list).size() >= 5 && "南京新街口快捷酒店".equals(shownHotels(list).get(0)));
        assertTrue(list.findViewById(R.id.hotel_search_list_btn_right).isSelected());
        // Paging restarts after a sort, so scrolling again loads the second page up to 7.
        rows.setSelection(5);
        waitFor(() -> shownHotels(list).size() == 7);
        // The last page is already loaded, so reaching the end asks for nothing more and the foot
        // view is removed.
        rows.setSelection(7); // past the last page: no more requests, the foot view goes
        waitFor(() -> rows.getFooterViewsCount() == 0);
        // Gives any stray request time to finish; the count staying at 7 then shows no extra page
        // was added.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(7, shownHotels(list).size());
    }

    @Test
    public void detailShowsRoomsAndRatesAndAFullRoomCannotBeBooked() throws Exception {
        HotelDetailActivity detail = goldenHotel();
        assertEquals("南京金陵大酒店", text(detail, R.id.hotel_normalsearch_hotelname));
        // The picture button shows the number of hotel pictures in brackets.
        assertEquals("(3)", text(detail, R.id.hotel_detail_btn_tv_picture_num));
        ListView rooms = detail.findViewById(R.id.hotel_search_list_listview);
        Adapter adapter = rooms.getAdapter();
        // Rows are rate plans, not room types, so a room type with two plans takes two rows.
        assertEquals(3, adapter.getCount()); // 标准间 with two rate plans, 豪华大床房 with one
        View plan = adapter.getView(0, null, rooms);
        assertEquals("标准间 - 双床", text(plan, R.id.hotel_detail_room_style));
        // Area, floors, breakfast and broadband are joined with spaces, and the trailing spaces
        // are part of the expected text.
        assertEquals("28 平方米 3-8 层 免费早餐  宽带  ",
                text(plan, R.id.hotel_detail_room_info_square));
        assertEquals("￥880", text(plan, R.id.hotel_detail_room_info_price));
        assertEquals("有房", text(plan, R.id.hotel_detail_room_info_if_have_tv));

        // Row 2 is the room type with no rooms left.
        View full = adapter.getView(2, null, rooms);
        assertEquals("满房", text(full, R.id.hotel_detail_room_info_if_have_tv));
        // A full room shows a toast and starts nothing, so the booking screen is never reached.
        full.performClick();
        assertEquals(detail.getString(R.string.no_house_cant_book), toast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());

        // freshStart cleared the session, so booking an open room first sends the user to log on.
        plan.performClick(); // logged off: the logon screen comes first
        assertStarted(LogonActivity.class, nextStarted(detail));
    }

    @Test
    public void picturesIntroductionAndAmenitiesOpenFromTheDetail() throws Exception {
        HotelDetailActivity detail = goldenHotel();
        detail.findViewById(R.id.hotel_detail_btn_hotel_intro).performClick();
        HotelIntroductionActivity intro = open(HotelIntroductionActivity.class, nextStarted(detail));
        assertEquals("南京金陵大酒店", text(intro, R.id.hotel_introduction_hotelname));
        assertTrue(text(intro, R.id.hotel_introduction_tv).startsWith("南京金陵大酒店位于鼓楼区汉中路2号"));
        assertEquals(5f, ((RatingBar) intro.findViewById(R.id.hotel_introduction_ratingbar)).getRating(), 0);

        detail.findViewById(R.id.hotel_detail_btn_device_and_service).performClick();
        HotelDeviceServiceActivity amenities = open(HotelDeviceServiceActivity.class, nextStarted(detail));
        assertEquals("免费停车场,行李寄存,24小时前台", text(amenities, R.id.hotel_device_service_one_content));
        assertEquals("多功能会议厅", text(amenities, R.id.hotel_device_service_four_content));
        assertEquals("银联,VISA,万事达", text(amenities, R.id.hotel_device_service_five_content));
        // Reaches into the server's hotel data and changes it in place, so the next request sees a
        // hotel without a conference group.
        @SuppressWarnings("unchecked")
        Map<String, Object> groups = (Map<String, Object>) ((Map<String, Object>) Screens.server().state.get("hotelData")).get("amenities");
        Object conference = groups.remove("conference"); // a hotel without a conference room
        try {
            // A fresh detail is opened so its data is fetched after the change.
            HotelDetailActivity without = goldenHotel();
            without.findViewById(R.id.hotel_detail_btn_device_and_service).performClick();
            HotelDeviceServiceActivity fewer = open(HotelDeviceServiceActivity.class, nextStarted(without));
            // A missing group hides its whole layout rather than showing it empty.
            assertEquals(View.GONE, fewer.findViewById(R.id.hotel_device_service_layout_four).getVisibility());
        } finally {
            // Restored in finally so later tests see the full amenity data even when an assertion
            // above fails.
            groups.put("conference", conference);
        }

        detail.findViewById(R.id.hotel_detail_btn_picture_and_num).performClick();
        Intent toPictures = nextStarted(detail);
        // The detail passes its picture list on in the intent, so the pictures screen does not
        // fetch the list again.
        assertEquals(3, toPictures.getStringArrayListExtra("imageList").size());
        HotelPicturesActivity pictures = open(HotelPicturesActivity.class, toPictures);
        GalleryFlow gallery = pictures.findViewById(R.id.hotel_pictures_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        // The counter reads "picture n of total", starting at 1 for the first.
        waitFor(() -> "第1张/共3张".equals(text(pictures, R.id.hotel_pictures_textView)));
        // The gallery downloads each picture once into the cache and then shows it from there.
        waitFor(() -> new java.io.File(pictures.getCacheDir(), "hotel_32010001_1.jpg").exists());
        waitFor(() -> ((ImageView) gallery.getSelectedView()).getDrawable() != null); // shown from the cache
        gallery.setSelection(1);
        waitFor(() -> "第2张/共3张".equals(text(pictures, R.id.hotel_pictures_textView)));
        // Runs the pending layout so the counter has a measured width.
        ShadowLooper.idleMainLooper();
        assertTrue(pictures.findViewById(R.id.hotel_pictures_textView).getWidth() > 0); // the counter is drawn
    }

    @Test
    public void bookingARoomShowsSuccessAndTheOrderDetail() throws Exception {
        // Logging on first lets a room click go straight to the booking form instead of the logon
        // screen.
        logOn(registered("secret1"), "secret1");
        HotelDetailActivity detail = goldenHotel();
        ListView rooms = detail.findViewById(R.id.hotel_search_list_listview);
        // Row 1 is the standard room's second rate plan, with breakfast for two at 920 a night.
        rooms.getAdapter().getView(1, null, rooms).performClick(); // 标准间, 含双早, 920 a night
        HotelBookActivity book = open(HotelBookActivity.class, nextStarted(detail));
        // Lets the form finish filling its fields before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("￥920", text(book, R.id.hotel_order_price));

        book.findViewById(R.id.hotel_help).performClick(); // the agreement
        HotelRuleActivity rule = open(HotelRuleActivity.class, nextStarted(book));
        assertEquals(rule.getString(R.string.hotelbook_treaty_content), text(rule, R.id.hotel_rule_content));

        // Two rooms double the price, 920 × 2 = 1840, and show the second guest row.
        book.findViewById(R.id.hotel_house_num).performClick();
        clickItem("2");
        assertEquals(View.VISIBLE, book.findViewById(R.id.tableRowRoom2).getVisibility());
        assertEquals("￥1840", text(book, R.id.hotel_order_price));
        ((TextView) book.findViewById(R.id.hotel_person_name1)).setText("张三");
        ((TextView) book.findViewById(R.id.hotel_person_name2)).setText("李四");
        // Choosing 14:00 as the earliest arrival sets the latest to 17:00, three hours later.
        book.findViewById(R.id.hotel_earliest_time).performClick();
        clickItem("14:00");
        assertEquals("17:00", text(book, R.id.hotel_latest_time));
        ((TextView) book.findViewById(R.id.hotel_linkman_name)).setText("王五");
        ((TextView) book.findViewById(R.id.hotel_linkman_telphone)).setText("13912345678");
        // Clicking the agreement box checks it, and the booking is refused unless it is checked.
        book.findViewById(R.id.hotel_selector).performClick();
        book.findViewById(R.id.hotel_ok).performClick();

        // A successful booking starts the success screen directly.
        Intent toSuccess = nextStarted(book);
        assertStarted(HotelBookSuccessActivity.class, toSuccess);
        HotelBookSuccessActivity success = open(HotelBookSuccessActivity.class, toSuccess);
        success.findViewById(R.id.hotel_order_detail).performClick();
        Intent toDetail = nextStarted(success);
        // The order detail is told it was opened from the success screen.
        assertEquals("bookSuccess", toDetail.getStringExtra("from"));
        HotelOrderDetailActivity order = open(HotelOrderDetailActivity.class, toDetail);
        waitFor(() -> text(order, R.id.hotelName).length() > 0);
        // The stay runs from check-in to check-out, the same dates hotelList uses.
        assertEquals(day(1, DASH) + " 至 " + day(2, DASH), text(order, R.id.checkDate));
        assertEquals("2", text(order, R.id.roomAmount));
        assertEquals("￥1840", text(order, R.id.totalPrice));
        assertEquals("14:00", text(order, R.id.arrivalEarlyTime));
        assertEquals("王五", text(order, R.id.linkerName));
        ListView guests = order.findViewById(R.id.hotel_orderdetail_guests_list);
        assertEquals(2, guests.getAdapter().getCount());
        // Guests are listed in the order they were typed, so the second row holds the second name.
        assertEquals("李四", ((TextView) guests.getAdapter().getView(1, null, guests)
                .findViewById(R.id.guestName)).getText().toString());
    }

    @Test
    public void myTripsListsHotelOrdersAndOpensTheirDetail() throws Exception {
        HotelFlightActivity home = open(HotelFlightActivity.class, new Intent());
        home.findViewById(R.id.businessTravel_order).performClick();
        HotelFlightOrderActivity trips = open(HotelFlightOrderActivity.class, nextStarted(home));
        // Opening hotel orders while logged off goes to the logon screen first, and the orders
        // screen is kept as its next target.
        trips.findViewById(R.id.hotel_order_layout).performClick(); // logged off: logon first, then the orders
        assertStarted(LogonActivity.class, nextStarted(trips));
        // logOn returns the intent started after logging on, which is that saved target.
        Intent toOrders = logOn(registered("secret1"), "secret1");
        assertStarted(HotelOrderCenterActivity.class, toOrders);

        // Places an order without the UI so the order center has exactly one row to show.
        Bundle booked = HotelRulesTest.book("3201000201", "32010002011");
        // An empty CheckResult means the server accepted the booking.
        assertEquals("", booked.getString("CheckResult"));
        HotelOrderCenterActivity orders = open(HotelOrderCenterActivity.class, toOrders);
        ListView rows = orders.findViewById(R.id.hotel_order_listview);
        waitFor(() -> rowsOf(rows).getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(booked.getString("XfOrderNo"), text(row, R.id.XFOrderNo));
        assertEquals("南京夫子庙精品酒店", text(row, R.id.hotelName));
        // The order center shows the total without a currency sign, unlike the booking screens.
        assertEquals("238", text(row, R.id.totalPrice));

        row.performClick();
        HotelOrderDetailActivity order = open(HotelOrderDetailActivity.class, nextStarted(orders));
        waitFor(() -> text(order, R.id.hotelName).length() > 0);
        assertEquals("南京夫子庙精品酒店", text(order, R.id.hotelName));
        assertEquals(3f, ((RatingBar) order.findViewById(R.id.star)).getRating(), 0);
        assertEquals("前台现付", text(order, R.id.paymentTypeStr));
    }

    @Test
    public void hotlineButtonsDialTheServiceNumber() throws Exception {
        HotelSearchActivity form = open(HotelSearchActivity.class, new Intent());
        // The search form's help button dials without asking first.
        form.findViewById(R.id.hotel_normalsearch_btn_help).performClick(); // dials at once
        Intent dial = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the service hotline string from the resources.
        assertEquals("tel:" + form.getString(R.string.service_hotline), dial.getDataString());

        HotelDetailActivity detail = goldenHotel(); // the other screens ask first
        detail.findViewById(R.id.hotel_detail_btn_help).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dial is started after the click is handled, so the looper runs before the intent is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
    }
}
