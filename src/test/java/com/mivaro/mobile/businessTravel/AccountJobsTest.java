package com.mivaro.mobile.businessTravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.ui.about.AboutActivity;
import com.mivaro.mobile.businessTravel.ui.area.AreaActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.ui.initial.InitialActivty;
import com.mivaro.mobile.businessTravel.ui.logon.ForgetPasswordActivity;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;
import com.mivaro.mobile.businessTravel.ui.logon.ModifyPasswordActivity;
import com.mivaro.mobile.businessTravel.ui.logon.RegisterActivity;
import com.mivaro.mobile.businessTravel.ui.more.MoreActivity;
import com.mivaro.mobile.sdk.http.HttpResult;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import travelstub.StubServer;

/** The account jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    static StubServer server;

    @Before
    public void freshStart() throws Exception {
        server = TestServer.get();
        new AppConfig(); // a new process: no session, no cookies, this run's database
    }

    /** Runs the main looper until cond holds (about ten seconds at most). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : d.findViewById(R.id.dialog_message);
        return m == null ? null : m.getText().toString();
    }

    /** The message of the latest dialog when it is an AlertDialog. */
    static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
    }

    /** A user registered at the stand-in beforehand (not through the app). */
    static String registered(String password) throws Exception {
        String phone = newPhone();
        try (InputStream in = new URL(System.getProperty("travel.server") + "wcs/SNiPhoneAppUserRegister?registerId="
                + phone + "&registerPassword=" + password + "&registerPasswordVerify=" + password).openStream()) {
            in.readAllBytes();
        }
        return phone;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String phone) {
        return ((Map<String, Map<String, Object>>) server.state.get("users")).get(phone);
    }

    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e); // the user is in this field
        e.setText(text);
    }

    static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Logs on through the logon screen, remember me on; returns the screen it opens then. */
    static Intent logOn(String phone, String password) throws InterruptedException {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        type(logon, R.id.account, phone);
        type(logon, R.id.password, password);
        logon.findViewById(R.id.btn_logon).performClick();
        waitFor(() -> AppConfig.getInstance().getSessionStore().find("userBean") != null);
        return nextStarted(logon);
    }

    @Test
    public void logOnWithRememberMeOpensHomeAndFillsTheFormNextTime() throws Exception {
        String phone = registered("secret1");
        assertStarted(HotelFlightActivity.class, logOn(phone, "secret1"));
        assertEquals(phone, ((UserBean) AppConfig.getInstance().getSessionStore().find("userBean")).logonId);
        assertEquals("9173", SuningBusinessTravelApplication.getInstance().city);

        LogonActivity again = Robolectric.buildActivity(LogonActivity.class).setup().get();
        assertEquals(phone, ((EditText) again.findViewById(R.id.account)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void logOnReturnsToTheScreenThatAskedForIt() throws Exception {
        String phone = registered("secret1");
        LogonActivity.setNextTarget(new Intent(), ModifyPasswordActivity.class);
        assertStarted(ModifyPasswordActivity.class, logOn(phone, "secret1"));
    }

    @Test
    public void registerCreatesTheUserAndLogsOn() throws Exception {
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        logon.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStarted(logon)).setup().get();
        String phone = newPhone();
        type(register, R.id.account, phone);
        type(register, R.id.password, "abc123");
        type(register, R.id.confirm_password, "abc123");
        register.findViewById(R.id.btn_ok).performClick();
        waitFor(register::isFinishing);
        assertEquals("abc123", user(phone).get("password"));
        assertEquals(phone, ((UserBean) AppConfig.getInstance().getSessionStore().find("userBean")).logonId);
    }

    @Test
    public void forgotPasswordSendsACodeAndResetsWithIt() throws Exception {
        String phone = registered("oldpass");
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        logon.findViewById(R.id.btn_forgetPassword).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, nextStarted(logon))
                .setup().get();
        type(forget, R.id.account, phone);
        forget.findViewById(R.id.passwordbt).performClick();
        String sent = forget.getString(R.string.send_success_please_wate);
        waitFor(() -> sent.equals(toast()));

        type(forget, R.id.activeCode, (String) ((Map<?, ?>) server.state.get("smsCodes")).get(phone)); // the SMS
        type(forget, R.id.password, "newpass");
        type(forget, R.id.passwordVerify, "newpass");
        forget.findViewById(R.id.resetpasswordbt).performClick();
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.password_reset_success), toast());
        assertEquals("newpass", user(phone).get("password"));
    }

    @Test
    public void modifyPasswordFromMoreWhenLoggedOn() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.user_name).performClick();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, nextStarted(more))
                .setup().get();
        type(modify, R.id.oldPassword, "secret1");
        type(modify, R.id.newPassword, "secret2");
        type(modify, R.id.newPasswordVeryfy, "secret2");
        modify.findViewById(R.id.btn_modifyPassword).performClick();
        waitFor(() -> "secret2".equals(user(phone).get("password")));
    }

    @Test
    public void logOffFromMore() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView button = more.findViewById(R.id.logout);
        assertEquals(more.getString(R.string.logout), button.getText().toString());
        assertEquals(phone, ((TextView) more.findViewById(R.id.user_name)).getText().toString());

        button.performClick();
        waitFor(() -> more.getString(R.string.logon).equals(button.getText().toString()));
        assertNull(AppConfig.getInstance().getSessionStore().find("userBean"));
        // The stand-in no longer knows the session's user: changing the password is refused.
        HttpResult rs = AppConfig.getInstance().getRequestManager().openConnection(AppConfig.getInstance().httpsBase
                + "SNmobileChangeB2CPassword?oldPassword=secret1&password=secret1&passwordVerify=secret1", false);
        rs.getStatusCode();
        String reply = EntityUtils.toString(rs.getEntity(), "UTF-8");
        assertTrue(reply, reply.contains("\"isSuccess\":\"0\""));
    }

    @Test
    public void logOnWithRememberMeLogsOnAtTheNextStartUntilUntickedOnMore() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        new AppConfig(); // the next start
        InitialActivty start = Robolectric.buildActivity(InitialActivty.class).setup().get();
        assertStarted(HotelFlightActivity.class, nextStarted(start));
        assertEquals(start.getString(R.string.autoLogin_success), toast());
        assertEquals(phone, ((UserBean) AppConfig.getInstance().getSessionStore().find("userBean")).logonId);

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        CheckBox auto = more.findViewById(R.id.autoLoginset);
        assertTrue(auto.isChecked());
        auto.performClick();
        new AppConfig(); // a start after that
        start = Robolectric.buildActivity(InitialActivty.class).setup().get();
        nextStarted(start); // on without a logon
        assertNull(AppConfig.getInstance().getSessionStore().find("userBean"));
    }

    @Test
    public void moreShowsVersionHotlineAndFeedbackMail() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) more.findViewById(R.id.version_name)).getText().toString());

        more.findViewById(R.id.servicehotlineLayout).performClick();
        assertTrue(alertMessage().contains(more.getString(R.string.service_hotline)));

        more.findViewById(R.id.userfeedback).performClick();
        Intent mail = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(more.getString(R.string.more_feedback_titile_msg), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutOffersMissingAppsAndChecksInstalledOnes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.suning_app_one).performClick();
        assertEquals(about.getString(R.string.more_load_install_snyg_dialog_message), alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(about);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "snyg.apk").length() > 0);

        PackageInfo lottery = new PackageInfo();
        lottery.packageName = "com.mivaro.mobile.lottery";
        lottery.versionCode = 20; // the stand-in publishes 30
        lottery.applicationInfo = new ApplicationInfo();
        lottery.applicationInfo.packageName = lottery.packageName;
        shadowOf(about.getPackageManager()).installPackage(lottery);
        about.findViewById(R.id.suning_app_two).performClick();
        String newer = about.getString(R.string.more_lottery_version_updata_dialog_message);
        waitFor(() -> newer.equals(alertMessage()));
    }

    @Test
    public void updateCheckFromMoreTellsLatestOrDownloadsTheNewVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.version_update).performClick();
        String latest = more.getString(R.string.more_latest_version_prompt);
        waitFor(() -> latest.equals(toast()));

        @SuppressWarnings("unchecked")
        Map<String, Object> versions = (Map<String, Object>) server.state.get("versions");
        versions.put("Btravel_android", "11"); // a newer release is published
        try {
            more.findViewById(R.id.version_update).performClick();
            String newer = more.getString(R.string.more_self_version_updata_dialog_message);
            waitFor(() -> newer.equals(alertMessage()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = nextStarted(more);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getData().getPath().endsWith("Btravel_android.apk"));
        } finally {
            versions.put("Btravel_android", "10");
        }
    }

    @Test
    public void areaPickerGoesFromTheSavedCityToAStreetAndCachesIt() throws Exception {
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class).setup().get();
        ListView list = area.findViewById(R.id.item_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("鼓楼区", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        list.getAdapter().getView(1, null, list).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2
                && "湖南路街道".equals(((TextView) list.getAdapter().getView(1, null, list)).getText().toString()));
        list.getAdapter().getView(1, null, list).performClick();

        assertTrue(area.isFinishing());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("9173", result.getStringExtra("cityCode"));
        assertEquals("917302", result.getStringExtra("districtCode"));
        assertEquals("91730202", result.getStringExtra("streetCode"));
        assertEquals("湖南路街道", result.getStringExtra("street"));
        assertTrue(area.hasRecord(2, "917302"));
        assertTrue(area.hasRecord(3, "91730202"));
    }
}
