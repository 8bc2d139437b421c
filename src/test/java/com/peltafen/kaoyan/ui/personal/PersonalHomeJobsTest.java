/*
 * Checks the personal tab of the main screen against the local test server. The first test builds
 * real data through the app's own request classes while it switches who is signed in: a post, a
 * follow each way and a like. It then reads the tab's counters, opens the likes dialog, taps the
 * money row and follows the contact row to its screen. The second test cuts the network and checks
 * that the tab shows the stored profile but leaves the counters unchanged.
 */
package com.peltafen.kaoyan.ui.personal;

import static com.peltafen.kaoyan.ui.personal.Personal.clickStarts;
import static com.peltafen.kaoyan.ui.personal.Personal.follow;
import static com.peltafen.kaoyan.ui.personal.Personal.text;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaPublish;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaThumbsUp;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaPublish;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** J45: the personal tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomeJobsTest {
    @BeforeClass
    public static void server() {
        // Started once for the class; every sign-in and request below goes to this server.
        TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        TestHost.openClickGuard();
    }

    @Test
    public void personalHomeShowsCountersBalanceAndLikes() {
        LoginUser fan = TestHost.signIn("13800160102", true);
        // Signing in last with this number makes it the current user, so the post below is
        // published by it.
        LoginUser me = TestHost.signIn("13800160101", true);
        TestHost.Reply post = new TestHost.Reply();
        ProtocolSqaPublish.Send("今天只抽了三支烟", null, null, null, null, null, null, null, post);
        // The publish reply carries the new post's id as a decimal string in data, and the like
        // below needs it as an int.
        int postId = Integer.parseInt(((SquareSqaPublish) post.await().bean).data);
        follow(fan.user.uid);
        TestHost.signIn("13800160102", true);
        follow(me.user.uid);
        TestHost.Reply like = new TestHost.Reply();
        ProtocolSqaThumbsUp.Send(null, postId, 1, like);
        like.await();
        // Back as the first user, who now has 1 post, follows 1 user, has 1 fan and has 1 like,
        // which is what the four counters below expect.
        TestHost.signIn("13800160101", true);

        TtcMainActivity main = Personal.personalTab();
        View tab = Personal.tab(main);
        assertEquals(me.user.nickname, text(tab, R.id.tv_nick));
        assertEquals("1", text(tab, R.id.tv_send_num));
        assertEquals("1", text(tab, R.id.tv_attention_num));
        assertEquals("1", text(tab, R.id.tv_fans_num));
        assertEquals("1", text(tab, R.id.tv_like_num));
        assertEquals("0.00", text(tab, R.id.tv_commission_balance));

        tab.findViewById(R.id.ll_like).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The total is post likes plus comment likes: 1 + 0 gives 1.
        assertEquals("共获得1个赞\n动态获赞1个\n评论获赞0个",
                ((TextView) dialog.findViewById(com.peltafen.mylibrary.R.id.tv_content)).getText().toString());
        dialog.dismiss();
        TestHost.settle(); // ButterKnife takes the next click once the main looper has run

        tab.findViewById(R.id.rl_money).performClick();
        assertEquals("功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
        TestHost.settle();

        // start throws an AssertionError unless the click started HelpActivity.
        Personal.start(HelpActivity.class, clickStarts(main, tab.findViewById(R.id.rl_contact)));
    }

    @Test
    public void offlineShowsTheStoredProfileAndLeavesTheCounters() {
        LoginUser idol = TestHost.signIn("13800160104", true);
        LoginUser me = TestHost.signIn("13800160103", true);
        follow(idol.user.uid); // the server counts one; offline the tab can't know
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the app treats the device as offline, so the tab must build
        // itself from what sign-in stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        View tab = Personal.tab(Personal.personalTab());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(me.user.nickname, text(tab, R.id.tv_nick));
        // The age is the current year minus the stored birth year 1990, so the expected text
        // follows the clock the test runs on.
        assertEquals("年龄:" + (LocalDate.now().getYear() - 1990), text(tab, R.id.tv_age));
        assertEquals("这个人很懒，什么都没有留下", text(tab, R.id.tv_sign));
        // The server counts one follow, but offline the tab keeps its initial 0.
        assertEquals("0", text(tab, R.id.tv_attention_num));
    }
}
