/*
 * Robolectric tests for the checks and server answers behind logon, registration, password reset,
 * password change, the update check and the area picker. Two helpers carry most steps. expectToast
 * fills fields, clicks and waits for a toast. expectDialog fills account and password, clicks,
 * waits for a dialog message and then dismisses it. Each test begins from a new AppConfig with the
 * shared StubServer, and tests that edit server state put it back in finally blocks.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.dialogMessage;
import static com.mivaro.mobile.businessTravel.Screens.logOn;
import static com.mivaro.mobile.businessTravel.Screens.newPhone;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.registered;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.type;
import static com.mivaro.mobile.businessTravel.Screens.unreachable;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.area.AreaActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.ui.logon.ForgetPasswordActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;
import com.mivaro.mobile.businessTravel.ui.logon.ModifyPasswordActivity;
import com.mivaro.mobile.businessTravel.ui.logon.RegisterActivity;
import com.mivaro.mobile.businessTravel.ui.more.MoreActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import travelstub.StubServer;

/** The checks and answers the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Used to edit the server's users and versions state directly.
     */
    StubServer server;

    @Before
    public void freshStart() throws Exception {
        server = Screens.server();
        new AppConfig();
    }

    /** Fills the fields (id, text pairs), clicks the button and waits for the toast. */
    static void expectToast(Activity a, int button, int message, Object... fields) throws InterruptedException {
        // fields alternates view id and text, so it needs an even length; an odd count throws
        // ArrayIndexOutOfBoundsException at the last id. For example, (account, "", password, "x")
        // types twice.
        for (int i = 0; i < fields.length; i += 2) {
            type(a, (Integer) fields[i], (String) fields[i + 1]);
        }
        // Clearing earlier toasts first keeps an identical toast from a previous step from
        // satisfying the wait below.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitFor(() -> a.getString(message).equals(toast()));
    }

    /** Fills account and password, clicks the button, waits for the message and closes it as a user would. */
    static void expectDialog(Activity a, int button, int message, String account, String password)
            throws InterruptedException {
        type(a, R.id.account, account);
        type(a, R.id.password, password);
        a.findViewById(button).performClick();
        waitFor(() -> a.getString(message).equals(dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_first_button).performClick();
        // Android prepares a managed dialog on each show, Robolectric only when it makes it: make it anew.
        a.removeDialog(shadowOf(a).getLastShownDialogId());
    }

    @Test
    public void logOnChecksTheFormAndShowsEachAnswer() throws Exception {
        String phone = registered("secret1");
        LogonActivity logon = open(LogonActivity.class, null);
        // The form checks give their own toasts: an empty account, then a seven-digit account,
        // then an empty password. Fields not passed keep their previous text, so the second call
        // still has password "x".
        expectToast(logon, R.id.btn_logon, R.string.show_account, R.id.account, "", R.id.password, "x");
        expectToast(logon, R.id.btn_logon, R.string.error_phone_tip, R.id.account, "1381234");
        expectToast(logon, R.id.btn_logon, R.string.show_password, R.id.account, phone, R.id.password, "");

        // Server refusals come as dialogs: for an unknown phone, for a user name that is not a
        // phone, and for a wrong password.
        expectDialog(logon, R.id.btn_logon, R.string.error_no_user, newPhone(), "secret1"); // 286
        expectDialog(logon, R.id.btn_logon, R.string.error_usernane, "张三", "secret1"); // 266, sent plain
        expectDialog(logon, R.id.btn_logon, R.string.error_password, phone, "wrong1"); // 267

        // A new member whose address list is emptied on the server must still reach
        // HotelFlightActivity.
        String bare = registered("secret1"); // a member with no saved address
        ((Map<String, Map<String, Object>>) server.state.get("users")).get(bare).put("address", List.of());
        assertStarted(HotelFlightActivity.class, logOn(bare, "secret1"));
    }

    @Test
    public void logOnIsHeldAfterThreeWrongPasswordsAndFailsWithoutTheServer() throws Exception {
        String phone = registered("secret1");
        LogonActivity logon = open(LogonActivity.class, null);
        // Three wrong passwords in a row come first. The fourth attempt is then held with
        // show_wait_to_click_logon, even with the right password.
        for (int i = 0; i < 3; i++) {
            expectDialog(logon, R.id.btn_logon, R.string.error_password, phone, "wrong" + i);
        }
        expectDialog(logon, R.id.btn_logon, R.string.show_wait_to_click_logon, phone, "secret1"); // 287

        // Pointing httpsBase at an unreachable address makes the request fail, which must produce
        // the generic other-error dialog.
        AppConfig.getInstance().httpsBase = unreachable("wcs/");
        expectDialog(logon, R.id.btn_logon, R.string.show_logon_error_other_msg, phone, "secret1"); // 270
    }

    @Test
    public void registerChecksPhoneAndPasswordsAndRefusesAKnownPhone() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        int ok = R.id.btn_ok;
        // A ten-digit account fails the length check, and a new phone with a mismatched
        // confirmation fails next. Then a three-letter password fails the six-character rule,
        // while the account stays the phone typed before.
        expectToast(register, ok, R.string.please_input_eleven_phone_num, R.id.account, "1234567890");
        expectToast(register, ok, R.string.please_input_again_password, R.id.account, newPhone(),
                R.id.password, "abc123", R.id.confirm_password, "abc124");
        expectToast(register, ok, R.string.password_cant_miss_six, R.id.password, "abc", R.id.confirm_password, "abc");

        // A phone already registered passes the form checks and is refused by the server in a
        // dialog.
        type(register, R.id.account, registered("secret1"));
        type(register, R.id.password, "abc123");
        type(register, R.id.confirm_password, "abc123");
        register.findViewById(ok).performClick();
        waitFor(() -> register.getString(R.string.show_already_reg).equals(dialogMessage())); // 275
    }

    @Test
    public void resetRefusesUnknownPhonesEarlyResendsAndWrongCodes() throws Exception {
        open(LogonActivity.class, null);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        type(forget, R.id.account, newPhone());
        forget.findViewById(R.id.passwordbt).performClick();
        // A code request for an unknown phone is refused in a dialog.
        waitFor(() -> forget.getString(R.string.please_input_three).equals(dialogMessage())); // 285

        String phone = registered("oldpass");
        // Asking again soon after, now for a registered phone, is refused with
        // please_click_after_sity, even though the first request named an unknown phone.
        expectToast(forget, R.id.passwordbt, R.string.please_click_after_sity, R.id.account, phone);
        // Without a code the reset toasts please_enter_code, and with 000000 the server refuses
        // it. The old password must still log on afterwards.
        expectToast(forget, R.id.resetpasswordbt, R.string.please_enter_code,
                R.id.password, "newpass", R.id.passwordVerify, "newpass");
        expectToast(forget, R.id.resetpasswordbt, R.string.please_input_right_code, R.id.activeCode, "000000"); // 281
        assertStarted(HotelFlightActivity.class, logOn(phone, "oldpass"));
    }

    @Test
    public void modifyPasswordRefusesAWrongOldPassword() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, null);
        type(modify, R.id.oldPassword, "wrong1");
        type(modify, R.id.newPassword, "secret2");
        type(modify, R.id.newPasswordVeryfy, "secret2");
        modify.findViewById(R.id.btn_modifyPassword).performClick();
        // A wrong old password is answered with the literal toast "fail", and the old password
        // must still log on after a new start.
        waitFor(() -> "fail".equals(toast())); // 279
        new AppConfig(); // the next start
        assertStarted(HotelFlightActivity.class, logOn(phone, "secret1"));
    }

    @Test
    public void updateCheckTellsWhenTheVersionIsUnknown() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, Object> versions = (Map<String, Object>) server.state.get("versions");
        // Removing the published entry makes the check fail with the version-info toast. The
        // removed value is put back in finally, even when the check fails.
        Object published = versions.remove("Btravel_android");
        try {
            MoreActivity more = open(MoreActivity.class, null);
            more.findViewById(R.id.version_update).performClick();
            waitFor(() -> more.getString(R.string.more_get_version_info_fail_prompt).equals(toast())); // 1025
        } finally {
            versions.put("Btravel_android", published);
        }
    }

    @Test
    public void areaTabsNeedTheLevelAboveAndProvincesLeadToCities() throws Exception {
        AreaActivity area = open(AreaActivity.class, null);
        ListView list = area.findViewById(R.id.item_list);
        // The street tab without a chosen district must toast which level to choose first. So must
        // the city tab, clicked after the province tab, without a chosen province.
        expectToast(area, R.id.btn_street, R.string.chooseYourDistrict);
        area.findViewById(R.id.btn_province).performClick();
        expectToast(area, R.id.btn_city, R.string.chooseYourProvince);

        area.findViewById(R.id.btn_province).performClick();
        // The province list holds two entries. Picking the first loads two cities, and its code
        // 9174 must be recorded under 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View jiangsu = list.getAdapter().getView(0, null, list);
        assertEquals("江苏省", ((TextView) jiangsu).getText().toString());
        jiangsu.performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("苏州市", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        assertTrue(area.hasRecord(1, "9174"));
    }
}
