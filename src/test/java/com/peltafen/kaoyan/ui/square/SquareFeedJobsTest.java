package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;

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
        TestHost.startServer();
    }

    /** J26: the three feeds, ten a page, load more; page one kept in greenDAO and shown offline. */
    @Test
    public void browseFeedsAndReadThemOffline() {
        int author = Square.user("13800140001");
        for (int i = 1; i <= 12; i++) Square.post("动态" + i, null, null, null);
        int reader = Square.user("13800140002");
        TestHost.Reply follow = new TestHost.Reply();
        SquareRequest.userSqaFollow(reader, author, follow);
        follow.await();

        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        TestHost.settle();
        RecommendSquareFragment recommend = Square.fragment(main, RecommendSquareFragment.class);
        assertEquals(10, recommend.squareAdapter.getItemCount());
        Square.pull(recommend.refreshLayout, true);
        assertEquals(12, recommend.squareAdapter.getItemCount());
        assertEquals(10, Square.fragment(main, AttentionSquareFragment.class).adapter.getItemCount());
        NewSquareFragment newest = Square.fragment(main, NewSquareFragment.class);
        assertEquals("动态12", Square.text(Square.row(newest.recyclerView, 0), com.peltafen.kaoyan.R.id.tv_content));

        // a refresh replaces page one, in the list and in the cache
        Square.pull(recommend.refreshLayout, false);
        assertEquals(10, recommend.squareAdapter.getItemCount());
        assertEquals(10, DaoQueryUtils.getSquareList(1).size());
        assertEquals(10, DaoQueryUtils.getSquareList(2).size());
        assertEquals(10, DaoQueryUtils.getSquareList(3).size());

        Square.offline();
        TtcMainActivity offline = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        recommend = Square.fragment(offline, RecommendSquareFragment.class);
        assertEquals(10, recommend.squareAdapter.getItemCount());
        assertEquals(View.VISIBLE, recommend.tvNet.getVisibility());
        assertEquals(10, Square.fragment(offline, AttentionSquareFragment.class).adapter.getItemCount());
    }
}
