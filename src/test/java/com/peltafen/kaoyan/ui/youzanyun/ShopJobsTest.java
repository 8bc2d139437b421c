/*
 * Checks the shop and order screens opened from the personal tab, each hosting a YouzanBrowser in
 * its first fragment. open() goes through TtcMainActivity as a user would, then builds the started
 * activity from the captured intent. browser() finds the web view. visit() and loaded() make
 * Robolectric's WebView shadow report a page as loaded: they push the page onto history and call
 * the screen's WebViewClient.onPageFinished. The tests then check the title bar, pull-to-refresh,
 * started activities, the close dialog and back navigation.
 */
package com.peltafen.kaoyan.ui.youzanyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.youzan.androidsdk.basic.YouzanBrowser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J49: the shop and the orders from the personal tab, in the shop SDK's browser (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        // Runs before each test, so every test opens TestHost's click guard before its first
        // performClick.
        TestHost.openClickGuard();
    }

    /** The main screen's personal tab; a click on the row starts the activity, returned started. */
    static <T extends Activity> T open(Class<T> type, int rowId) {
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        // The rows live in the personal tab, so that tab is shown and settled before the row is
        // clicked.
        main.findViewById(R.id.btn_personal).performClick();
        TestHost.settle();
        // Clearing here makes getNextStartedActivity below return what the row click started, not
        // anything queued earlier.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(rowId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once if the row opened a different screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so any extras the row passed reach the new screen.
        T a = Robolectric.buildActivity(type, next).setup().get();
        TestHost.settle();
        return a;
    }

    static YouzanBrowser browser(Activity a) {
        // Expects a FragmentActivity whose first fragment holds the browser under R.id.view; any
        // other layout throws here.
        return (YouzanBrowser) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.view);
    }

    /** The browser shows this page, loaded (the host's part: nothing is fetched here). */
    static void visit(YouzanBrowser browser, String url) {
        // The history entry goes in first, so getUrl and the back tests can step through the page;
        // then onPageFinished runs the screen's own handling.
        shadowOf(browser).pushEntryToHistory(url);
        shadowOf(browser).getWebViewClient().onPageFinished(browser, url);
    }

    /** The page the browser was asked for has loaded. */
    static void loaded(YouzanBrowser browser) {
        // Uses the URL from the shadow's last loadUrl, the page the screen itself requested.
        visit(browser, shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void shopOpensSignedInAndClosesOnConfirm() {
        TestHost.signIn("13800160501", true);
        YouZanYunActivity shop = open(YouZanYunActivity.class, R.id.rl_shop);
        YouzanBrowser browser = browser(shop);
        assertEquals("https://j.youzan.com/xkY0nY", shadowOf(browser).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie("https://youzan.com"); // set for the domain .youzan.com
        // The cookie must contain the key and value saved in preferences, joined by "="; on
        // failure the message shows the whole cookie string.
        assertTrue(cookie, cookie.contains(GjhySpUtils.getString(R.string.sp_youzan_cookie_key, "") + "="
                + GjhySpUtils.getString(R.string.sp_youzan_cookie_value, "")));

        // the shop page has loaded: its title in the bar, pull to refresh on, no sign-in asked for
        shadowOf(shop).clearNextStartedActivities();
        // With a shop access token saved, this load starts nothing;
        // shopWithoutAShopUserAsksForSignIn empties the token, and the same load then starts
        // LoginActivity.
        loaded(browser);
        assertEquals(browser.getTitle(), ((TextView) shop.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((SwipeRefreshLayout) shop.findViewById(R.id.swipe)).isEnabled());
        assertNull(shadowOf(shop).getNextStartedActivity());

        shop.findViewById(R.id.iv_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's views come from mylibrary's layout, so their ids come from that library's R
        // class.
        assertEquals("退出商城", ((TextView) confirm.findViewById(com.peltafen.mylibrary.R.id.tv_title)).getText().toString());
        confirm.findViewById(com.peltafen.mylibrary.R.id.btn_sure).performClick();
        // Confirming the dialog finishes the shop.
        assertTrue(shop.isFinishing());
    }

    @Test
    public void ordersOpenWithTheirTitle() {
        TestHost.signIn("13800160502", true);
        YouZanOrderActivity orders = open(YouZanOrderActivity.class, R.id.rl_order);
        YouzanBrowser browser = browser(orders);
        assertEquals("https://h5.youzan.com/v2/orders/all?kdt_id=41153423", shadowOf(browser).getLastLoadedUrl());
        loaded(browser);
        // A fixed title, unlike the shop screen, which copies the browser's title.
        assertEquals("我的订单", ((TextView) orders.findViewById(R.id.tv_title)).getText().toString());
        // the back key with no page to go back to leaves the orders
        orders.onBackPressed();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void shopWithoutAShopUserAsksForSignIn() {
        TestHost.signIn("13800160503", true);
        // Empties the saved shop access token after sign-in and before the shop opens.
        GjhySpUtils.saveSP(R.string.sp_youzan_access_token, "");
        YouZanYunActivity shop = open(YouZanYunActivity.class, R.id.rl_shop);
        YouzanBrowser browser = browser(shop);
        shadowOf(shop).clearNextStartedActivities();
        loaded(browser);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The shop stays open under the login screen.
        assertFalse(shop.isFinishing());
    }

    @Test
    public void titleBackFollowsTheShopPages() {
        TestHost.signIn("13800160504", true);
        YouZanYunActivity shop = open(YouZanYunActivity.class, R.id.rl_shop);
        YouzanBrowser browser = browser(shop);
        View back = shop.findViewById(R.id.iv_back);
        // Loads the start page first, so the goods page below has a page to go back to.
        loaded(browser);

        visit(browser, "https://h5.youzan.com/v2/goods/abc");
        back.performClick(); // an ordinary page: one page back
        // One back step returns to the start page loaded above.
        assertEquals("https://j.youzan.com/xkY0nY", browser.getUrl());

        visit(browser, "https://h5.youzan.com/v2/feature/7yCWhfo4yY");
        back.performClick(); // a feature page: to the shop's home page
        assertEquals("https://h5.youzan.com/v2/showcase/homepage?alias=O24TgQtpNW", browser.getUrl());
        // Leaving a feature page does not close the shop.
        assertFalse(shop.isFinishing());

        back.performClick(); // the home page: out of the shop
        assertTrue(shop.isFinishing());
    }
}
