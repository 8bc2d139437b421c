/*
 * Robolectric tests for the launch screen (BootActivity) and the first-run guide
 * (IntroductionActivity), run against the local test server. Each test sets up saved state through
 * GjhySpUtils or TestHost.signIn, builds a screen and then drives it in steps. The helpers
 * `answer` reply to the location prompt, `seconds` move the main looper's fake clock so the
 * countdown ticks, and `next` reads which screen was started. Routing is checked by the class name
 * in the started Intent and by what the app saved.
 */
package com.peltafen.kaoyan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.account.PerfectInfoActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** J01 launch routing (BootActivity) and J02 the first-run guide (IntroductionActivity). */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    @BeforeClass
    public static void server() {
        // Runs once before any test in the class. `guide` also uses the return value of
        // `startServer()` as the base URL for the guide images.
        TestHost.startServer();
    }

    private static BootActivity boot() {
        // `setup()` takes the activity through create, start and resume. `settle` then lets the
        // launch requests answer before the tests read the stored config or user.
        BootActivity a = Robolectric.buildActivity(BootActivity.class).setup().get();
        TestHost.settle();
        return a;
    }

    /** The system's location prompt, answered. */
    private static void answer(Activity a, boolean allow) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertNotNull("the location prompt", r);
        // The permissions are granted on the application before the result is delivered, so later
        // permission checks in the same test see them held. This is why the second boot in
        // `aSavedUserIsLoggedInByTokenAndRoutedByProfileState` shows no prompt.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        // `idle()` runs only work that is already due. It does not advance the clock, so countdown
        // ticks wait for `seconds`.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void seconds(long s) {
        // Moves the main looper's clock forward, which runs delayed posts such as the one-second
        // countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** The next screen the app started (the system's permission prompts left out). */
    private static Intent next(Activity a) {
        Intent i;
        // Permission requests are recorded as started intents with ACTION_REQUEST_PERMISSIONS, so
        // they are skipped. The result is null once the queue holds nothing else.
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    @Test
    public void freshInstallStoresConfigCountsDownAndOpensTheGuide() {
        BootActivity a = boot();
        // The launch requests store the client config before any prompt is answered. That config
        // is a BLE scan time of 10 and two QR image URLs.
        assertEquals(10, GjhySpUtils.getInt(R.string.sp_ble_scan_time, 0));
        assertTrue(GjhySpUtils.getString(R.string.sp_qr_code, "").endsWith("qr_app.png"));
        assertTrue(GjhySpUtils.getString(R.string.sp_partner_qr_code, "").endsWith("qr_partner.png"));

        // The countdown only starts once the location prompt has been answered.
        answer(a, true);
        TextView skip = a.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过3S", skip.getText().toString());
        seconds(1);
        assertEquals("跳过2S", skip.getText().toString());
        seconds(1);
        assertEquals("跳过1S", skip.getText().toString());
        // After 2 of the 3 seconds nothing has been started yet. The guide only starts on the
        // third tick.
        assertEquals(null, next(a));
        seconds(1);

        Intent guide = next(a);
        assertEquals(IntroductionActivity.class.getName(), guide.getComponent().getClassName());
        // The guide gets its image URLs as the "list" extra, three of them from this server.
        assertEquals(3, guide.getStringArrayListExtra("list").size());
        assertTrue(a.isFinishing());
        // The first-run flag reads 0 after routing. The default of -1 tells an unset value apart
        // from a written 0.
        assertEquals(0, GjhySpUtils.getInt(R.string.sp_is_first_run, -1));
    }

    @Test
    public void aSavedUserIsLoggedInByTokenAndRoutedByProfileState() {
        // finished profile -> main screen, the skip text routes at once
        TestHost.signIn("13800110101", true);
        GjhySpUtils.saveSP(R.string.sp_nick_name, "旧的");
        BootActivity a = boot();
        // The token login overwrote the stale nickname with the server's default, "用户" plus the
        // phone's last 8 digits: 13800110101 gives 00110101.
        assertEquals("用户00110101", GjhySpUtils.getString(R.string.sp_nick_name, "")); // tokenLogin stored the user again
        answer(a, true);
        a.findViewById(R.id.tv_skip).performClick();
        assertEquals(TtcMainActivity.class.getName(), next(a).getComponent().getClassName());
        seconds(4);
        // Four more seconds start nothing, so the tap on skip also stopped the countdown.
        assertEquals("the countdown stopped with the skip", null, next(a));

        // unfinished profile -> PerfectInfoActivity (location is allowed by now: no prompt)
        TestHost.signIn("13800110102", false);
        a = boot();
        // No request was recorded because `answer` granted location earlier in this test. The
        // countdown still runs and routes after it ends.
        assertEquals(null, shadowOf(a).getLastRequestedPermission());
        seconds(4);
        assertEquals(PerfectInfoActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void aStaleSessionIsDroppedAndGoesToLogin() {
        TestHost.signIn("13800110103", true);
        GjhySpUtils.saveSP(R.string.sp_is_first_run, 0);
        // The first run is already marked done and the token is unknown to the server, so the boot
        // request fails on it.
        GjhySpUtils.saveSP(R.string.sp_token, "no-such-token");
        BootActivity a = boot();
        // Init/getClientParams answers -2: the uid is dropped and the app routes at once, with no prompt
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(GjhySpUtils.isPreUser(a));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void offlineRoutesAtOnceWithoutPromptOrCountdown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app routes straight to login. It asks for no permission and
        // runs no countdown.
        shadowOf(cm).setActiveNetworkInfo(null);
        BootActivity a = boot();
        assertEquals(null, shadowOf(a).getLastRequestedPermission());
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void deniedLocationAsksAgainAndNotAllowClosesTheApp() {
        BootActivity a = boot();
        answer(a, false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView title = d.findViewById(R.id.tv_title);
        assertEquals(a.getString(R.string.title_location_auth), title.getText().toString());
        // "allow" asks the system again; "not allow" closes the launch screen
        tap(d, a.getString(R.string.allow));
        PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
        assertNotNull(again);
        answer(a, false);
        tap(ShadowDialog.getLatestDialog(), a.getString(R.string.not_allow));
        assertTrue(a.isFinishing());
        seconds(4);
        // Nothing is started after four seconds, so the countdown never ran on this path.
        assertEquals(null, next(a));
    }

    private static void tap(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole view tree for views whose text contains `text`. The test
        // fails if none match and otherwise taps the first one.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no \"" + text + "\" in the dialog", found.isEmpty());
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- J02 ----

    private static IntroductionActivity guide(int images) {
        ArrayList<String> list = new ArrayList<>();
        // Builds `images` URLs of the form files/img/guide1.png, guide2.png and so on, on the test
        // server. They match what BootActivity passes in "list".
        for (int i = 1; i <= images; i++) list.add(TestHost.startServer() + "files/img/guide" + i + ".png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class).putStringArrayListExtra("list", list);
        // No `settle` is needed here. The checks that follow only read the pager and the skip
        // button.
        return Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
    }

    @Test
    public void theGuidePagesThroughAndSkipsOnTheLastPage() {
        IntroductionActivity a = guide(3);
        ViewPager pager = a.findViewById(R.id.viewpage);
        View skip = a.findViewById(R.id.btn_skip);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, skip.getVisibility());
        // `setCurrentItem` switches pages at once and calls the page listener, so skip's
        // visibility can be read right after.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, skip.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipGoesToMainOnlyForAFinishedUserWithAPhone() {
        TestHost.signIn("13800110104", true);
        // Two pages make index 1 the last page, which is where skip shows.
        IntroductionActivity a = guide(2);
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        a.findViewById(R.id.btn_skip).performClick();
        assertEquals(TtcMainActivity.class.getName(), next(a).getComponent().getClassName());

        // A user with an unfinished profile is routed to login instead.
        TestHost.signIn("13800110105", false);
        a = guide(2);
        ((ViewPager) a.findViewById(R.id.viewpage)).setCurrentItem(1);
        a.findViewById(R.id.btn_skip).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
