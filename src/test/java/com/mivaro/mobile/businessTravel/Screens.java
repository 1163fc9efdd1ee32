/*
 * Static helpers the Robolectric tests use to act on the app's screens as a user would and to wait
 * for the results. Every wait runs the main looper in 50 ms rounds until a condition holds, so
 * work posted back to the main thread gets done. The server is one StubServer per JVM on the port
 * that travel.server names, reached by the app or directly through call(). The compound steps
 * registered, logOn and switchesLoaded chain the small ones: open a screen, type, click, then wait
 * on the session store, a started intent or the switch preferences.
 */
package com.mivaro.mobile.businessTravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.logon.LogonActivity;
import com.mivaro.mobile.businessTravel.version.SwitchCallback;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import travelstub.StubServer;

/** What the tests do on the app's screens as a user would, and wait for. */
final class Screens {

    static final SimpleDateFormat SLASH = new SimpleDateFormat("yyyy/MM/dd");
    static final SimpleDateFormat DASH = new SimpleDateFormat("yyyy-MM-dd");

    private static StubServer server;

    private Screens() {
    }

    /** The stand-in, started once a run on the port that travel.server names. */
    static synchronized StubServer server() throws Exception {
        // The check sits inside a synchronized method, so only one caller can start the server;
        // URL.getPort gives -1 unless travel.server names a port explicitly.
        if (server == null) {
            server = StubServer.start(new URL(System.getProperty("travel.server")).getPort(), new File(System.getProperty("stub.data")));
        }
        return server;
    }

    /** A request to the stand-in from outside the app; returns the reply. */
    static String call(String path) throws Exception {
        // The path is appended to travel.server as plain text, with no separator added.
        try (InputStream in = new URL(System.getProperty("travel.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until cond holds (about ten seconds at most). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // 200 rounds with 50 ms sleeps bound the wait to about ten seconds; idling before each
        // check lets posted work run first.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper until any screen starts another, or about five seconds pass (then null). */
    static Intent nextStarted() throws InterruptedException {
        // The application's shadow sees starts from every screen, and getNextStartedActivity
        // removes what it returns, so each call gives a different start.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * The array carries the intent out of the lambda, since the call that finds it also removes
     * it; unlike nextStarted(), this one fails after about ten seconds instead of giving null.
     */
    static Intent nextStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The picker started for a result (its plain start taken off the list). */
    static ShadowActivity.IntentForResult forResult(Activity a) {
        // Dropping the matching plain start keeps a later nextStarted(a) from returning the picker
        // again.
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        return next;
    }

    static Intent pickFrom(Activity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * An intent without an explicit component has a null getComponent() and ends the test with a
     * NullPointerException.
     */
    static void assertStarted(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Recording the focus on the shadow too means code that asks for the current focus finds this
     * field before its text changes.
     */
    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        shadowOf(a).setCurrentFocus(e); // the user is in this field
        e.setText(text);
    }

    /**
     * With one footer, position 0 needs a count of at least 2, so a lone footer is not taken for a
     * row; a null convertView makes getView build a fresh row view.
     */
    static View row(ListView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position + list.getFooterViewsCount());
        return list.getAdapter().getView(position, null, list);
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
        // String.valueOf turns a null message into the text "null"; any other dialog, or none,
        // gives real null.
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /**
     * Calendar.add carries across month and year ends: 1 on a month's last day gives the next
     * month's first.
     */
    static String day(int fromToday, SimpleDateFormat format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return format.format(c.getTime());
    }

    /** A base URL on this machine where nothing listens: the stand-in's port plus one. */
    static String unreachable(String path) throws Exception {
        // Port 8080, for example, becomes 8081, while protocol and host stay the same.
        URL server = new URL(System.getProperty("travel.server"));
        return new URL(server.getProtocol(), server.getHost(), server.getPort() + 1, "/" + path).toString();
    }

    static String newPhone() {
        // For nanoTime 123456789012345: 123456789012 % 100000000 = 56789012, giving 13956789012;
        // %08d pads small values to eight digits.
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
    }

    /** A user registered at the stand-in beforehand (not through the app). */
    static String registered(String password) throws Exception {
        String phone = newPhone();
        // The password goes into the query unencoded, so it must hold no & or =; the reply is not
        // read.
        call("wcs/SNiPhoneAppUserRegister?registerId=" + phone + "&registerPassword=" + password + "&registerPasswordVerify=" + password);
        return phone;
    }

    /** Logs on through the logon screen, remember me on; returns the screen it opens then. */
    static Intent logOn(String phone, String password) throws InterruptedException {
        LogonActivity logon = open(LogonActivity.class, null);
        type(logon, R.id.account, phone);
        type(logon, R.id.password, password);
        logon.findViewById(R.id.btn_logon).performClick();
        waitFor(() -> AppConfig.getInstance().getSessionStore().find("userBean") != null);
        return nextStarted(logon);
    }

    /** The switches from the stand-in, loaded as a start loads them. */
    static void switchesLoaded() throws InterruptedException {
        SuningBusinessTravelApplication app = SuningBusinessTravelApplication.getInstance();
        // Mode 0 is MODE_PRIVATE; the synchronous clear means the wait below passes only on
        // switches that this request stores.
        app.getSharedPreferences("Switch", 0).edit().clear().commit();
        new SwitchCallback(app).requestSwitches();
        waitFor(() -> app.getSharedPreferences("Switch", 0).getInt("size", 0) > 0);
    }
}
