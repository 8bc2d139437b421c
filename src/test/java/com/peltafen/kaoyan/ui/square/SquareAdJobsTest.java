/*
 * Checks the square tab's two ad slots against the shared replacement server. Each test rewrites
 * the popupGd and susGd entries of the gener_configs seed, signs in its own user, opens
 * TtcMainActivity, and reads what the pop-up AdDialog and the draggable floating button start. The
 * seed entry is captured before every test and put back after it, because the server started once
 * in server() serves every test in the JVM. The last test holds the config request behind a call
 * that gets no reply, to show that an answer arriving after the screen is destroyed opens no
 * pop-up.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.partner.activity.PartnerActivity;
import com.peltafen.kaoyan.ui.DefaultWebActivity;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;
import com.peltafen.kaoyan.view.AdDialog;
import com.peltafen.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J25: the square tab's ads (Set/GenerConfigs): the pop-up AdDialog and the floating button. */
@RunWith(RobolectricTestRunner.class)
public class SquareAdJobsTest {
    /**
     * Base URL of the shared server; the pop-up links are built on it so the web screen's url
     * extra can be compared exactly.
     */
    private static String base;
    /**
     * configs is the seed's own entry, edited in place by slot(); saved is an independent copy
     * taken before any edit.
     */
    private JsonObject configs, saved;

    @BeforeClass
    public static void server() {
        base = TestHost.startServer();
    }

    /** The operator's ad slots; put back after each test (the server lives for the whole JVM). */
    @Before
    public void keepConfigs() {
        // getAsJsonObject hands back the member itself, not a copy, so slot() changes the same
        // object the seed holds.
        configs = ReplacementServer.seed().getAsJsonObject("gener_configs");
        // A deep copy, so slot() edits to configs never reach the snapshot.
        saved = configs.deepCopy();
    }

    @After
    public void restoreConfigs() {
        // The whole entry is replaced with the snapshot rather than undoing each edit, so a test
        // that fails midway still leaves the original slots for the next one.
        ReplacementServer.seed().add("gener_configs", saved);
    }

    /**
     * onsale 1 switches a slot on and 0 switches it off; link is either a URL or an activity name,
     * and the tests expect each kind to open a different screen.
     */
    private void slot(String name, int onsale, String link) {
        configs.getAsJsonObject(name).addProperty("onsale", onsale);
        configs.getAsJsonObject(name).addProperty("link", link);
    }

    /**
     * Returns and consumes the next start recorded on the application, or null once none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static TtcMainActivity openMain() {
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get(); // opens on the square tab
        // Lets the ad config come back, so the pop-up and the button are set before the test
        // looks.
        TestHost.settle();
        // Drops starts made while opening, so next() only returns starts caused by the test's own
        // taps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * x and y are in the view's own coordinates, because the event goes straight to the view and
     * not through the window; the event is recycled once dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void popupAndFloatingAdsOpenTheirLinks() {
        slot("popupGd", 1, base + "Set/showAppIntro?id=4");
        slot("susGd", 1, "PartnerActivity");
        TestHost.signIn("13800130401", true);
        TtcMainActivity main = openMain();

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AdDialog && popup.isShowing());
        popup.findViewById(R.id.iv_ad).performClick();
        Intent web = next();
        assertEquals(DefaultWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "Set/showAppIntro?id=4", web.getStringExtra("url"));
        // The same tap both starts the web screen and closes the dialog.
        assertFalse(popup.isShowing());

        View button = main.findViewById(R.id.dragBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        // 拖到左边松手：贴左边，不算点击
        float y = button.getHeight() / 2f;
        touch(button, MotionEvent.ACTION_DOWN, button.getWidth() / 2f, y);
        // 2000 px to the left is far past the screen edge, so the check below expects the button
        // to rest at x 0 rather than where the finger stopped.
        touch(button, MotionEvent.ACTION_MOVE, button.getWidth() / 2f - 2000, y);
        touch(button, MotionEvent.ACTION_UP, button.getWidth() / 2f - 2000, y);
        // Runs 300 ms of main-looper time so any placement posted after the release has happened
        // before getX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, button.getX(), 0.5f);
        assertNull(next());

        // performClick skips the touch path, so unlike the drag it counts as a click.
        button.performClick();
        TestHost.settle();
        assertEquals(PartnerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void popupOffStaysHiddenAndShopLinkOpensTheShop() {
        // The off slot keeps a valid link, so only onsale can explain the missing pop-up.
        slot("popupGd", 0, base + "Set/showAppIntro?id=4");
        slot("susGd", 1, "https://j.youzan.com/xkY0nY");
        TestHost.signIn("13800130402", true);
        TtcMainActivity main = openMain();

        // Every shown dialog is checked, not just the latest, since any AdDialog at all would be
        // wrong.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AdDialog);
        main.findViewById(R.id.dragBtn).performClick();
        TestHost.settle();
        assertEquals(YouZanYunActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Leaving the square while Set/GenerConfigs is on its way (a slow network holds it): no pop-up comes afterwards. */
    @Test
    public void aPopupArrivingAfterTheScreenClosedIsNotShown() throws Exception {
        slot("popupGd", 1, base + "Set/showAppIntro?id=4");
        TestHost.signIn("13800130403", true);
        // The app's own client, so the dispatcher limit set below also holds back the app's
        // requests.
        OkHttpClient client = TestHost.appClient();
        // Port 0 binds any free port; nothing reads or answers on it, so the call below stays in
        // flight until the socket is closed when the try block ends.
        try (ServerSocket slow = new ServerSocket(0)) {
            client.dispatcher().setMaxRequests(1); // the answer-less call below holds the app's requests back
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + slow.getLocalPort() + "/").build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, java.io.IOException e) {
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                }
            });
            // The whole lifecycle runs while the config request waits behind the held call, so
            // that request can only go out after destroy.
            Robolectric.buildActivity(TtcMainActivity.class).setup().pause().stop().destroy();
        } finally {
            // Puts back OkHttp's default limit of 64 even if something above throws, so later
            // tests' requests are not held.
            client.dispatcher().setMaxRequests(64);
        }
        // With the socket closed, the held call fails and the queued config request goes out; its
        // answer reaches an already destroyed screen.
        TestHost.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AdDialog);
    }
}
