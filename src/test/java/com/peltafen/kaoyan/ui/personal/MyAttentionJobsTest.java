/*
 * Robolectric tests of the following and fans lists, MyAttentionActivity, opened by tapping a
 * counter on the personal tab. Each test switches the signed-in user with TestHost.signIn to set
 * up who follows whom, then opens the list. rows() finds the RecyclerView of a chosen fragment
 * page, and row() lays it out so a row view can be read. The tests tap the follow button, then
 * check the toast, the button label and the server's follow list from ProtocolGetUserFollowList.
 */
package com.peltafen.kaoyan.ui.personal;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.ProtocolGetUserFollowList;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.UserGetUserFollowList;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J46: the following and fans lists (MyAttentionActivity) opened from the personal tab. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Before
    public void clicksTake() {
        TestHost.openClickGuard();
    }

    /** Opens the personal tab and taps the given counter; returns what it started. */
    static MyAttentionActivity open(int counterId) {
        TtcMainActivity main = Personal.personalTab();
        return Personal.start(MyAttentionActivity.class, Personal.clickStarts(main, Personal.tab(main).findViewById(counterId)));
    }

    static RecyclerView rows(MyAttentionActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the list from the first fragment of the given class; if none is attached,
            // the test fails with the page's name.
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    static View row(RecyclerView list, int i) {
        // A RecyclerView that has not been measured and laid out has no child views, so
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void fansListFollowsAFanBack() {
        LoginUser fan = TestHost.signIn("13800160202", true);
        // The second account's uid is known only after it signs in, so the first account signs in
        // again to follow it, and the second is signed in last to own the screen.
        LoginUser me = TestHost.signIn("13800160201", true);
        TestHost.signIn("13800160202", true);
        Personal.follow(me.user.uid);
        TestHost.signIn("13800160201", true);

        MyAttentionActivity list = open(R.id.ll_fans);
        // The fans counter opens the pager on page 1, the fans page.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_my_attention)).getCurrentItem());
        RecyclerView fans = rows(list, FansListFragment.class);
        assertEquals(1, fans.getAdapter().getItemCount());
        View row = row(fans, 0);
        assertEquals(fan.user.nickname, Personal.text(row, R.id.tv_name));
        assertEquals("关注", Personal.text(row, R.id.btn_attention));

        row.findViewById(R.id.btn_attention).performClick();
        TestHost.settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The row is laid out again so the button label is read after the follow changed it.
        assertEquals("已关注", Personal.text(row(fans, 0), R.id.btn_attention));
        TestHost.Reply following = new TestHost.Reply();
        ProtocolGetUserFollowList.Send(1, 10, following);
        UserGetUserFollowList got = (UserGetUserFollowList) following.await().bean;
        // The follow list for page 1, ten to a page, is read as the signed-in user, and its first
        // entry is now the fan.
        assertEquals(fan.user.uid, got.data[0].uid);
    }

    @Test
    public void followingListUnfollows() {
        LoginUser idol = TestHost.signIn("13800160204", true);
        TestHost.signIn("13800160203", true);
        Personal.follow(idol.user.uid);

        ActivityController<TtcMainActivity> main = Personal.mainScreen();
        // The personal tab counts the one followed user before the list is opened.
        assertEquals("1", Personal.text(Personal.tab(main.get()), R.id.tv_attention_num));
        MyAttentionActivity list = Personal.start(MyAttentionActivity.class,
                Personal.clickStarts(main.get(), Personal.tab(main.get()).findViewById(R.id.ll_attention)));
        // The main screen is paused and stopped as the list covers it, so the later restart and
        // resume replay its return.
        main.pause().stop();
        assertEquals(0, ((ViewPager) list.findViewById(R.id.vp_my_attention)).getCurrentItem());
        RecyclerView following = rows(list, AttentionListFragment.class);
        View row = row(following, 0);
        assertEquals(idol.user.nickname, Personal.text(row, R.id.tv_name));
        assertEquals("已关注", Personal.text(row, R.id.btn_attention));

        row.findViewById(R.id.btn_attention).performClick();
        TestHost.settle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(0, following.getAdapter().getItemCount());
        // The empty-list text sits two parents above the RecyclerView.
        assertEquals("暂无数据", Personal.text((View) following.getParent().getParent(), R.id.tv_base_content));
        TestHost.Reply left = new TestHost.Reply();
        ProtocolGetUserFollowList.Send(1, 10, left);
        // After the unfollow the server returns a null data array, not an empty one.
        assertEquals(null, ((UserGetUserFollowList) left.await().bean).data);

        // back on the personal tab, which reads its counters again when it comes back
        list.finish();
        main.restart().resume();
        TestHost.settle();
        // After the return the personal tab shows a following count of 0.
        assertEquals("0", Personal.text(Personal.tab(main.get()), R.id.tv_attention_num));
    }
}
