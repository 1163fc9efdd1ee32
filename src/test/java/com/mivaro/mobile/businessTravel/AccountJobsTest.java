/*
 * Robolectric tests that drive each account screen through clicks and typed text against the
 * StubServer from Screens.server(). They then check the screen started, the toast or dialog shown,
 * and the state left in the session store, database, shared preferences or server. Each test
 * begins from a new AppConfig, and constructing AppConfig again inside a test stands for another
 * app start. The Screens helpers do the common steps: registered gives a phone already signed up
 * with the given password, logOn runs the logon form, and nextStarted gives the intent of the
 * screen just started.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.alertMessage;
import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.logOn;
import static com.mivaro.mobile.businessTravel.Screens.newPhone;
import static com.mivaro.mobile.businessTravel.Screens.nextStarted;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.registered;
import static com.mivaro.mobile.businessTravel.Screens.text;
import static com.mivaro.mobile.businessTravel.Screens.toast;
import static com.mivaro.mobile.businessTravel.Screens.type;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.widget.CheckBox;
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
import com.mivaro.mobile.businessTravel.utils.PbeDesCipher;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import travelstub.StubServer;

/** The account jobs, each from its screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Kept so tests can read and change the server's state map, such as the SMS codes it sent and
     * the versions it publishes.
     */
    private StubServer server;

    @Before
    public void freshStart() throws Exception {
        server = Screens.server();
        new AppConfig(); // a new process: no session, no cookies, this run's database
    }

    @Test
    public void logOnWithRememberMeFillsTheFormAndLogsOnAtTheNextStartUntilUntickedOnMore() throws Exception {
        String phone = registered("secret1");
        // Logging on with a registered phone and its password must land on HotelFlightActivity and
        // set the application's city.
        assertStarted(HotelFlightActivity.class, logOn(phone, "secret1"));
        assertEquals("9173", SuningBusinessTravelApplication.getInstance().city);
        // Reads the saved password straight from the table_user row. The stored value must decrypt
        // with the phone as first argument of PbeDesCipher.decrypt, so a plain value or one
        // encrypted another way fails this check.
        try (Cursor saved = AppConfig.getInstance().getDatabase().getReadableDatabase()
                .rawQuery("select passWord from table_user where userName = ?", new String[] {phone})) {
            saved.moveToFirst();
            assertEquals("secret1", PbeDesCipher.decrypt(phone, saved.getString(0))); // kept encrypted
        }
        // Reopening the logon screen must show the remembered account and password in its fields.
        LogonActivity again = open(LogonActivity.class, null);
        assertEquals(phone, text(again, R.id.account));
        assertEquals("secret1", text(again, R.id.password));

        // Opening InitialActivty with no logon in this start must log on automatically with the
        // saved credentials. It must also show the autoLogin_success toast and put a UserBean
        // carrying the phone into the session store.
        new AppConfig(); // the next start
        InitialActivty start = open(InitialActivty.class, null);
        assertStarted(HotelFlightActivity.class, nextStarted(start));
        assertEquals(start.getString(R.string.autoLogin_success), toast());
        assertEquals(phone, ((UserBean) AppConfig.getInstance().getSessionStore().find("userBean")).logonId);

        // The autoLoginset box on More starts ticked after a remembered logon. Clicking it unticks
        // it, and the start after that must leave the session without a userBean.
        MoreActivity more = open(MoreActivity.class, null);
        CheckBox auto = more.findViewById(R.id.autoLoginset);
        assertTrue(auto.isChecked());
        auto.performClick();
        new AppConfig(); // a start after that
        nextStarted(open(InitialActivty.class, null)); // on without a logon
        assertNull(AppConfig.getInstance().getSessionStore().find("userBean"));
    }

    @Test
    public void logOnReturnsToTheScreenThatAskedForIt() throws Exception {
        String phone = registered("secret1");
        // setNextTarget names the screen to open once logon succeeds; without it, logOn lands on
        // HotelFlightActivity as in the first test.
        LogonActivity.setNextTarget(new Intent(), ModifyPasswordActivity.class);
        assertStarted(ModifyPasswordActivity.class, logOn(phone, "secret1"));
    }

    @Test
    public void registerCreatesTheUserAndLogsOn() throws Exception {
        LogonActivity logon = open(LogonActivity.class, null);
        // The register button must start RegisterActivity, and its intent is opened so the test
        // carries on in that screen.
        logon.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = open(RegisterActivity.class, nextStarted(logon));
        // A number not yet known to the server, unlike the ones registered() returns.
        String phone = newPhone();
        type(register, R.id.account, phone);
        type(register, R.id.password, "abc123");
        type(register, R.id.confirm_password, "abc123");
        register.findViewById(R.id.btn_ok).performClick();
        // The checks below need the registration to be complete, which the screen signals by
        // finishing.
        waitFor(register::isFinishing);
        assertEquals(phone, ((UserBean) AppConfig.getInstance().getSessionStore().find("userBean")).logonId);
        // The password is kept in the logonInfo preferences, encrypted with the phone, and not
        // only in the session.
        assertEquals("abc123", PbeDesCipher.decrypt(phone, register.getSharedPreferences("logonInfo", 0).getString("logonPwd", "")));
    }

    @Test
    public void forgotPasswordSendsACodeAndResetsWithIt() throws Exception {
        String phone = registered("oldpass");
        LogonActivity logon = open(LogonActivity.class, null);
        logon.findViewById(R.id.btn_forgetPassword).performClick();
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted(logon));
        type(forget, R.id.account, phone);
        // Asking for a code must toast send_success_please_wate. The code itself is then read from
        // the server state's smsCodes map under the phone.
        forget.findViewById(R.id.passwordbt).performClick();
        String sent = forget.getString(R.string.send_success_please_wate);
        waitFor(() -> sent.equals(toast()));

        type(forget, R.id.activeCode, (String) ((Map<?, ?>) server.state.get("smsCodes")).get(phone)); // the SMS
        type(forget, R.id.password, "newpass");
        type(forget, R.id.passwordVerify, "newpass");
        // After the reset, the new password is stored in logonInfo. Logging on with it must also
        // succeed, which shows the server changed it too.
        forget.findViewById(R.id.resetpasswordbt).performClick();
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.password_reset_success), toast());
        assertEquals("newpass", PbeDesCipher.decrypt(phone, forget.getSharedPreferences("logonInfo", 0).getString("logonPwd", "")));
        assertStarted(HotelFlightActivity.class, logOn(phone, "newpass"));
    }

    @Test
    public void modifyPasswordFromMoreWhenLoggedOn() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        MoreActivity more = open(MoreActivity.class, null);
        // While logged on, the user name row on More opens ModifyPasswordActivity.
        more.findViewById(R.id.user_name).performClick();
        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, nextStarted(more));
        type(modify, R.id.oldPassword, "secret1");
        type(modify, R.id.newPassword, "secret2");
        type(modify, R.id.newPasswordVeryfy, "secret2");
        modify.findViewById(R.id.btn_modifyPassword).performClick();
        // The change is taken as done once the latest dialog stops showing. The real check is that
        // logging on with secret2 succeeds after a new start.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        new AppConfig(); // the next start
        assertStarted(HotelFlightActivity.class, logOn(phone, "secret2"));
    }

    @Test
    public void logOffFromMore() throws Exception {
        String phone = registered("secret1");
        logOn(phone, "secret1");
        MoreActivity more = open(MoreActivity.class, null);
        TextView button = more.findViewById(R.id.logout);
        // When logged on, the logout view carries the logout label and the user name shows the
        // phone. After the click it must switch to the logon label, and the session must lose its
        // userBean.
        assertEquals(more.getString(R.string.logout), button.getText().toString());
        assertEquals(phone, text(more, R.id.user_name));

        button.performClick();
        waitFor(() -> more.getString(R.string.logon).equals(button.getText().toString()));
        assertNull(AppConfig.getInstance().getSessionStore().find("userBean"));
    }

    @Test
    public void moreShowsVersionHotlineAndFeedbackMail() throws Exception {
        MoreActivity more = open(MoreActivity.class, null);
        assertEquals("V 1.0.0", text(more, R.id.version_name));

        // The hotline row opens an alert whose message includes the hotline string. The feedback
        // row starts a SENDTO intent with a mailto address and the feedback subject.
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
        // Marks external storage as mounted before the screen opens, since the downloaded file is
        // expected under getExternalFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutActivity about = open(AboutActivity.class, null);
        // The first app is not installed, so clicking it asks whether to download. Confirming must
        // write a non-empty snyg.apk in the app's external files folder and start an install
        // intent for that file with the package-archive type.
        about.findViewById(R.id.suning_app_one).performClick();
        assertEquals(about.getString(R.string.more_load_install_snyg_dialog_message), alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(about);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(about.getExternalFilesDir(null), "snyg.apk").length() > 0); // in the app's own folder
        assertEquals(new File(about.getExternalFilesDir(null), "snyg.apk").getPath(), install.getData().getPath());

        // Puts a lottery package with versionCode 20 into the shadow package manager. Because that
        // is lower than the published 30, clicking the second app must offer an update, not a
        // download.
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
        MoreActivity more = open(MoreActivity.class, null);
        // With Btravel_android published as 10, the check must toast that this is the latest
        // version.
        more.findViewById(R.id.version_update).performClick();
        String latest = more.getString(R.string.more_latest_version_prompt);
        waitFor(() -> latest.equals(toast()));

        @SuppressWarnings("unchecked")
        Map<String, Object> versions = (Map<String, Object>) server.state.get("versions");
        // Raising the published version to 11 must bring up the update dialog. Confirming it must
        // start a VIEW intent on Btravel_android.apk in the external files folder.
        versions.put("Btravel_android", "11"); // a newer release is published
        try {
            more.findViewById(R.id.version_update).performClick();
            String newer = more.getString(R.string.more_self_version_updata_dialog_message);
            waitFor(() -> newer.equals(alertMessage()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = nextStarted(more);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(new File(more.getExternalFilesDir(null), "Btravel_android.apk").getPath(), install.getData().getPath());
        } finally {
            versions.put("Btravel_android", "10");
        }
    }

    @Test
    public void areaPickerGoesFromTheSavedCityToAStreetAndCachesIt() throws Exception {
        // The picker opens at the saved city with two districts listed. Clicking index 1 loads two
        // streets, and clicking the street at index 1 finishes the screen with the city, district
        // and street codes and the street name in the result intent.
        AreaActivity area = open(AreaActivity.class, null);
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
        // The chosen district and street must also be recorded, as hasRecord confirms with 2 for
        // the district code and 3 for the street code.
        assertTrue(area.hasRecord(2, "917302"));
        assertTrue(area.hasRecord(3, "91730202"));
    }
}
