/*
 * Drives the flight ordering screens under Robolectric against a stub server reached through
 * Screens, by clicking views, capturing the intents each screen starts and replaying activity
 * results by hand. Each test logs on a fresh account and seeds travellers with server calls. It
 * then checks two things: the text the screens show and the order records kept in server.state.
 * The helpers chain together. orderFill books a cabin from FlightSearchTest's flight list,
 * choosePassengers round-trips the passenger list, and placedOrder combines them into a submitted
 * order whose id the pay mode, wallet, order list and detail tests reopen. setUp must run first,
 * because day and userId are static fields it refreshes.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.DASH;
import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.call;
import static com.mivaro.mobile.businessTravel.Screens.day;
import static com.mivaro.mobile.businessTravel.Screens.dialogMessage;
import static com.mivaro.mobile.businessTravel.Screens.forResult;
import static com.mivaro.mobile.businessTravel.Screens.logOn;
import static com.mivaro.mobile.businessTravel.Screens.nextStarted;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.registered;
import static com.mivaro.mobile.businessTravel.Screens.row;
import static com.mivaro.mobile.businessTravel.Screens.switchesLoaded;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.network.data.model.ResponseValue;
import com.mivaro.mobile.businessTravel.ui.area.AreaActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.ChangeReceivingAddressActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.EditReceivingAddressActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderDetailActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderDetailAdapter;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightPaySuccessActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightQuickPayActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightRuleNewActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightSelectPayModeActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightYFBPaymentActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.OrderFillActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerAddOrChangeActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerListActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.HotelFlightOrderActivity;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import travelstub.FlightOps;
import travelstub.StubServer;

/** Flight ordering from a chosen cabin: order fill, passengers, addresses, paying (unpaid stand-in), flight orders. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest {

    /**
     * Maps a passenger row index to its checkbox, so choosePassengers can only tick rows 0 to 2; a
     * larger index throws ArrayIndexOutOfBoundsException.
     */
    static final int[] CHECKS = {R.id.flight_passenger_list_checkBox_one, R.id.flight_passenger_list_checkBox_two,
            R.id.flight_passenger_list_checkBox_three};
    /**
     * Static so the static helpers can reach them; setUp reassigns both before every test.
     */
    static StubServer server;
    static String userId;
    /** Days from today of the flights a test books: each test its own day, so seats sold in one leave the others alone. */
    static int day;
    /**
     * Counts setUp runs across the whole class and is never reset, so day becomes 1, 2, 3 and so
     * on, one per test in run order.
     */
    private static int days;

    @Before
    public void setUp() throws Exception {
        // Order matters: the server comes first, then a fresh AppConfig, then the switches, and
        // only then the log on, so the session belongs to the new process.
        server = Screens.server();
        new AppConfig(); // a new process: no session, no cookies
        switchesLoaded();
        // Logs on with the account returned by registered, using the same password given to it.
        logOn(registered("secret1"), "secret1");
        // Read after log on, because traveller() puts this id in its request.
        userId = SuningBusinessTravelApplication.getInstance().userId;
        // Pre-increment means the first test books on day 1, never day 0.
        day = ++days;
    }

    /** A traveller stored at the stand-in beforehand (type "1" adult, "2" child). */
    static void traveller(String name, String type, String idCode, String birthday) throws Exception {
        // Encoded twice, so each percent sign from the first pass becomes %25 in the second; a
        // space, for example, turns into + and then %2B.
        String encoded = URLEncoder.encode(URLEncoder.encode(name, "UTF-8"), "UTF-8");
        // The call counts as a success only if the reply contains the quoted string "0". cardType
        // is fixed at 0, which the order detail later shows as an identity card; an empty birthday
        // is what every caller passes for adults.
        assertTrue(call("flight/modifyTraveller.htm?travellerId=&userId=" + userId + "&travellerType=" + type + "&firstName=" + encoded
                + "&cardType=0&idCode=" + idCode + "&birthday=" + birthday).contains("\"0\""));
    }

    @SuppressWarnings("unchecked")
    static Map<Integer, Map<String, Object>> orders() {
        // Orders are keyed by the integer id that order fill passes to pay mode, and each value is
        // a field map (status, contactName, totalamount, sendType, address); the cast yields null
        // if the key is absent.
        return (Map<Integer, Map<String, Object>>) server.state.get("flightOrders");
    }

    /** Order fill for the cheapest cabin of the first Nanjing-Beijing flight of the test's day (CA1502, M at 930). */
    static OrderFillActivity orderFill() throws Exception {
        // Cleared first so that toast() in the caller sees only toasts raised from the new order
        // fill onward.
        ShadowToast.reset();
        // Searches NKG to PEK with the test's day as both dates; book(list, 0, 0) then takes the
        // first flight and its first cabin.
        FlightActivity list = FlightSearchTest.flightList("NKG", "PEK", day, day, false);
        FlightSearchTest.book(list, 0, 0);
        // The booking starts order fill from the flight list, so that intent is taken from the
        // list's shadow to open the screen.
        return open(OrderFillActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Picks passengers in the passenger list opened from order fill and hands them back. */
    static void choosePassengers(OrderFillActivity fill, int... rows) throws Exception {
        fill.findViewById(R.id.customerManage).performClick();
        // The passenger list is started for a result; the captured intent is both the one to open
        // and the key for replaying the result.
        ShadowActivity.IntentForResult open = forResult(fill);
        PassengerListActivity list = open(PassengerListActivity.class, open.intent);
        // Passengers load asynchronously and the rows are not filled until this layout shows, so
        // ticking earlier would hit empty rows.
        waitFor(() -> list.findViewById(R.id.flight_passenger_list_layout).getVisibility() == View.VISIBLE);
        for (int row : rows) {
            ((CheckBox) list.findViewById(CHECKS[row])).setChecked(true);
        }
        list.findViewById(R.id.flight_passenger_list_sure).performClick();
        // Robolectric does not pass results between activities on its own, so the list's result
        // intent is replayed on order fill here with result code 20.
        shadowOf(fill).receiveResult(open.intent, 20, shadowOf(list).getResultIntent());
        ShadowLooper.idleMainLooper(); // the total is shown through the screen's handler
    }

    /**
     * Only sets the booker's name and mobile fields; the checks on them run when submit is
     * clicked.
     */
    static void contact(OrderFillActivity fill, String name, String mobile) {
        ((EditText) fill.findViewById(R.id.bookCustomer)).setText(name);
        ((EditText) fill.findViewById(R.id.bookCustomerCel)).setText(mobile);
    }

    /** An insured order for one adult, placed through order fill; returns its id. */
    static int placedOrder() throws Exception {
        // Seeds one adult, who then appears as row 0 of the passenger list; with the default
        // single insurance the order totals 1060.
        traveller("张三", "1", "320102198001011234", "");
        OrderFillActivity fill = orderFill();
        choosePassengers(fill, 0);
        contact(fill, "张三", "13912345678");
        fill.findViewById(R.id.submit).performClick();
        // getIntExtra falls back to 0 if the started screen carries no ordersId.
        return nextStarted(fill).getIntExtra("ordersId", 0);
    }

    @Test
    public void orderFillShowsTheLegPassengersInsuranceAndTotalAndSubmitsToPayMode() throws Exception {
        traveller("张三", "1", "320102198001011234", "");
        OrderFillActivity fill = orderFill();
        assertEquals("中国国际航空CA1502", text(fill, R.id.singleFlightName));
        assertEquals("￥930.00", text(fill, R.id.single_flightPrice));
        assertEquals("￥50.00/￥70.00", text(fill, R.id.single_flightOilPrice));
        // The insurance price arrives asynchronously, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> text(fill, R.id.insurance_unit_price).equals("20 元/份"));

        // Submitting before any passenger is chosen is refused with the choose-passenger toast.
        fill.findViewById(R.id.submit).performClick();
        assertEquals("请选择登机人!", toast());
        choosePassengers(fill, 0);
        ListView chosen = fill.findViewById(R.id.customer_info_list);
        // getView with a null convertView builds a fresh row for position 0 of the chosen
        // passengers.
        assertEquals("姓名：张三(成人)", text(chosen.getAdapter().getView(0, null, chosen), R.id.flight_customer_name));
        // fare 930 - 10 off + 50 airport fee + 70 fuel, and one insurance of 20; two per passenger double it
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,060.00"));
        // The second radio button means two insurances per passenger: 1060 + 20 = 1080.
        fill.findViewById(R.id.insurance_radioBtn2).performClick();
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,080.00"));
        choosePassengers(fill, 0); // choosing again keeps the insurance choice in the total
        assertEquals("订单金额：￥1,080.00", text(fill, R.id.order_amount));
        // Back to one insurance: 1080 - 20 = 1060.
        fill.findViewById(R.id.insurance_radioBtn1).performClick();
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,060.00"));
        Spinner insurance = fill.findViewById(R.id.insuranceManage);
        insurance.setSelection(insurance.getCount() - 1); // 不需要保险
        // Without insurance only 930 - 10 + 50 + 70 = 1040 remains.
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,040.00"));
        choosePassengers(fill, 0);
        assertEquals("订单金额：￥1,040.00", text(fill, R.id.order_amount));
        // The first spinner entry restores one insurance of 20, so the total goes back up to 1060.
        insurance.setSelection(0);
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,060.00"));

        // A name in Latin letters is refused with the booker-name toast, so the check is more than
        // non-empty.
        contact(fill, "Zhang", "13912345678");
        fill.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的预定人姓名!", toast());
        // A five-digit mobile is refused, even with a valid name.
        contact(fill, "张三", "12345");
        fill.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确的预定人电话!", toast());
        // delivery of the itinerary needs an address
        ((Spinner) fill.findViewById(R.id.spinner)).setSelection(2);
        waitFor(() -> fill.findViewById(R.id.send_info).getVisibility() == View.VISIBLE);
        contact(fill, "张三", "13912345678");
        fill.findViewById(R.id.submit).performClick();
        // With delivery chosen and no address picked, submit is refused.
        assertEquals("请输入配送人地址!", toast());
        ((Spinner) fill.findViewById(R.id.spinner)).setSelection(1);
        waitFor(() -> fill.findViewById(R.id.send_info).getVisibility() == View.GONE);

        // Now every check passes, and submit starts pay mode with the order id and total as
        // extras.
        fill.findViewById(R.id.submit).performClick();
        Intent pay = nextStarted(fill);
        assertStarted(FlightSelectPayModeActivity.class, pay);
        assertEquals(1060.0, pay.getDoubleExtra("totleAmount", 0), 0.001);
        // Looks the order up on the server by the id handed to pay mode, tying the screen's extra
        // to the stored record.
        Map<String, Object> order = orders().get(pay.getIntExtra("ordersId", 0));
        assertEquals("等待付款", order.get("status"));
        assertEquals("张三", order.get("contactName"));
        assertEquals(1060.0, (Double) order.get("totalamount"), 0.001);
        assertEquals("机场自取行程单", order.get("sendType"));
        // Order fill finishes itself after a successful submit.
        assertTrue(fill.isFinishing());
    }

    @Test
    public void passengersAreListedAddedChangedAndDeleted() throws Exception {
        traveller("张三", "1", "320102198001011234", "");
        // Opened directly, without order fill, using flag "1" and the test's flight date formatted
        // with DASH.
        PassengerListActivity list = open(PassengerListActivity.class,
                new Intent().putExtra("flag", "1").putExtra("flightDate", day(day, DASH)));
        // The list fills asynchronously from the seeded traveller.
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_name_one).equals("张三"));
        assertEquals("成人", text(list, R.id.flight_passenger_list_checkedTextView_style_one));

        list.findViewById(R.id.flight_passenger_list_add).performClick();
        ShadowActivity.IntentForResult add = forResult(list);
        PassengerAddOrChangeActivity adding = open(PassengerAddOrChangeActivity.class, add.intent);
        ((EditText) adding.findViewById(R.id.flight_passenger_update_name_edit)).setText("李四");
        ((EditText) adding.findViewById(R.id.flight_passenger_update_id_num_edit)).setText("320102198102281234");
        // Saving goes through the server asynchronously, so the test waits for the editor to
        // finish before reading its toast and result.
        adding.findViewById(R.id.flight_passenger_update_sure).performClick();
        waitFor(adding::isFinishing);
        assertEquals("添加登机人成功", toast());
        // The added passenger is replayed with result code 100; the list then shows the new
        // passenger second.
        shadowOf(list).receiveResult(add.intent, 100, shadowOf(adding).getResultIntent());
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_name_two).equals("李四"));

        list.findViewById(R.id.flight_passenger_list_layout_two).performClick();
        ShadowActivity.IntentForResult change = forResult(list);
        // Clicking the second row passes num 1, the zero-based index of the passenger to change.
        assertEquals(1, change.intent.getIntExtra("num", -1));
        PassengerAddOrChangeActivity changing = open(PassengerAddOrChangeActivity.class, change.intent);
        EditText name = changing.findViewById(R.id.flight_passenger_update_name_edit);
        // The change editor starts pre-filled with the chosen passenger's name.
        assertEquals("李四", name.getText().toString());
        name.setText("李四平");
        changing.findViewById(R.id.flight_passenger_update_sure).performClick();
        waitFor(changing::isFinishing);
        // A change comes back with result code 1000, while an add comes back with 100.
        shadowOf(list).receiveResult(change.intent, 1000, shadowOf(changing).getResultIntent());
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_name_two).equals("李四平"));

        ((CheckBox) list.findViewById(R.id.flight_passenger_list_checkBox_one)).setChecked(true);
        // Deleting the ticked first passenger moves the remaining one up to row one and hides row
        // two, since only one passenger is left.
        list.findViewById(R.id.flight_passenger_list_delete).performClick();
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_name_one).equals("李四平"));
        assertEquals(View.GONE, list.findViewById(R.id.flight_passenger_list_linearLayout_two).getVisibility());
    }

    /** Fills and saves the address editor; the area comes back from the area picker. */
    static Intent saveAddress(EditReceivingAddressActivity edit, String phone) throws Exception {
        ((EditText) edit.findViewById(R.id.address_phone_input)).setText(phone);
        // The area is empty only for a new address. An edited address keeps its saved area, so
        // this branch runs only when adding.
        if (text(edit, R.id.address_area_text).isEmpty()) {
            // Saving with no area is refused with the choose-area toast.
            edit.findViewById(R.id.head_finish_button).performClick();
            assertEquals("请选择所在地区", toast());
            // Clicking the area text starts AreaActivity for a result, and the area chosen there
            // is replayed below.
            edit.findViewById(R.id.address_area_text).performClick();
            ShadowActivity.IntentForResult area = forResult(edit);
            assertStarted(AreaActivity.class, area.intent);
            // These province, city, district and street names make up the front of the address
            // text the book shows later.
            shadowOf(edit).receiveResult(area.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("province", "江苏省")
                    .putExtra("provinceCode", "100").putExtra("city", "南京市").putExtra("cityCode", "9173").putExtra("district", "玄武区")
                    .putExtra("districtCode", "917301").putExtra("street", "梅园新村街道").putExtra("streetCode", "91730101"));
        }
        // Saves for real this time; the result intent is returned for the caller to replay on the
        // address book.
        edit.findViewById(R.id.head_finish_button).performClick();
        waitFor(edit::isFinishing);
        return shadowOf(edit).getResultIntent();
    }

    @Test
    public void receivingAddressesAreAddedEditedChosenAndDeleted() throws Exception {
        traveller("张三", "1", "320102198001011234", "");
        OrderFillActivity fill = orderFill();
        fill.findViewById(R.id.change_send_address).performClick();
        ShadowActivity.IntentForResult open = forResult(fill);
        ChangeReceivingAddressActivity book = open(ChangeReceivingAddressActivity.class, open.intent);
        // This text shows only while the book has no addresses, which is true for the newly
        // logged-on account.
        waitFor(() -> book.findViewById(R.id.no_address_content_textview).getVisibility() == View.VISIBLE);

        book.findViewById(R.id.newAddressButton).performClick();
        ShadowActivity.IntentForResult add = forResult(book);
        EditReceivingAddressActivity edit = open(EditReceivingAddressActivity.class, add.intent);
        ((EditText) edit.findViewById(R.id.address_name_input)).setText("王五");
        ((EditText) edit.findViewById(R.id.address_detail_input)).setText("长江路1号");
        // The editor's result is replayed on the book, which then lists the new address.
        shadowOf(book).receiveResult(add.intent, android.app.Activity.RESULT_OK, saveAddress(edit, "13800000001"));
        ListView list = book.findViewById(R.id.order_listview);
        // The shown address is province, city, district, street and detail joined without
        // separators.
        assertEquals("江苏省南京市玄武区梅园新村街道长江路1号", text(row(list, 0), R.id.textview03));

        // Selecting row 0 first, because modify edits the selected address.
        list.performItemClick(row(list, 0), 0, 0);
        book.findViewById(R.id.modifyAddressButton).performClick();
        ShadowActivity.IntentForResult modify = forResult(book);
        EditReceivingAddressActivity change = open(EditReceivingAddressActivity.class, modify.intent);
        assertEquals("王五", text(change, R.id.address_name_input));
        // Only the phone changes; the area stays as saved, so saveAddress skips the area step.
        shadowOf(book).receiveResult(modify.intent, android.app.Activity.RESULT_OK, saveAddress(change, "13800000002"));
        assertEquals("13800000002", text(row(list, 0), R.id.textview02));

        // Confirming returns the selected address to order fill through the book's result intent.
        book.findViewById(R.id.confirmAddressTextView).performClick();
        shadowOf(fill).receiveResult(open.intent, android.app.Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("王五", text(fill, R.id.send_customer));
        // The view with id postal_code shows the phone number given in the editor.
        assertEquals("13800000002", text(fill, R.id.postal_code));
        // the itinerary goes to the chosen address
        choosePassengers(fill, 0);
        contact(fill, "张三", "13912345678");
        ((Spinner) fill.findViewById(R.id.spinner)).setSelection(2);
        waitFor(() -> fill.findViewById(R.id.send_info).getVisibility() == View.VISIBLE);
        fill.findViewById(R.id.submit).performClick();
        Map<String, Object> order = orders().get(nextStarted(fill).getIntExtra("ordersId", 0));
        // Compares the map's toString, so the check depends on the server keeping recipient, tel,
        // address in that order.
        assertEquals("{recipient=王五, tel=13800000002, address=江苏省南京市玄武区梅园新村街道长江路1号}", order.get("address").toString());

        // Reopens the address book from the same intent, so the list comes from the server, not
        // from the earlier screen.
        ChangeReceivingAddressActivity again = open(ChangeReceivingAddressActivity.class, open.intent);
        ListView saved = again.findViewById(R.id.order_listview);
        saved.performItemClick(row(saved, 0), 0, 0);
        // Deletes the selected address; the empty-book text returns once the list is empty.
        again.findViewById(R.id.deleteAddressTextView).performClick();
        waitFor(() -> "删除地址成功".equals(toast()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_address_content_textview).getVisibility());
    }

    @Test
    public void payModeQuickPayOpensThePayPageOfTheStandIn() throws Exception {
        int order = placedOrder();
        // Opened directly with the placed order's id and its 1060 total.
        FlightSelectPayModeActivity mode = open(FlightSelectPayModeActivity.class,
                new Intent().putExtra("ordersId", order).putExtra("totleAmount", 1060.0));
        assertEquals("￥1,060.00", text(mode, R.id.flight_price_tv_show));

        mode.findViewById(R.id.flight_paymode_relative_quickpay).performClick();
        Intent quick = nextStarted(mode);
        assertStarted(FlightQuickPayActivity.class, quick);
        String payUrl = quick.getStringExtra("payUrl");
        // The pay URL must start with the travel.server system property and end with
        // quickPay.htm?orderId= and the order id.
        assertTrue(payUrl, payUrl.startsWith(System.getProperty("travel.server")) && payUrl.endsWith("quickPay.htm?orderId=" + order));

        FlightQuickPayActivity page = open(FlightQuickPayActivity.class, quick);
        WebView web = page.findViewById(R.id.flight_quick_pay_webview);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        // Simulates the page navigating to a URL with back=flightOrder. The client loads that URL
        // and also starts the order detail.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payUrl + "&back=flightOrder");
        assertEquals(payUrl + "&back=flightOrder", shadowOf(web).getLastLoadedUrl()); // the page asked for is loaded
        Intent detail = nextStarted(page);
        assertStarted(FlightOrderDetailActivity.class, detail);
        // The detail receives the id as a String, while pay mode took it as an int.
        assertEquals(String.valueOf(order), detail.getStringExtra("orderId"));
        // Opening the pay page alone leaves the order awaiting payment.
        assertEquals("等待付款", orders().get(order).get("status"));
    }

    @Test
    public void walletFromPayModeShowsTheBalanceIsRefusedWhileUnpaidAndOpensPaySuccessOncePaid() throws Exception {
        int order = placedOrder();
        FlightSelectPayModeActivity mode = open(FlightSelectPayModeActivity.class,
                new Intent().putExtra("ordersId", order).putExtra("totleAmount", 1060.0));
        // The wallet description comes from a string resource, not from the server.
        assertEquals(mode.getString(R.string.yifubao_pay_detail), text(mode, R.id.flight_yfb_textview_detail));
        mode.findViewById(R.id.flight_paymode_relative_yfb).performClick();
        Intent toWallet = nextStarted(mode);
        assertStarted(FlightYFBPaymentActivity.class, toWallet);
        FlightYFBPaymentActivity wallet = open(FlightYFBPaymentActivity.class, toWallet);
        // The balance of 5000.00 is fetched asynchronously, while the amount comes from the extras
        // at once.
        waitFor(() -> text(wallet, R.id.flight_yfb_pay_balance_value).equals("￥5000.00"));
        assertEquals("￥1,060.00", text(wallet, R.id.flight_yfb_pay_amount_value));
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        // Paying without a password is refused with a toast before any server call.
        assertEquals("请输入易付宝支付密码", toast());

        ((EditText) wallet.findViewById(R.id.flight_yfb_password)).setText("123456");
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        // With a password, the payment still fails while the order is unpaid on the server; the
        // failure shows as a dialog, and the status stays unchanged.
        waitFor(() -> "对不起，本次支付失败！".equals(dialogMessage()));
        assertEquals("等待付款", orders().get(order).get("status"));

        // Marks the order paid on the server side; the test requires markPaid to return true.
        // Pressing pay again then reaches the success screen.
        assertTrue(FlightOps.markPaid(server, order));
        wallet.findViewById(R.id.flight_yfb_pay_button).performClick();
        Intent success = nextStarted(wallet);
        assertStarted(FlightPaySuccessActivity.class, success);
        FlightPaySuccessActivity done = open(FlightPaySuccessActivity.class, success);
        // The success text must contain the order id.
        assertTrue(text(done, R.id.flight_pay_success_text).contains(String.valueOf(order)));
        done.findViewById(R.id.flight_pay_success_list).performClick();
        assertStarted(FlightOrderListActivity.class, nextStarted(done));
    }

    @Test
    public void flightOrdersFromMyTripsArePaidOrCancelledWhileAwaitingPayment() throws Exception {
        int order = placedOrder();
        // Opened from an empty intent; the flight row of my trips starts the flight order list.
        HotelFlightOrderActivity trips = open(HotelFlightOrderActivity.class, new Intent());
        trips.findViewById(R.id.flight_order_layout).performClick();
        Intent open = nextStarted(trips);
        assertStarted(FlightOrderListActivity.class, open);
        FlightOrderListActivity list = open(FlightOrderListActivity.class, open);
        View first = row(list.findViewById(R.id.flight_order_listview), 0);
        assertEquals("订单号：" + order, text(first, R.id.flight_orderNo));
        assertEquals("航线：南京禄口国际机场--北京首都国际机场/单程", text(first, R.id.flight_voyage));
        // The list shows the amount without a thousands separator, unlike the other screens'
        // 1,060.00.
        assertEquals("订单金额：￥1060.00", text(first, R.id.flight_payment_sum));
        first.findViewById(R.id.flight_order_pay).performClick();
        Intent pay = nextStarted(list);
        assertStarted(FlightSelectPayModeActivity.class, pay);
        assertEquals(order, pay.getIntExtra("ordersId", 0));
        // From the list, pay mode receives flag "2" alongside the order id.
        assertEquals("2", pay.getStringExtra("flag"));
        @SuppressWarnings("unchecked")
        Map<String, Object> switches = (Map<String, Object>) server.state.get("switches");
        switches.put("paySwitch", "off"); // paying from the list switched off
        // The finally block turns the switch back on and reloads it even if an assertion fails, so
        // the cancel steps below see pay enabled.
        try {
            switchesLoaded();
            View off = row(open(FlightOrderListActivity.class, open).findViewById(R.id.flight_order_listview), 0);
            assertEquals(View.GONE, off.findViewById(R.id.flight_order_pay).getVisibility());
            assertEquals(View.GONE, off.findViewById(R.id.flight_order_cancel).getVisibility());
        } finally {
            switches.put("paySwitch", "on");
            switchesLoaded();
        }

        // Reopened after the switch is restored, so the cancel button is visible again.
        FlightOrderListActivity again = open(FlightOrderListActivity.class, open);
        ListView rows = again.findViewById(R.id.flight_order_listview);
        row(rows, 0).findViewById(R.id.flight_order_cancel).performClick();
        // The cancel asks for confirmation, and its first dialog button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_first_button).performClick();
        waitFor(() -> "订单取消成功！".equals(toast()));
        // The list reloads after cancelling. The adapter count includes footers, so it must exceed
        // the footer count before row 0 is a real order row.
        waitFor(() -> rows.getAdapter().getCount() > rows.getFooterViewsCount()
                && "状态：已取消".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.flight_order_state)).getText().toString()));
        // A cancelled order no longer offers cancel.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.flight_order_cancel).getVisibility());
        assertEquals("已取消", orders().get(order).get("status"));
    }

    /** One traveller's ticket in an order detail reply. */
    static String ticket(String cardType, String insureLists) {
        // Builds one ticket as JSON with fare 930, adjustment 10, fee 50 and tax 70; only the card
        // type and insurance list vary between calls.
        return "{\"travellername\":\"李四\",\"traveller_type\":\"成人\",\"card_type\":\"" + cardType + "\",\"idCode\":\"E1234567\","
                + "\"status\":\"等待付款\",\"totalamount\":1060,\"flightadultprice\":930,\"flightchildprice\":0,\"adultfee\":50,"
                + "\"adulttax\":70,\"childfee\":0,\"childtax\":0,\"adultadjustment\":10,\"childadjustment\":0,\"insureLists\":" + insureLists + "}";
    }

    @Test
    public void orderDetailShowsTheLegPassengerPricesInsuranceAndRules() throws Exception {
        int order = placedOrder();
        FlightOrderDetailActivity detail = open(FlightOrderDetailActivity.class, new Intent().putExtra("orderId", String.valueOf(order)));
        // The scroll view shows only once the detail has loaded.
        waitFor(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(order), text(detail, R.id.flight_order_number));
        assertEquals("￥1,060.00", text(detail, R.id.flight_order_prices));
        assertEquals("单程：中国国际航空CA1502", text(detail, R.id.singleFlightName));
        assertEquals("航班日期：" + day(day, DASH), text(detail, R.id.single_flight_Date));
        assertEquals(View.GONE, detail.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals("张三", text(detail, R.id.bookCustomer));

        View passenger = row(detail.findViewById(R.id.customer_detailInfo_list), 0);
        assertEquals("张三(成人)", text(passenger, R.id.flight_customer_name));
        assertEquals("身份证：320102198001011234", text(passenger, R.id.flight_customerId));
        // The passenger price is 930 - 10 = 920, with the fee and tax left out.
        assertEquals("￥920.00", text(passenger, R.id.flightPrice));
        assertEquals("航空意外险  20 元/份", text(passenger, R.id.flightInsurance));

        // A reply where each traveller has his own insurance and card type, drawn on one recycled row.
        List tickets = ResponseValue.parse("{\"t\":[" + ticket("0", "[{\"supOrderId\":\"BX1\",\"salePrice\":\"20\",\"insuranceName\":\"航空意外险\"}]")
                + "," + ticket("2", "[{\"supOrderId\":\"BX2\",\"salePrice\":\"30\",\"insuranceName\":\"航班延误险\"}]")
                + "," + ticket("0", "[]") + "]}").get("t").getList();
        // Only the first traveller carries a cardType text; the other two are empty maps.
        List travellers = ResponseValue.parse("{\"t\":[{\"cardType\":\"护照\"},{},{}]}").get("t").getList();
        FlightOrderDetailAdapter rows = new FlightOrderDetailAdapter(detail, detail, tickets, travellers);
        passenger = rows.getView(0, null, detail.findViewById(R.id.customer_detailInfo_list));
        // Row 0's ticket has card type 0, yet the traveller's own cardType text is what shows, so
        // it wins over the ticket's code.
        assertEquals("护照：E1234567", text(passenger, R.id.flight_customerId));
        // Reuses the previous row with a null parent, so the adapter must reset every field. Row 1
        // shows card type 2's label and its own insurance, and row 2 shows no insurance instead of
        // row 1's.
        passenger = rows.getView(1, passenger, null);
        assertEquals("军官证：E1234567", text(passenger, R.id.flight_customerId));
        assertEquals("航班延误险  30 元/份", text(passenger, R.id.flightInsurance));
        passenger = rows.getView(2, passenger, null);
        assertEquals("无保险", text(passenger, R.id.flightInsurance));

        detail.findViewById(R.id.single_back_change).performClick();
        Intent rule = nextStarted(detail);
        assertStarted(FlightRuleNewActivity.class, rule);
        // The refund rule passed to the rule screen takes 20% of the ticket's face price.
        assertEquals("收取票面价20%退票费", rule.getStringExtra("ticketRefund"));
    }
}
