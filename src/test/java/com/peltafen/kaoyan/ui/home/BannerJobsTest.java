/*
 * Robolectric tests for the banners on the home tab, the "find more" list, the web page screen and
 * the test screen a banner can open, all run against the replacement server. base holds the
 * address startServer returned, and expected URLs are built from it. openFindMore walks from the
 * main screen to FindMoreActivity and builds it from the intent the main screen started. Two tests
 * change shared state and restore it in finally: one swaps the server's seeded banners, the other
 * points MyApiConfig.BASE_URL at a dead port while the screen is created.
 */
package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.partner.activity.PartnerActivity;
import com.peltafen.kaoyan.ui.DefaultWebActivity;
import com.peltafen.kaoyan.ui.TestActivity;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.peltafen.server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J24: the home tab's banner row (DeviceFragment), "find more" (FindMoreActivity) and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class BannerJobsTest {
    /**
     * Set once before any test. Expected page addresses are this base plus a path.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        base = TestHost.startServer();
    }

    private static Intent next() {
        // This is the application-wide queue, so intents started by any activity show up here.
        // Each call removes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void tapRow(RecyclerView list, int row) {
        // getChildAt counts laid-out children, not adapter positions. Rows beyond the screen are
        // not children, which is why some tests set a tall screen through @Config.
        list.getChildAt(row).findViewById(R.id.rl_banner).performClick();
    }

    private static FindMoreActivity openFindMore() {
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        TestHost.settle();
        main.findViewById(R.id.btn_home).performClick();
        TestHost.settle();
        main.findViewById(R.id.tv_find_more).performClick();
        TestHost.settle();
        // Robolectric does not start activities by itself, so the screen is built from the intent
        // the main screen queued, keeping its extras.
        FindMoreActivity more = Robolectric.buildActivity(FindMoreActivity.class, next()).setup().get();
        TestHost.settle();
        return more;
    }

    @Test
    public void homeBannerOpensItsPageWhichCanBeShared() throws Exception {
        TestHost.signIn("13800130301", true);
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        TestHost.settle();
        main.findViewById(R.id.btn_home).performClick();
        TestHost.settle();

        RecyclerView row = main.findViewById(R.id.rv_banner);
        // The seeded server has three banners.
        assertEquals(3, row.getAdapter().getItemCount());
        tapRow(row, 0);
        Intent web = next();
        assertEquals(DefaultWebActivity.class.getName(), web.getComponent().getClassName());
        // For the first banner, the page address is the server base plus its path and id=1.
        assertEquals(base + "Set/showFaq?id=1", web.getStringExtra("url"));
        assertEquals("控烟小知识", web.getStringExtra("title"));
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) { // the page the replacement server serves
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>常见问题</h2>"));
        }

        Activity page = Robolectric.buildActivity(DefaultWebActivity.class, web).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, which shows that the screen
        // loads the address it was given.
        assertEquals(base + "Set/showFaq?id=1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        View share = page.findViewById(R.id.iv_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        // Choosing QQ in the share dialog shows the success toast and closes the dialog.
        dialog.findViewById(R.id.tv_qq_ifrends).performClick();
        TestHost.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // every row laid out
    public void findMoreOpensEachBannerByItsType() {
        TestHost.signIn("13800130302", true);
        RecyclerView list = openFindMore().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        tapRow(list, 1); // type 3: the page's address plus the banner id
        Intent web = next();
        assertEquals(base + "Set/showAppIntro?id=3", web.getStringExtra("url"));
        assertEquals("合伙人活动规则", web.getStringExtra("title"));

        tapRow(list, 2); // type 4: the screen named by class
        assertEquals(PartnerActivity.class.getName(), next().getComponent().getClassName());
    }

    /** J24: when "find more" could not load, its retry loads the list. */
    @Test
    public void findMoreReloadsFromItsErrorView() {
        TestHost.signIn("13800130304", true);
        // Port 1 on localhost refuses connections, so the first load fails. BASE_URL is static, so
        // the finally block restores it right after creation, even if setup throws, and the retry
        // below reaches the real server.
        String server = MyApiConfig.BASE_URL;
        MyApiConfig.BASE_URL = "http://127.0.0.1:1/";
        FindMoreActivity more;
        try {
            more = Robolectric.buildActivity(FindMoreActivity.class).setup().get();
            TestHost.settle();
        } finally {
            MyApiConfig.BASE_URL = server;
        }
        // rl_base is the error view with the retry button.
        assertEquals(View.VISIBLE, more.findViewById(R.id.rl_base).getVisibility());
        more.findViewById(R.id.tv_base_refresh).performClick();
        TestHost.settle();
        // After a successful reload, the error view is hidden and all three banners are listed.
        assertEquals(View.GONE, more.findViewById(R.id.rl_base).getVisibility());
        assertEquals(3, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void typeFourBannerOpensTheScreenItNamesOrSaysItIsMissing() throws Exception {
        String[] names = {"com.peltafen.kaoyan.ui.smoke.SmokeLengthActivity", "com.peltafen.kaoyan.ui.smoke.SmokeTargetActivity",
                "com.peltafen.kaoyan.ui.smoke.SmokeTasteActivity", "com.peltafen.kaoyan.ui.TestActivity",
                "com.peltafen.kaoyan.ui.square.SquareActivity", "com.peltafen.kaoyan.ui.NoSuchActivity"};
        JsonObject seed = ReplacementServer.seed();
        // A deep copy of the original banners lets the finally block put them back unchanged for
        // later tests.
        JsonArray before = seed.getAsJsonArray("banners").deepCopy();
        JsonArray banners = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            // Each new banner copies the third seeded one, which the previous test shows is type
            // 4. Only banid (100 to 105) and android_url, the class to open, are changed.
            JsonObject b = before.get(2).getAsJsonObject().deepCopy();
            b.addProperty("banid", 100 + i);
            b.addProperty("android_url", names[i]);
            banners.add(b);
        }
        seed.add("banners", banners);
        try {
            TestHost.signIn("13800130303", true);
            RecyclerView list = openFindMore().findViewById(R.id.recyclerView);
            // With activity checking on, starting an activity the manifest does not declare
            // throws, which is how the missing class is detected.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a phone: an unknown screen throws
            assertEquals(names.length, list.getChildCount());
            // Every name except the last one, which names a class that does not exist, must open
            // its screen.
            for (int i = 0; i < names.length - 1; i++) {
                tapRow(list, i);
                Intent screen = next();
                assertEquals(names[i], screen.getComponent().getClassName());
                // Building each screen from its intent shows it starts and shows no toast.
                Robolectric.buildActivity(Class.forName(names[i]).asSubclass(Activity.class), screen).setup();
                assertNull(ShadowToast.getTextOfLatestToast());
            }
            // The queue is emptied so that the null below comes only from the last tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tapRow(list, names.length - 1);
            assertNull(next());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_jump_no_exist), ShadowToast.getTextOfLatestToast());
        } finally {
            seed.add("banners", before);
        }
    }

    /** The test screen that a type-4 banner opens: an amount within the stored balance stays, one above it loses its last digit. */
    @Test
    public void testScreenKeepsAnAmountWithinTheBalance() {
        TestHost.signIn("13800130305", true);
        GjhySpUtils.saveSP(R.string.sp_tx_amount, "100");
        EditText amount = Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.et_amount);
        amount.setText("50");
        assertEquals("50", amount.getText().toString());
        // 500 is above the stored balance of 100, so the field drops the last digit and keeps
        // "50".
        amount.setText("500");
        assertEquals("50", amount.getText().toString());
    }
}
