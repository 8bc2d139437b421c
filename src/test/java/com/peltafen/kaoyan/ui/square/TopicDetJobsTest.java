/*
 * Opens topic 3's page against the test server, after seeding two posts in that topic. It reads
 * the header, the hot list and the newest tab, then opens the share dialog and dismisses it. It
 * then follows the join button into ReleaseDynamicActivity with the very intent the page started.
 * A post is sent there, and SquareRequest.getDynamList confirms the topic now holds three posts.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.view.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J34 a topic's page: its figures and posts (hot, newest), joining it, sharing it. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @Test
    public void topicPageJoinAndShare() {
        Square.user("13800140081");
        // The 3 here matches the id "3" the page is opened with, and the page counts these two
        // posts.
        Square.post("想抽烟就去跑两圈", 3, null, null);
        Square.post("今天跳绳一千下", 3, null, null);
        Square.user("13800140082");
        Square.framesOnTheClock();
        TopicDetActivity topic = Robolectric.buildActivity(TopicDetActivity.class, new Intent().putExtra("id", "3")).setup().get();
        Square.settle();
        assertEquals("#运动替代#", topic.tvTopic.getText().toString());
        // Only the leading count, 2, is checked.
        assertTrue(topic.tvDyams.getText().toString().startsWith("2"));
        assertEquals(2, topic.hotRecyclerView.getAdapter().getItemCount());

        // Tab 1 shows the newest list; selecting it starts its load, hence the settle that
        // follows.
        topic.tabLayout.getTabLayout().getTabAt(1).select();
        Square.settle();
        // The topic's name precedes the post text, and the later of the two posts comes first.
        assertEquals("#运动替代#今天跳绳一千下", Square.text(Square.row(topic.newRecyclerView, 0), R.id.tv_content));

        Square.click(topic, R.id.tv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        Square.click(topic, R.id.tv_join_topic);
        // The intent the join button started carries the topic into the send screen.
        Intent join = shadowOf(topic).getNextStartedActivity();
        ReleaseDynamicActivity send = Robolectric.buildActivity(ReleaseDynamicActivity.class, join).setup().get();
        Square.settle();
        assertEquals("运动替代", send.tvTopic.getText().toString());
        Square.type(send.editText, "我也来，俯卧撑二十个");
        Square.click(send, R.id.tv_edit);
        assertEquals(Square.string(R.string.tips_square_send_success), Square.toast());
        TestHost.Reply posts = new TestHost.Reply();
        SquareRequest.getDynamList(5, 1, 10, "3", null, 0, posts);
        // Two seeded posts plus the one just sent make 3.
        assertEquals(3, ((SquareGetDynamList) Square.await(posts).bean).data.list.length);
    }
}
