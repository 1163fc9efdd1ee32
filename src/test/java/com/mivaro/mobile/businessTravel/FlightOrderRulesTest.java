/*
 * Robolectric tests for the rules beneath flight ordering. They cover passenger name, ID card and
 * child age checks, and the child fare with its cap on children per adult. They also cover the
 * submit answers for a price change, an unknown flight, sold-out seats and a double booking,
 * cancelling an order that already changed, wallet payment checks, and a failed passenger delete.
 * Setup reuses FlightOrderTest's setUp and its helpers traveller, orderFill, placedOrder and
 * choosePassengers, with the flight date set to today plus FlightOrderTest.day.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.FlightOrderTest.choosePassengers;
import static com.mivaro.mobile.businessTravel.FlightOrderTest.contact;
import static com.mivaro.mobile.businessTravel.FlightOrderTest.orderFill;
import static com.mivaro.mobile.businessTravel.FlightOrderTest.placedOrder;
import static com.mivaro.mobile.businessTravel.FlightOrderTest.traveller;
import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.call;
import static com.mivaro.mobile.businessTravel.Screens.dialogMessage;
import static com.mivaro.mobile.businessTravel.Screens.forResult;
import static com.mivaro.mobile.businessTravel.Screens.nextStarted;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.row;
import static com.mivaro.mobile.businessTravel.Screens.switchesLoaded;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.unreachable;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightSelectPayModeActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightYFBPaymentActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.OrderFillActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerAddOrChangeActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.PassengerListActivity;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules under the ordering jobs: passenger ID and age checks, the submit answers, cancel, unpaid payment. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderRulesTest {

    /**
     * The date that children's ages are measured against in these tests, rather than today.
     */
    private LocalDate flight;

    @Before
    public void setUp() throws Exception {
        // Runs FlightOrderTest's own setUp on a throwaway instance, so both classes start from the
        // same state.
        new FlightOrderTest().setUp();
        flight = LocalDate.now().plusDays(FlightOrderTest.day);
    }

    static String idCard(LocalDate birth) {
        // Builds an 18-character ID from six digits, the birth date as yyyyMMdd and 1234; for
        // example, 2019-03-05 gives 320102201903051234.
        return "320102" + birth.toString().replace("-", "") + "1234";
    }

    /** Types name and ID and submits; returns the toast shown (the screen stays when a check fails). */
    static String submit(PassengerAddOrChangeActivity screen, String name, String id, String birth) {
        ((EditText) screen.findViewById(R.id.flight_passenger_update_name_edit)).setText(name);
        ((EditText) screen.findViewById(R.id.flight_passenger_update_id_num_edit)).setText(id);
        ((android.widget.TextView) screen.findViewById(R.id.flight_passenger_add_child_borndate_choose)).setText(birth);
        // The toast is read right after the click with no wait, so these checks are expected to be
        // answered on the screen itself.
        screen.findViewById(R.id.flight_passenger_update_sure).performClick();
        return toast();
    }

    @Test
    public void passengerNameIdCardAndChildAgeAreChecked() throws Exception {
        PassengerAddOrChangeActivity screen = open(PassengerAddOrChangeActivity.class, new Intent().putExtra("addOrChange", "add")
                .putExtra("flag", "1").putExtra("oneFlightDate", flight.toString()));
        assertEquals("请输入登机人姓名", submit(screen, "", "", ""));
        assertEquals("登机人姓名不正确", submit(screen, "Tom", "", ""));
        assertEquals("请输入证件号码", submit(screen, "李四", "", ""));
        // The first of these IDs holds 1980-02-30. The second holds 1900-02-29, which does not
        // exist because 1900 is not a leap year. The third has only 17 characters.
        assertEquals("证件号码不正确", submit(screen, "李四", "320102198002301234", ""));
        assertEquals("证件号码不正确", submit(screen, "李四", "320102190002291234", ""));
        assertEquals("证件号码不正确", submit(screen, "李四", "32010219800101123", ""));

        // After choosing child, the birth date is required and may not be after today. On the
        // flight date the child must be at least 2 and under 12, and the date must match the ID.
        // One year and a day, or twelve years and a day, both fall outside the range. An ID one
        // day off the picked date is a mismatch.
        screen.findViewById(R.id.flight_passenger_add_radioBtn_child).performClick();
        LocalDate five = flight.minusYears(5);
        assertEquals("请选择儿童出生日期", submit(screen, "李小四", idCard(five), ""));
        assertEquals("出生日期不能晚于今天", submit(screen, "李小四", idCard(five), LocalDate.now().plusDays(3).toString()));
        LocalDate oneYear = flight.minusYears(1).minusDays(1);
        assertEquals("儿童须满2周岁且未满12周岁", submit(screen, "李小四", idCard(oneYear), oneYear.toString()));
        LocalDate twelve = flight.minusYears(12).minusDays(1);
        assertEquals("儿童须满2周岁且未满12周岁", submit(screen, "李小四", idCard(twelve), twelve.toString()));
        assertEquals("出生日期与身份证号码不符", submit(screen, "李小四", idCard(five.minusDays(1)), five.toString()));
        assertFalse(screen.isFinishing());

        // the birth date is picked in the date dialog; a child of five with a matching ID card is saved
        screen.findViewById(R.id.flight_passenger_add_child_borndate_choose).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, hence getMonthValue() minus 1.
        picker.updateDate(five.getYear(), five.getMonthValue() - 1, five.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(five.toString(), text(screen, R.id.flight_passenger_add_child_borndate_choose));
        ((EditText) screen.findViewById(R.id.flight_passenger_update_id_num_edit)).setText(idCard(five));
        screen.findViewById(R.id.flight_passenger_update_sure).performClick();
        waitFor(screen::isFinishing);
        // Saving returns result code 100, and the server's traveller list then carries the
        // birthday in yyyy-MM-dd form.
        assertEquals(100, shadowOf(screen).getResultCode());
        assertTrue(call("flight/viewTraveller.htm?userId=" + FlightOrderTest.userId).contains("\"birthday\":\"" + five + "\""));
    }

    @Test
    public void childFareCountsForChildrenAndEachAdultTakesAtMostTwoChildren() throws Exception {
        // One adult and three children aged five, six and seven on the flight date.
        traveller("张三", "1", "320102198001011234", "");
        for (int i = 0; i < 3; i++) {
            LocalDate birth = flight.minusYears(5 + i);
            traveller("张小" + i, "2", idCard(birth), birth.toString());
        }
        OrderFillActivity fill = orderFill();
        fill.findViewById(R.id.customerManage).performClick();
        PassengerListActivity list = open(PassengerListActivity.class, forResult(fill).intent);
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_style_four).equals("儿童"));
        // Ticking all four passengers puts three children with one adult, over the cap of two.
        for (int id : new int[] {R.id.flight_passenger_list_checkBox_one, R.id.flight_passenger_list_checkBox_two,
                R.id.flight_passenger_list_checkBox_three, R.id.flight_passenger_list_checkBox_four}) {
            ((CheckBox) list.findViewById(id)).setChecked(true);
        }
        list.findViewById(R.id.flight_passenger_list_sure).performClick();
        assertEquals("每位成人最多可带2位儿童", toast());

        // adult 930 - 10 + 50 + 70 = 1040; child 620 + 0 + 35 = 655; one insurance of 20 each
        choosePassengers(fill, 0, 1);
        waitFor(() -> text(fill, R.id.order_amount).equals("订单金额：￥1,735.00"));
    }

    /** Submits order fill for the first passenger and returns the toast shown. */
    static String submitted(OrderFillActivity fill) throws Exception {
        submit(fill);
        // Waits for any toast; the caller's assertion says which one it must be.
        waitFor(() -> toast() != null);
        return toast();
    }

    static void submit(OrderFillActivity fill) throws Exception {
        choosePassengers(fill, 0);
        contact(fill, "张三", "13912345678");
        // Reset after choosing passengers and the contact, just before the click, so a toast from
        // those steps cannot be mistaken for the submit's answer.
        ShadowToast.reset();
        fill.findViewById(R.id.submit).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void submitAnswersPriceChangedNoFlightSoldOutAndAlreadyBookedInEitherResultTable() throws Exception {
        placedOrder(); // 张三 holds a seat on CA1502 already
        OrderFillActivity changed = orderFill();
        // Reopens order fill with a flightprice of 900, which differs from the 930 fare the server
        // holds.
        changed = open(OrderFillActivity.class, changed.getIntent().putExtra("flightprice", 900));
        assertEquals("价格发生变化，请重新下单！", submitted(changed)); // the server's message

        OrderFillActivity unknown = orderFill();
        // An unknown flight code fails the submit and sends the user back to FlightTrackActivity.
        unknown = open(OrderFillActivity.class, unknown.getIntent().putExtra("flightCode", "CA0000"));
        assertEquals("提交订单失败，请您重新选购!", submitted(unknown));
        assertStarted(FlightTrackActivity.class, nextStarted(unknown)); // back to the search form

        // Both screens open before the seats are marked sold, so each still offers a fare that is
        // no longer available.
        OrderFillActivity full = orderFill();
        OrderFillActivity fullToo = orderFill();
        Map<String, Object> sold = (Map<String, Object>) FlightOrderTest.server.state.computeIfAbsent("flightSold",
                k -> new java.util.concurrent.ConcurrentHashMap<String, Object>());
        // Sold counts are keyed by flight code, flight date and the class letter M, joined by
        // bars.
        String key = "CA1502|" + flight + "|M";
        // The previous count is kept so finally can restore it, using 0 when there was none.
        Object before = sold.put(key, 5); // sold out since the list was shown
        assertEquals("机票已经售罄，请您重新选购!", submitted(full));
        Map<String, Object> served = (Map<String, Object>) FlightOrderTest.server.state.get("switches");
        // With orderFlowSwitch off, the sold-out answer is a different message. switchesLoaded is
        // called after each switch change so the app sees the new value before submitting.
        served.put("orderFlowSwitch", "off");
        try {
            switchesLoaded();
            assertEquals("此价格机票已经售完，请您重新选择!", submitted(fullToo));
        } finally {
            served.put("orderFlowSwitch", "on");
            sold.put(key, before == null ? 0 : before);
        }

        switchesLoaded();
        // With the switch back on and the seats restored, a new order gets the double-booking
        // dialog, because its passenger already holds a seat from placedOrder.
        submit(orderFill());
        waitFor(() -> "该订单中有顾客已经选择了此航班,是否到订单中心,选择付款或取消订单!".equals(dialogMessage()));
    }

    @Test
    public void anOrderNoLongerAwaitingPaymentIsNotCancelledAgain() throws Exception {
        int order = placedOrder();
        FlightOrderListActivity list = open(FlightOrderListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.flight_order_listview);
        // The row view is taken before the order is cancelled on the server directly, so it still
        // offers cancel; cancelling from it must then fail with the cancel-failure toast.
        android.view.View stale = row(rows, 0);
        assertTrue(call("flight/cancelOrder.htm?userId=" + FlightOrderTest.userId + "&orderId=" + order).contains("\"1\""));
        stale.findViewById(R.id.flight_order_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_first_button).performClick();
        waitFor(() -> "订单取消失败！".equals(toast()));
    }

    @Test
    public void walletNeedsAnActivatedAccountAndEnoughBalanceAndCannotPayACancelledOrder() throws Exception {
        int order = placedOrder();
        SuningBusinessTravelApplication app = SuningBusinessTravelApplication.getInstance();
        Intent pay = new Intent().putExtra("ordersId", order).putExtra("totleAmount", 1060.0);
        app.passwordServerUrl = "0"; // an account whose wallet is not activated
        FlightSelectPayModeActivity inactive = open(FlightSelectPayModeActivity.class, pay);
        assertEquals("您的易付宝账户尚未激活", text(inactive, R.id.flight_yfb_textview_detail));
        assertFalse(inactive.findViewById(R.id.flight_paymode_relative_yfb).isEnabled());

        // With 1, a total of 6000 is more than the 5000.00 balance, so the wallet row is disabled.
        // The original 1060 is enough, and clicking it starts the wallet screen.
        app.passwordServerUrl = "1";
        FlightSelectPayModeActivity poor = open(FlightSelectPayModeActivity.class, new Intent(pay).putExtra("totleAmount", 6000.0));
        assertEquals("易付宝余额不足", text(poor, R.id.flight_yfb_textview_detail)); // the wallet holds 5000.00
        assertFalse(poor.findViewById(R.id.flight_paymode_relative_yfb).isEnabled());

        FlightSelectPayModeActivity rich = open(FlightSelectPayModeActivity.class, pay);
        rich.findViewById(R.id.flight_paymode_relative_yfb).performClick();
        Intent wallet = nextStarted(rich);
        // The amount travels on as a String, "1060.0", the text form of the double 1060.0.
        assertEquals("1060.0", wallet.getStringExtra("totleAmount"));
        // The order is cancelled after the wallet intent is made but before that screen opens.
        // Paying must then report the order as timed out or done, and lead back to the order list.
        call("flight/cancelOrder.htm?userId=" + FlightOrderTest.userId + "&orderId=" + order);
        FlightYFBPaymentActivity screen = open(FlightYFBPaymentActivity.class, wallet);
        waitFor(() -> text(screen, R.id.flight_yfb_pay_balance_value).equals("￥5000.00"));
        ((EditText) screen.findViewById(R.id.flight_yfb_password)).setText("123456");
        screen.findViewById(R.id.flight_yfb_pay_button).performClick();
        waitFor(() -> "订单已超时，并自动取消，或已完成支付，您可查看最新状态".equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_first_button).performClick();
        assertStarted(FlightOrderListActivity.class, nextStarted(screen));
    }

    @Test
    public void aFailedDeleteIsReportedAndNotTakenForASuccess() throws Exception {
        traveller("张三", "1", "320102198001011234", "");
        PassengerListActivity list = open(PassengerListActivity.class, new Intent().putExtra("flag", "1").putExtra("flightDate", flight.toString()));
        waitFor(() -> text(list, R.id.flight_passenger_list_checkedTextView_name_one).equals("张三"));
        // Saved so finally can restore the URL for later tests.
        String base = AppConfig.getInstance().flightOctCurrentUrl;
        AppConfig.getInstance().flightOctCurrentUrl = unreachable("flight/oct/"); // octFlag on: the oct host
        try {
            ((CheckBox) list.findViewById(R.id.flight_passenger_list_checkBox_one)).setChecked(true);
            list.removeDialog(0); // the alert is prepared anew when shown, as on Android
            list.findViewById(R.id.flight_passenger_list_delete).performClick();
            // the failure's own message is shown; the list is not cleared and reloaded as after a delete
            waitFor(() -> String.valueOf(dialogMessage()).contains("Connection refused"));
            assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.flight_passenger_list_linearLayout_one).getVisibility());
        } finally {
            AppConfig.getInstance().flightOctCurrentUrl = base;
        }
        // The traveller is still on the server, since the delete never reached it.
        assertTrue(call("flight/viewTraveller.htm?userId=" + FlightOrderTest.userId).contains("张三"));
    }
}
