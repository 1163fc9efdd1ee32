/*
 * Robolectric tests of the app's path from start to home screen and of leaving it, run against the
 * shared StubServer. The first test walks a whole first start: the switches load into the
 * application, the guide shows, its last page leads home, and a second start uploads recorded
 * statistics, seen as a new entry in the server's pings list. The others check that each home tile
 * opens its screen or dialog, and that back on home asks first, then logs off, finishes and exits.
 * The @Before step clears AppConfig so each test begins without the previous one's config.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.assertStarted;
import static com.mivaro.mobile.businessTravel.Screens.nextStarted;
import static com.mivaro.mobile.businessTravel.Screens.open;
import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.businessTravel.registry.UserBean;
import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.businessTravel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.flight.FlightTrackActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.hotel.HotelSearchActivity;
import com.mivaro.mobile.businessTravel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.businessTravel.ui.initial.InitialActivty;
import com.mivaro.mobile.businessTravel.ui.initial.SlidingAroundGuideActivity;
import com.mivaro.mobile.businessTravel.ui.more.MoreActivity;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import travelstub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void freshConfig() {
        AppConfig.setInstance(null);
    }

    @Test
    public void firstStartUploadsStatisticsShowsGuideThenHome() throws Exception {
        StubServer server = Screens.server();
        // Counting the pings now lets the end of the test tell a new upload from older ones.
        List<Map<String, String>> pings = (List<Map<String, String>>) server.state.get("pings");
        int before = pings.size();

        open(InitialActivty.class, null);
        assertStarted(SlidingAroundGuideActivity.class, nextStarted());
        // The start loads the switches the stand-in serves into the application.
        SuningBusinessTravelApplication app = SuningBusinessTravelApplication.getInstance();
        // 11 has to equal the number of switches the server serves from its data; the wait gives
        // up after about ten seconds.
        waitFor(() -> app.getSharedPreferences("Switch", 0).getInt("size", 0) == 11);
        assertEquals(((Map<?, ?>) server.state.get("switches")).get("ruleSwitch"), app.ruleSwitch);
        assertEquals("on", app.orderFlowSwitch);

        // The last guide page opens the home screen.
        Activity guide = open(SlidingAroundGuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.viewpagerguild);
        // The fourth page, index 3, is taken as the last; false skips the scroll animation.
        pager.setCurrentItem(3, false);
        // A small swipe on the last page, as a finger would make.
        long now = android.os.SystemClock.uptimeMillis();
        // The finger moves 100 px left at y 100, in two 50 px steps over 60 ms: a drag past the
        // end, with no page left to show.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
        assertNotNull(SlidingAroundGuideActivity.autoJumpTimer);
        // Only images with a click listener are clicked, so the test need not know which page's
        // view carries one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.viewpagerGuildImg);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        // nextStarted() with no argument reads starts from every screen, not only from the guide.
        assertStarted(HotelFlightActivity.class, nextStarted());

        // A later start uploads the statistics the first one recorded, and goes straight home.
        open(InitialActivty.class, null);
        assertStarted(HotelFlightActivity.class, nextStarted());
        // This polls for about five seconds without idling the looper; if no ping arrives, the
        // assert reads the older last ping and fails, or get(-1) throws when the list is empty.
        for (int i = 0; i < 100 && pings.size() == before; i++) {
            Thread.sleep(50);
        }
        assertTrue(pings.get(pings.size() - 1).get("typedata").contains("info_useinfo"));
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        Screens.server();
        HotelFlightActivity home = open(HotelFlightActivity.class, null);
        // tiles[i] must start screens[i], so the two arrays keep the same order.
        int[] tiles = {R.id.businessTravel_flight, R.id.businessTravel_hotel, R.id.businessTravel_order,
                R.id.businessTravel_more_layout};
        Class[] screens = {FlightTrackActivity.class, HotelSearchActivity.class, HotelFlightOrderActivity.class,
                MoreActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent, so each round sees only the start from
            // its own click.
            assertStarted(screens[i], shadowOf(home).getNextStartedActivity());
        }
        // The group-buy tile shows a dialog with the group_buy_ing text instead of starting a
        // screen.
        home.findViewById(R.id.businessTravel_groupbuy).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(home.getString(R.string.group_buy_ing), message.getText().toString());
    }

    @Test
    public void backOnHomeAsksThenLogsOffAndExits() throws Exception {
        Screens.server();
        ActivityController<MoreActivity> left = Robolectric.buildActivity(MoreActivity.class).setup();
        left.pause().stop().destroy(); // a screen the user left: the application lets it go
        Field stack = SuningBusinessTravelApplication.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        // activityStack is private, so reflection reads it; a destroyed screen must no longer be
        // in it.
        assertFalse(((List<?>) stack.get(SuningBusinessTravelApplication.getInstance())).contains(left.get()));
        // A stored UserBean gives the exit path a session to clear, which the last assert checks.
        AppConfig.getInstance().getSessionStore().store("userBean", new UserBean());
        HotelFlightActivity home = open(HotelFlightActivity.class, null);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(home.getString(R.string.exit_confirm), message.getText().toString());

        SecurityManager previous = System.getSecurityManager();
        // System.exit is turned into a SecurityException so the JVM running the tests survives;
        // the empty checkPermission allows everything else, including putting the previous manager
        // back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        boolean exited = false;
        try {
            // The first button confirms, and the exception thrown by the exit comes out of
            // performClick.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_first_button).performClick();
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Restoring in finally lets later code exit normally even if the click fails in some
            // other way.
            System.setSecurityManager(previous);
        }
        assertTrue(exited);
        // Both asserts hold only if finishing and log-off ran before System.exit was reached.
        assertTrue(home.isFinishing());
        assertNull(AppConfig.getInstance().getSessionStore().find("userBean"));
    }
}
