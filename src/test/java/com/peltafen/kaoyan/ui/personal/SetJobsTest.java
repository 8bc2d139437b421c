/*
 * Walks through the settings screen opened from the personal tab: the rate row's market intents,
 * the about page and the version page, both served by the local test server. The first test
 * follows each row's click to the intent it started and starts that screen with Personal.start. It
 * then fetches each page URL over HTTP to check the content and calls the version page's
 * JavaScript bridge online and offline. The second test lets only a generic market intent resolve
 * and turns on activity checking, so the rate row must fall back.
 */
package com.peltafen.kaoyan.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J47: settings (SetActivity) from the personal tab: rate the app, the version page, the about page. */
@RunWith(RobolectricTestRunner.class)
public class SetJobsTest {
    /**
     * Base URL that startServer returns; the expected page URLs append their paths directly to it.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        base = TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        TestHost.openClickGuard();
    }

    /**
     * Reads a whole page as UTF-8 text; try-with-resources closes the stream even if reading
     * fails.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsRateVersionAndAbout() throws Exception {
        TestHost.signIn("13800160301", true);
        TtcMainActivity main = Personal.personalTab();
        SetActivity set = Personal.start(SetActivity.class, Personal.clickStarts(main, Personal.tab(main).findViewById(R.id.rl_set)));

        Intent market = Personal.clickStarts(set, set.findViewById(R.id.rl_score));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.peltafen.kaoyan", market.getDataString());
        // The first intent names one store's package; when that store is absent, the second test
        // shows the fallback.
        assertEquals("com.xiaomi.market", market.getPackage());
        TestHost.settle();

        ContactActivity contact = Personal.start(ContactActivity.class, Personal.clickStarts(set, set.findViewById(R.id.rl_feedback)));
        assertEquals(contact.getString(R.string.title_about), ((TextView) contact.findViewById(R.id.tv_title)).getText().toString());
        String about = shadowOf((WebView) contact.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(base + "Set/showAppIntro?id=2", about);
        // Fetching the loaded URL shows that the server really serves the page, not just that a
        // URL was set.
        assertTrue(get(about).contains("联系我们"));
        TestHost.settle();

        VersionManageActivity version = Personal.start(VersionManageActivity.class, Personal.clickStarts(set, set.findViewById(R.id.rl_update)));
        WebView page = version.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The version page gets the app's version name, 1.0 here, as a query parameter.
        assertEquals(base + "Set/showAppVersions?name=1.0", url);
        String html = get(url);
        assertTrue(html, html.contains("当前版本：1.0") && html.contains("app.updateVersion()"));
        // the page's button: online it asks the upgrade service (Bugly, not reachable here); offline the app says so
        VersionManageActivity.JSInterface app = (VersionManageActivity.JSInterface) shadowOf(page).getJavascriptInterface("app");
        app.updateVersion();
        shadowOf((ConnectivityManager) version.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The second call comes after the network is removed, and it must show the no-network
        // hint.
        app.updateVersion();
        assertEquals(version.getString(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
        TestHost.settle();
    }

    @Test
    public void rateFallsBackToAnyMarketWithoutXiaomis() {
        TestHost.signIn("13800160302", true);
        Intent anyMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.peltafen.kaoyan"));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "Store";
        // Only this generic view intent resolves, so the package-specific intent has no handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(anyMarket, market);

        TtcMainActivity main = Personal.personalTab();
        SetActivity set = Personal.start(SetActivity.class, Personal.clickStarts(main, Personal.tab(main).findViewById(R.id.rl_set)));
        // With activity checking on, starting an intent that nothing resolves throws; the rate row
        // must handle that and start the generic intent instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no Xiaomi market on this phone
        Intent started;
        try {
            started = Personal.clickStarts(set, set.findViewById(R.id.rl_score));
        } finally {
            // Turned off in finally so that a failure here doesn't leave activity checking on for
            // later steps.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        assertEquals("market://details?id=com.peltafen.kaoyan", started.getDataString());
        // The fallback keeps the same market URI but names no package, so any store may handle it.
        assertNull(started.getPackage());
    }
}
