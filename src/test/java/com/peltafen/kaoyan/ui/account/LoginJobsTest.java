/*
 * Robolectric tests for the login screens: SMS login, the country picker, WeChat login with
 * attaching a phone, and the terms and privacy pages. Screens are built directly and driven by
 * setting field text and clicking views. SMS codes are read back from ReplacementServer and the
 * server's copy of the user is fetched with `serverUser`. A per-test `@Config` shadow replaces the
 * WeChat SDK factory where a test needs an installed client. The static helpers are public so
 * other tests can reuse them.
 */
package com.peltafen.kaoyan.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.peltafen.dialog.controller.TipsDialog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.ProtocolTokenLogin;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.personal.SetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.server.ReplacementServer;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

/**
 * J03 phone + SMS login, J04 country code, J05 WeChat login (+ attaching a phone), J06 terms and privacy
 * (LoginActivity, CountryCheckActivity, InputPhoneActivity, TermsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @BeforeClass
    public static void server() {
        // Runs once before any test in the class.
        // `termsAndPrivacyOpenFromTheLoginTextAndFromSettings` uses the returned base URL to build
        // the expected page URLs.
        TestHost.startServer();
    }

    /**
     * The device has WeChat installed (under Robolectric it has not): the SDK's factory hands out an API whose
     * isWXAppInstalled() is true and whose requests go nowhere.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class WeChatInstalled {
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // A dynamic proxy answers every IWXAPI call: `isWXAppInstalled` and `registerApp`
            // return true, other boolean methods false, int methods 0 and everything else null.
            // The boolean and int defaults matter because a null cannot be unboxed to a primitive.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> method.getName().equals("isWXAppInstalled")
                            || method.getName().equals("registerApp") ? Boolean.TRUE
                            : method.getReturnType() == boolean.class ? Boolean.FALSE
                            : method.getReturnType() == int.class ? 0 : null);
        }
    }

    static LoginActivity login() {
        // Built without `settle`. Each test's clicks settle on their own.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        // `settle` waits for any request the click sends, so the assertions after it see the
        // answered state.
        a.findViewById(id).performClick();
        TestHost.settle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The next screen the app started (the system's permission prompts left out). */
    public static Intent next(Activity a) {
        Intent i;
        // Permission requests are recorded as started intents with ACTION_REQUEST_PERMISSIONS, so
        // they are skipped. The result is null when no screen was started.
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    public static void assertStarted(Class<?> screen, Intent intent) {
        // Fails with a clear message on null instead of a NullPointerException on `getComponent`.
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void seconds(long s) {
        // Advances the main looper's fake clock, which runs delayed posts such as the send
        // button's countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    public static LoginUser serverUser() {
        TestHost.Reply r = new TestHost.Reply();
        // Sends a token login with whatever session is stored now. The reply's bean is the
        // server's current record of that user.
        ProtocolTokenLogin.Send(r);
        // `await` blocks until the reply arrives.
        return (LoginUser) r.await().bean;
    }

    // ---- J03 ----

    @Test
    public void aNewUserLogsInWithAnSmsCodeAndGoesOnToCompleteTheProfile() {
        String phone = "13800110201";
        LoginActivity a = login();
        type(a, R.id.et_phone, phone);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_send).getVisibility());
        // Sending a code shows a TipsDialog and starts the countdown at 59S with the button
        // disabled. Three seconds later the tips dialog has closed.
        click(a, R.id.tv_send);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TipsDialog && tips.isShowing());
        assertEquals("59S", text(a, R.id.tv_send));
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());
        seconds(3);
        assertFalse(tips.isShowing());

        // Reads back the code the test server issued for this country code and phone.
        type(a, R.id.et_code, ReplacementServer.lastCode("86", phone));
        click(a, R.id.btn_phone_login);
        assertStarted(PerfectInfoActivity.class, next(a));
        assertTrue(a.isFinishing());
        // The new user's session is saved, and the server now holds the same phone.
        assertTrue(GjhySpUtils.isPreUser(a));
        assertEquals(phone, GjhySpUtils.getString(R.string.sp_phone, ""));
        assertEquals(phone, serverUser().user.phone);
    }

    @Test
    public void aUserWithAFinishedProfileGoesToTheMainScreen() {
        String phone = "13800110202";
        TestHost.signIn(phone, true);
        // The server has a user with a finished profile, but the app holds no session, so the SMS
        // login decides the route by itself.
        GjhySpUtils.cleanPreUser(RuntimeEnvironment.getApplication());
        LoginActivity a = login();
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_send);
        type(a, R.id.et_code, ReplacementServer.lastCode("86", phone));
        click(a, R.id.btn_phone_login);
        assertStarted(TtcMainActivity.class, next(a));
        assertEquals("用户00110202", GjhySpUtils.getString(R.string.sp_nick_name, ""));
        // After this login the stored `sp_is_unfinished` reads 1 for a user whose profile is
        // finished.
        assertEquals(1, GjhySpUtils.getInt(R.string.sp_is_unfinished, 0));
    }

    @Test
    public void termsPhoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginActivity a = login();
        CheckBox terms = a.findViewById(R.id.checkbox);
        // The terms box starts checked. This click unchecks it, so the login attempt on the next
        // lines is refused with a toast and no request.
        assertTrue(terms.isChecked());
        terms.performClick();
        type(a, R.id.et_phone, "13800110203");
        type(a, R.id.et_code, "1234");
        click(a, R.id.btn_phone_login);
        assertEquals(str(R.string.tips_not_agree_terms), ShadowToast.getTextOfLatestToast());
        terms.performClick();

        // +86: 154 and 16x are not phone numbers; the send button hides
        type(a, R.id.et_phone, "15412345678");
        assertEquals(View.GONE, a.findViewById(R.id.tv_send).getVisibility());
        click(a, R.id.btn_phone_login);
        assertEquals(str(R.string.tips_correct_phone), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "16812345678");
        // The toast record is cleared so the next check sees a toast from this send click and not
        // the earlier one.
        ShadowToast.reset();
        // `performClick` works on the hidden button too, and the number check still refuses
        // "16812345678".
        click(a, R.id.tv_send);
        assertEquals(str(R.string.tips_correct_phone), ShadowToast.getTextOfLatestToast());

        // the code must have 4 digits
        type(a, R.id.et_phone, "13800110203");
        // Five digits is one too many, so the code check fails before any request and no screen
        // starts.
        type(a, R.id.et_code, "12345");
        click(a, R.id.btn_phone_login);
        assertEquals(str(R.string.tips_correct_code), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));

        // a wrong code: the server's answer, the screen stays and nobody is signed in
        type(a, R.id.et_code, "0000");
        click(a, R.id.tv_send);
        String code = ReplacementServer.lastCode("86", "13800110203");
        // Types a code sure to differ from the issued one. If the server issued 0000 the test
        // types 1111, otherwise 0000.
        type(a, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.btn_phone_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(GjhySpUtils.isPreUser(a));

        // after 59 s (and the clock's slack) a new code can be asked for
        seconds(60);
        assertEquals(str(R.string.reacquire_code), text(a, R.id.tv_send));
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());

        // offline: sending says so, logging in does nothing
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting no active network makes the app treat itself as offline. The send button then
        // shows the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a, R.id.tv_send);
        assertEquals(str(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(a, R.id.et_code, "1234");
        click(a, R.id.btn_phone_login);
        // Offline, the login button shows no toast and keeps the screen, and no request answer
        // arrives.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
    }

    // ---- J04 ----

    @Test
    public void aPickedCountryCodeShowsOnTheLoginScreenAndIsUsedToLogIn() {
        LoginActivity a = login();
        a.findViewById(R.id.tv_phone).performClick();
        // The country picker is started for a result, and the test keeps its intent to deliver the
        // reply later.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CountryCheckActivity.class.getName(), pick.intent.getComponent().getClassName());

        CountryCheckActivity c = Robolectric.buildActivity(CountryCheckActivity.class, pick.intent).setup().get();
        TestHost.settle();
        View root = c.getWindow().getDecorView();
        // The window is measured and laid out at 720x1280 so the ListView creates its rows before
        // it is counted and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ListView hot = root.findViewById(R.id.listView);
        assertEquals(4, hot.getCount());
        hot.performItemClick(null, 1, 1); // 中国香港
        assertTrue(c.isFinishing());
        // The picker returns result code 1 with the dialling code in "NUM", "852" for row 1, and
        // then finishes.
        assertEquals(1, shadowOf(c).getResultCode());
        Intent result = shadowOf(c).getResultIntent();
        assertEquals("852", result.getStringExtra("NUM"));

        // Delivers the picker's result back through `onActivityResult`, just as the system would.
        shadowOf(a).receiveResult(pick.intent, 1, result);
        assertEquals("+852", text(a, R.id.tv_phone));
        // An 8-digit number counts as a phone number under +852, so the send button shows.
        type(a, R.id.et_phone, "20110204");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_send).getVisibility());
        click(a, R.id.tv_send);
        type(a, R.id.et_code, ReplacementServer.lastCode("852", "20110204"));
        click(a, R.id.btn_phone_login);
        assertStarted(PerfectInfoActivity.class, next(a));
        // The picked code is saved locally and also reaches the server, so the login used +852.
        assertEquals("852", GjhySpUtils.getString(R.string.sp_country_code, ""));
        assertEquals("852", serverUser().user.country_code);
    }

    // ---- J05 ----

    @Test
    @Config(shadows = WeChatInstalled.class)
    public void aStoredWechatLoginWithoutPhoneAttachesOneAndGoesOnToTheProfile() {
        String unionid = "wx-13800110301";
        // A saved unionid gives the WeChat button a login without going through the WeChat app.
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, unionid);
        LoginActivity a = login();
        click(a, R.id.iv_wechat);
        Intent attach = next(a);
        assertStarted(InputPhoneActivity.class, attach);
        // This unionid has no phone on the server, so the app opens InputPhoneActivity with status
        // 2 to attach one.
        assertEquals(2, attach.getIntExtra("status", 0));
        assertTrue(a.isFinishing());
        // The WeChat session stays saved while the phone is attached.
        assertTrue("the WeChat session is kept", GjhySpUtils.isPreUser(a));

        InputPhoneActivity p = Robolectric.buildActivity(InputPhoneActivity.class, attach).setup().get();
        assertEquals(str(R.string.title_add_phone), text(p, R.id.tv_title));
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_tips).getVisibility());
        type(p, R.id.et_phone, "13800110301");
        click(p, R.id.tv_send);
        type(p, R.id.et_code, ReplacementServer.lastCode("86", "13800110301"));
        click(p, R.id.btn_next);
        assertStarted(PerfectInfoActivity.class, next(p));
        assertTrue(p.isFinishing());
        assertEquals("13800110301", GjhySpUtils.getString(R.string.sp_phone, ""));
        // The phone is saved next to the unionid. The server user carries both, so the phone was
        // attached to this WeChat account.
        assertEquals(unionid, GjhySpUtils.getString(R.string.sp_wechat_unionid, ""));
        LoginUser server = serverUser();
        assertEquals("13800110301", server.user.phone);
        assertEquals(unionid, server.user.unionid);

        // the next WeChat login of this user (phone, profile unfinished) goes to the profile with the WeChat id
        GjhySpUtils.cleanPreUser(RuntimeEnvironment.getApplication());
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, unionid);
        a = login();
        click(a, R.id.iv_wechat);
        Intent profile = next(a);
        assertStarted(PerfectInfoActivity.class, profile);
        // This user now has a phone, so the app skips InputPhoneActivity. It opens the profile
        // screen with the unionid in "wechat" and saves the phone.
        assertEquals(unionid, profile.getStringExtra("wechat"));
        assertEquals("13800110301", GjhySpUtils.getString(R.string.sp_phone, ""));
    }

    @Test
    public void withoutWechatInstalledTheButtonOnlySaysSo() {
        // No shadow is applied here, so the SDK reports WeChat as not installed. The click only
        // shows a toast.
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, "wx-13800110302");
        LoginActivity a = login();
        click(a, R.id.iv_wechat);
        assertEquals(str(R.string.tips_wechat_no_installation), ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        assertFalse(a.isFinishing());
        assertFalse(GjhySpUtils.isPreUser(a));
    }

    @Test
    @Config(shadows = WeChatInstalled.class)
    public void wechatLoginNeedsTheTermsAndAFailedLoginSaysWhyAndKeepsTheScreen() {
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, "wx-13800110303");
        LoginActivity a = login();
        ((CheckBox) a.findViewById(R.id.checkbox)).performClick();
        click(a, R.id.iv_wechat);
        assertEquals(str(R.string.tips_not_agree_terms), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.checkbox)).performClick();

        // User/thirdPartyLogin can't be reached
        String server = MyApiConfig.BASE_URL;
        // Port 1 on loopback has nothing listening, so the thirdPartyLogin request fails to
        // connect.
        MyApiConfig.BASE_URL = "http://127.0.0.1:1/";
        ShadowToast.reset();
        try {
            click(a, R.id.iv_wechat);
        } finally {
            // The URL is restored in `finally` so a failing click still leaves later requests
            // pointed at the test server.
            MyApiConfig.BASE_URL = server;
        }
        assertFalse(a.isFinishing());
        assertNull(next(a));
        // The failed request leaves the screen open, starts nothing and shows the no-network
        // toast.
        assertEquals(str(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
    }

    // ---- J06 ----

    @Test
    public void termsAndPrivacyOpenFromTheLoginTextAndFromSettings() throws Exception {
        LoginActivity a = login();
        TextView termsText = a.findViewById(R.id.tv_terms);
        Spanned s = (Spanned) termsText.getText();
        ClickableSpan[] links = s.getSpans(0, s.length(), ClickableSpan.class);
        // The spans are sorted by where they start in the text. `links[0]` is then the first link
        // (terms) and `links[1]` the second (privacy).
        Arrays.sort(links, Comparator.comparingInt(s::getSpanStart));
        assertEquals(2, links.length);

        links[0].onClick(termsText);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, next(a)).setup().get();
        assertEquals(str(R.string.terms_of_service), text(terms, R.id.tv_title));
        String termsUrl = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl();
        // Terms load `Set/showAppIntro` with id=1 and privacy with id=8 from the same server.
        assertEquals(TestHost.startServer() + "Set/showAppIntro?id=1", termsUrl);

        links[1].onClick(termsText);
        TermsActivity privacy = Robolectric.buildActivity(TermsActivity.class, next(a)).setup().get();
        assertEquals(str(R.string.privacy_agreement), text(privacy, R.id.tv_title));
        String privacyUrl = shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(TestHost.startServer() + "Set/showAppIntro?id=8", privacyUrl);
        // Fetches both pages over HTTP to check that the server serves the matching headings.
        assertTrue(page(termsUrl).contains("<h2>用户协议</h2>"));
        assertTrue(page(privacyUrl).contains("<h2>隐私政策</h2>"));

        TestHost.signIn("13800110601", true);
        // The settings rows open TermsActivity with the same URLs as the login text's links.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.rl_service).performClick();
        terms = Robolectric.buildActivity(TermsActivity.class, next(set)).setup().get();
        assertEquals(termsUrl, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        set.findViewById(R.id.rl_privacy).performClick();
        privacy = Robolectric.buildActivity(TermsActivity.class, next(set)).setup().get();
        assertEquals(privacyUrl, shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Fails unless the server answers 200. The body is read whole and decoded as UTF-8.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
