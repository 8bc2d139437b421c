/*
 * Drives the square screen's three feeds end to end in Robolectric, against the server that
 * TestHost starts once for the class. Each test seeds users and posts through the Square helpers,
 * builds TtcMainActivity, settles pending work, then reads the fragments' adapters and rows. Likes
 * and follows are checked twice: in the row, and through Square.detail, which reads the post back.
 * A row that changed without the request taking effect would therefore fail. The last test saves a
 * session token before the screen starts and checks where the app goes.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26 browse the feeds, J27 like and J28 follow from a feed. */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedJobsTest {
    @BeforeClass
    public static void server() {
        // Runs once before any test in the class; every test here then talks to that same server.
        TestHost.startServer();
    }

    /** J26: the three feeds, ten a page, load more; page one kept in greenDAO and shown offline. */
    @Test
    public void browseFeedsAndReadThemOffline() {
        int author = Square.user("13800140001");
        // Twelve posts is two more than one page of ten, so the follow feed's second page holds
        // exactly two (10 + 2 = 12 below).
        for (int i = 1; i <= 12; i++) Square.post("动态" + i, null, null, null);
        // the follow feed holds the followed author's posts only
        int reader = Square.user("13800140002");
        TestHost.Reply follow = new TestHost.Reply();
        // Sent directly rather than through the UI, and awaited before the screen is built, so the
        // follow feed's first load already sees it.
        SquareRequest.userSqaFollow(reader, author, follow);
        Square.await(follow);

        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        RecommendSquareFragment recommend = Square.fragment(main, RecommendSquareFragment.class);
        // Each feed's first load is one page of ten.
        assertEquals(10, recommend.squareAdapter.getItemCount());
        // true pulls up for the next page; only growth past ten is asserted here, not an exact
        // count.
        Square.pull(recommend.refreshLayout, true);
        assertTrue(recommend.squareAdapter.getItemCount() > 10);
        Square.click(main, R.id.btn_square); // the square tab tapped while shown: a refresh
        // Back to ten: the tab tap replaced the two loaded pages with page one.
        assertEquals(10, recommend.squareAdapter.getItemCount());
        AttentionSquareFragment follows = Square.fragment(main, AttentionSquareFragment.class);
        assertEquals(10, follows.adapter.getItemCount());
        Square.pull(follows.refreshLayout, true);
        // 10 + 2: the second page adds the author's last two posts, and the reader follows no one
        // else.
        assertEquals(12, follows.adapter.getItemCount());
        NewSquareFragment newest = Square.fragment(main, NewSquareFragment.class);
        // Row 0 is the last post made, so the newest feed lists latest first.
        assertEquals("动态12", Square.text(Square.row(newest.recyclerView, 0), R.id.tv_content));

        // a refresh replaces page one, in the list and in the cache
        Square.pull(follows.refreshLayout, false);
        // false is a pull-down refresh, applied to both feeds before the counts are read.
        Square.pull(recommend.refreshLayout, false);
        assertEquals(10, follows.adapter.getItemCount());
        // Each of the three cache lists, by the key passed here, holds exactly ten rows after the
        // refresh, not the twelve or more loaded before it.
        assertEquals(10, DaoQueryUtils.getSquareList(1).size());
        assertEquals(10, DaoQueryUtils.getSquareList(2).size());
        assertEquals(10, DaoQueryUtils.getSquareList(3).size());

        // The new activity after this still shows ten rows, which can then come only from the
        // cached page.
        Square.offline();
        TtcMainActivity offline = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        recommend = Square.fragment(offline, RecommendSquareFragment.class);
        assertEquals(10, recommend.squareAdapter.getItemCount());
        // tvNet is the screen's no-network hint.
        assertEquals(View.VISIBLE, recommend.tvNet.getVisibility());
        assertEquals(10, Square.fragment(offline, AttentionSquareFragment.class).adapter.getItemCount());
    }

    /** J27 and J28 from the newest feed: like a post (once: a second tap is refused here), follow and unfollow its author. */
    @Test
    public void likeAndFollowFromTheFeed() {
        int author = Square.user("13800140011");
        int post = Square.post("点个赞吧", null, null, null);
        int reader = Square.user("13800140012");
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        NewSquareFragment newest = Square.fragment(main, NewSquareFragment.class);

        // Row 0 is the post just made, the newest in this feed.
        Square.click(Square.row(newest.recyclerView, 0), R.id.tv_like);
        assertEquals(Square.string(R.string.tips_user_like_success), Square.toast());
        // The like label turns into the count, 1.
        assertEquals("1", Square.text(Square.row(newest.recyclerView, 0), R.id.tv_like));
        Square.later(2);
        Square.click(Square.row(newest.recyclerView, 0), R.id.tv_like);
        // The second tap is refused with its own toast, and the count stays at 1.
        assertEquals(Square.string(R.string.tips_user_has_like), Square.toast());
        assertEquals("1", Square.text(Square.row(newest.recyclerView, 0), R.id.tv_like));
        // Read back from the server, so this checks that the like request itself took effect.
        assertEquals(1, Square.detail(post).thumb_status);

        Square.click(Square.row(newest.recyclerView, 0), R.id.btn_attention);
        assertEquals(Square.string(R.string.tips_user_attention_success), Square.toast());
        // The button text switches to the followed label.
        assertEquals(Square.string(R.string.followed), Square.text(Square.row(newest.recyclerView, 0), R.id.btn_attention));
        assertEquals(1, Square.detail(post).follow_status);
        Square.later(2);
        // The same button, tapped again, unfollows.
        Square.click(Square.row(newest.recyclerView, 0), R.id.btn_attention);
        assertEquals(Square.string(R.string.tips_user_cancel_attention_success), Square.toast());
        assertEquals(0, Square.detail(post).follow_status);
    }

    /** Feed rules: following nobody, the follow feed offers recommended posts under a blank head row; offline, a like tap only says so. */
    @Test
    public void followingNobodyAndOfflineTaps() {
        Square.user("13800140013");
        Square.post("推荐给新人", null, null, null);
        // This second user follows nobody, which is the case this test is about.
        Square.user("13800140014");
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        AttentionSquareFragment follows = Square.fragment(main, AttentionSquareFragment.class);
        // Row 0 is the blank head row and row 1 the first recommended post, by the two view types
        // the adapter reports.
        assertEquals(32, follows.adapter.getItemViewType(0));
        assertEquals(33, follows.adapter.getItemViewType(1));
        // At least one recommended post follows the head row.
        assertTrue(follows.adapter.getItemCount() > 1);

        Square.offline();
        NewSquareFragment newest = Square.fragment(main, NewSquareFragment.class);
        // The row was loaded while online; only this tap happens offline.
        Square.click(Square.row(newest.recyclerView, 0), R.id.tv_like);
        assertEquals(Square.string(R.string.no_network_view_hint), Square.toast());
        // The label stays the plain like text, so the offline tap added no count to the row.
        assertEquals(Square.string(R.string.tab_msg_like), Square.text(Square.row(newest.recyclerView, 0), R.id.tv_like));
    }

    /** An expired session (-2) on the feeds closes the main screen and opens the login. */
    @Test
    public void expiredSessionGoesToLogin() {
        Square.user("13800140015");
        // Saves the token "expired" before the screen starts, so the first feed requests go out
        // with it.
        GjhySpUtils.saveSP(R.string.sp_token, "expired");
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        assertTrue(main.isFinishing());
        // The next activity started is the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
