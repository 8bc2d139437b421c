/*
 * Drives profile editing, phone binding, WeChat binding and logout through real activities against
 * the local test server. Each change is checked in three places: the screen's text, the
 * preferences read through GjhySpUtils, and the server's copy fetched by serverUser. The click,
 * dialog and typing helpers come from the account tests, so each test needs only a user from
 * TestHost.signIn and a freshly built activity. Offline cases clear the active network in the
 * shadow ConnectivityManager, and that state holds for the rest of the test.
 */
package com.peltafen.kaoyan.ui.personal;

import static com.peltafen.kaoyan.ui.account.LoginJobsTest.assertStarted;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.click;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.next;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.serverUser;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.str;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.text;
import static com.peltafen.kaoyan.ui.account.LoginJobsTest.type;
import static com.peltafen.kaoyan.ui.account.PerfectInfoJobsTest.inDialog;
import static com.peltafen.kaoyan.ui.account.PerfectInfoJobsTest.nickDialog;
import static com.peltafen.kaoyan.ui.account.PerfectInfoJobsTest.pickAvatar;
import static com.peltafen.kaoyan.ui.account.PerfectInfoJobsTest.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.ProtocolThirdPartyLogin;
import com.peltafen.kaoyan.common.http.php.ProtocolTokenLogin;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.ui.account.InputPhoneActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.server.ReplacementServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * J08 editing one's profile, J09 binding/changing the phone, J10 binding/unbinding WeChat
 * (ModifyPersonalActivity, InputPhoneActivity) and J11 logging out (SetActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    @BeforeClass
    public static void server() {
        // Started once for the class; sign-in, saving and reading back all go to it.
        TestHost.startServer();
    }

    /**
     * Each call builds a new screen, so a test that changes connectivity calls it again to see the
     * new state.
     */
    private static ModifyPersonalActivity modify() {
        ModifyPersonalActivity a = Robolectric.buildActivity(ModifyPersonalActivity.class).setup().get();
        TestHost.settle(); // User/getUser
        return a;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // ---- J08 ----

    @Test
    public void eachRowSavesAtOnceAndUpdatesItsPreference() throws Exception {
        TestHost.signIn("13800110501", true);
        ModifyPersonalActivity a = modify();
        // For this number the default nickname ends in its last eight digits, and the signature
        // falls back to the default string.
        assertEquals("用户00110501", text(a, R.id.tv_nick));
        assertEquals(str(R.string.user_defult_sign), text(a, R.id.tv_sign));

        nickDialog(a, R.id.rl_nick, "新名字0501");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字0501", text(a, R.id.tv_nick));
        // Both the row text and the preference must carry the new value; a save that updated only
        // the view would fail here.
        assertEquals("新名字0501", GjhySpUtils.getString(R.string.sp_nick_name, ""));

        nickDialog(a, R.id.rl_sign, "一天少抽一支");
        assertEquals("一天少抽一支", text(a, R.id.tv_sign));
        assertEquals("一天少抽一支", GjhySpUtils.getString(R.string.sp_user_sign, ""));

        click(a, R.id.rl_city);
        // Confirming the picker without changing it saves whatever city it opens on, so the test
        // reads the value back instead of fixing it.
        inDialog(R.id.btn_sure);
        String city = text(a, R.id.tv_city);
        assertEquals(city, GjhySpUtils.getString(R.string.sp_user_city, ""));

        click(a, R.id.rl_smoke_age);
        inDialog(R.id.btn_sure);
        String age = text(a, R.id.tv_smoke_age);
        // The smoke age is stored together with its unit: the text must end in the num_month
        // string.
        assertTrue(age, age.endsWith(str(R.string.num_month)));
        assertEquals(age, GjhySpUtils.getString(R.string.sp_smoke_age, ""));

        pickAvatar(a, R.id.rl_avatar); // OSS "head", then User/setUser
        String avatar = GjhySpUtils.getString(R.string.sp_avatar_large, "");
        assertTrue(avatar, avatar.contains("/head/"));
        // uploaded fetches the stored file back; an empty result would mean the URL was saved
        // without the upload.
        assertTrue(uploaded(avatar).length > 0);

        click(a, R.id.rl_birthday);
        ArrayList<View> sure = new ArrayList<>();
        // The date picker's confirm button is found by its visible text within the dialog's
        // window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick(); // the picker opens at 1990-01-01
        // settle lets the save request answer before the row and the preference are read.
        TestHost.settle();
        assertEquals("1990-01-01", text(a, R.id.tv_birthday));
        assertEquals("1990-01-01", GjhySpUtils.getString(R.string.sp_birthday, ""));

        // Last, every field saved above is checked on the server's copy; the city row shows
        // province and city joined by a hyphen.
        LoginUser server = serverUser();
        assertEquals(avatar, server.user.icon);
        assertEquals("1990-01-01", server.user.birthday);
        assertEquals("新名字0501", server.user.nickname);
        assertEquals("一天少抽一支", server.user.autograph);
        assertEquals(city, server.user.privince + "-" + server.user.city);
        assertEquals(age, server.user.smoke_age);
    }

    @Test
    public void aRefusedOrInvalidValueChangesNothing() {
        // This sign-in only creates the account whose nickname is reused below; the next sign-in
        // switches to the user under test.
        TestHost.signIn("13800110502", true); // named 用户0502
        TestHost.signIn("13800110503", true);
        ModifyPersonalActivity a = modify();
        // another user's nickname: the server refuses it
        nickDialog(a, R.id.rl_nick, "用户00110502");
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        // A refusal leaves both the row and the preference at the old value.
        assertEquals("用户00110503", text(a, R.id.tv_nick));
        assertEquals("用户00110503", GjhySpUtils.getString(R.string.sp_nick_name, ""));

        // a signature of 1 character stays in the dialog
        a.findViewById(R.id.rl_sign).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("戒");
        // A one-character signature is rejected without a save: the hint is shown, the dialog
        // stays open and the preference stays empty.
        inDialog(R.id.btn_sure);
        assertEquals(str(R.string.tips_input_sure_sign), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", GjhySpUtils.getString(R.string.sp_user_sign, ""));

        // offline: the page comes from the preferences and the rows say so
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cutting the network here affects the next screen that is built; the old screen keeps
        // what it showed.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = modify();
        assertEquals("用户00110503", text(a, R.id.tv_nick));
        // Clearing earlier dialogs makes the null check below mean that this click opened none.
        ShadowDialog.reset();
        click(a, R.id.rl_nick);
        assertEquals(str(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- J09 ----

    @Test
    public void thePhoneIsChangedWithAnSmsCode() {
        TestHost.signIn("13800110601", true);
        ModifyPersonalActivity a = modify();
        // The phone is shown masked: the first three and last four digits, with four asterisks in
        // between.
        assertEquals("138****0601", text(a, R.id.tv_phone));
        click(a, R.id.rl_phone);
        // Confirming the dialog starts the bind screen; next returns that intent and assertStarted
        // checks its target.
        inDialog(R.id.btn_sure);
        Intent bind = next(a);
        assertStarted(InputPhoneActivity.class, bind);

        InputPhoneActivity p = Robolectric.buildActivity(InputPhoneActivity.class, bind).setup().get();
        assertEquals(str(R.string.title_bind_phone), text(p, R.id.tv_title));
        type(p, R.id.et_phone, "13800110602");
        click(p, R.id.tv_send);
        // The server keeps the last code it sent for each country code and number, so the test can
        // type the real code.
        type(p, R.id.et_code, ReplacementServer.lastCode("86", "13800110602"));
        click(p, R.id.btn_next);
        // A correct code finishes the screen and stores the new number and country code both
        // locally and on the server.
        assertTrue(p.isFinishing());
        assertEquals("13800110602", GjhySpUtils.getString(R.string.sp_phone, ""));
        assertEquals("86", GjhySpUtils.getString(R.string.sp_country_code, ""));
        assertEquals("13800110602", serverUser().user.phone);
    }

    @Test
    public void aPhoneOfAnotherAccountOrAWrongCodeIsRefused() {
        // The first sign-in only creates the account whose number is tried below.
        TestHost.signIn("13800110603", true);
        TestHost.signIn("13800110604", true);
        InputPhoneActivity p = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        type(p, R.id.et_phone, "13800110603");
        click(p, R.id.tv_send);
        assertEquals("该手机号已被其他账号绑定", ShadowToast.getTextOfLatestToast());
        // A refused number leaves the send button with its initial label, so no countdown started.
        assertEquals("获取验证码", text(p, R.id.tv_send));

        type(p, R.id.et_phone, "13800110605");
        click(p, R.id.tv_send);
        String code = ReplacementServer.lastCode("86", "13800110605");
        // The typed code always differs from the sent one: 0000, or 1111 if the real code is 0000.
        type(p, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(p, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        // The screen stays open and the old number stays in both places.
        assertEquals("13800110604", GjhySpUtils.getString(R.string.sp_phone, ""));
        assertEquals("13800110604", serverUser().user.phone);
    }

    // ---- J10 ----

    @Test
    public void aBoundWechatIsShownAndUnboundAfterConfirming() {
        TestHost.signIn("13800110701", true);
        TestHost.Reply bound = new TestHost.Reply();
        AccountRequest.getBindWechat("wx-13800110701", "微信0701", bound);
        // Binding through the request class changes only the server; the token login below fetches
        // the bound user and saves it, so the stored user carries the binding before the screen is
        // built.
        bound.await();
        TestHost.Reply relogin = new TestHost.Reply();
        ProtocolTokenLogin.Send(relogin);
        GjhySpUtils.saveLoginUser((LoginUser) relogin.await().bean);

        ModifyPersonalActivity a = modify();
        assertEquals("微信0701", text(a, R.id.tv_wechat));
        click(a, R.id.rl_wechat);
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        // The dialog's text is a fixed string followed by the bound account's name.
        assertEquals(str(R.string.content_bind_wechat) + "微信0701", content.getText().toString());
        inDialog(R.id.btn_sure);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(str(R.string.dev_unbind), text(a, R.id.tv_wechat));
        // Unbinding clears the stored id and name as well as the server's unionid, and the row
        // falls back to the unbound label.
        assertEquals("", GjhySpUtils.getString(R.string.sp_wechat_unionid, ""));
        assertEquals("", GjhySpUtils.getString(R.string.sp_wechat_nick_name, ""));
        assertEquals("", serverUser().user.unionid);

        // binding happens in WeChat; the callback stores the account and posts "BindWechat"
        GjhySpUtils.saveSP(R.string.sp_wechat_unionid, "wx-13800110701");
        GjhySpUtils.saveSP(R.string.sp_wechat_nick_name, "微信0701");
        // The screen is still open and reacts to the event by showing the success toast and the
        // stored name again.
        EventBus.getDefault().post(new MessageEvent("BindWechat"));
        assertEquals(str(R.string.tips_success), ShadowToast.getTextOfLatestToast());
        assertEquals("微信0701", text(a, R.id.tv_wechat));
    }

    @Test
    public void wechatCantBeUnboundFromAnAccountWithoutPhone() {
        TestHost.Reply wechatOnly = new TestHost.Reply();
        // The third-party login creates an account without a phone, and its user is then saved as
        // the current one.
        ProtocolThirdPartyLogin.Send("wx-13800110702", null, "微信0702", 1, wechatOnly);
        GjhySpUtils.saveLoginUser((LoginUser) wechatOnly.await().bean);
        ModifyPersonalActivity a = modify();
        assertEquals("微信0702", text(a, R.id.tv_wechat));
        click(a, R.id.rl_wechat);
        inDialog(R.id.btn_sure);
        // Unbinding is refused before anything changes, so the stored id and the row keep their
        // values.
        assertEquals("请先绑定手机号，否则解绑后无法登录", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-13800110702", GjhySpUtils.getString(R.string.sp_wechat_unionid, ""));
        assertEquals("微信0702", text(a, R.id.tv_wechat));
    }

    // ---- J11 ----

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        TestHost.signIn("13800110801", true);
        // The session's uid and token are kept so the test can replay them after logout.
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        String token = GjhySpUtils.getString(R.string.sp_token, "");
        int firstRun = GjhySpUtils.getInt(R.string.sp_is_first_run, -1);
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(a, R.id.btn_logout);
        // Cancelling the confirm dialog leaves the user signed in.
        inDialog(R.id.btn_cancel);
        assertTrue(GjhySpUtils.isPreUser(app()));

        click(a, R.id.btn_logout);
        inDialog(R.id.btn_sure);
        // Confirming opens the login screen, closes settings and clears the user's preferences,
        // but not the first-run flag.
        assertStarted(LoginActivity.class, next(a));
        assertTrue(a.isFinishing());
        assertFalse(GjhySpUtils.isPreUser(app()));
        assertEquals("", GjhySpUtils.getString(R.string.sp_phone, ""));
        assertEquals("", GjhySpUtils.getString(R.string.sp_nick_name, ""));
        assertEquals("the first-run flag stays", firstRun, GjhySpUtils.getInt(R.string.sp_is_first_run, -1));

        // the old session is gone on the server
        GjhySpUtils.saveSP(R.string.sp_login_uid, uid);
        // The old uid and token are restored and used for a token login; the server's answer of
        // code -2 shows that it dropped the session.
        GjhySpUtils.saveSP(R.string.sp_token, token);
        TestHost.Reply r = new TestHost.Reply();
        ProtocolTokenLogin.Send(r);
        TestHost.settle();
        assertEquals(Integer.valueOf(-2), r.code);
    }

    @Test
    public void logoutOfflineOnlySaysSo() {
        TestHost.signIn("13800110802", true);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Earlier dialogs are cleared, so the null check below means that logout opened no confirm
        // dialog while offline.
        ShadowDialog.reset();
        click(a, R.id.btn_logout);
        assertEquals(str(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Still signed in: offline, logout only shows the hint.
        assertTrue(GjhySpUtils.isPreUser(app()));
    }
}
