package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J29 read a post, comment and reply; J30 collect; J31 share; J32 report. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    private static SquareDetActivity open(int post) {
        SquareDetActivity det = Robolectric.buildActivity(SquareDetActivity.class, new Intent().putExtra("id", post)).setup().get();
        Square.framesOnTheClock();
        Square.settle();
        return det;
    }

    /** J29: the detail, an empty comment refused, a comment, a reply to it, and more replies on the reply list. */
    @Test
    public void readCommentAndReply() {
        Square.user("13800140021");
        int post = Square.post("今天少抽了两支", null, null, null);
        Square.user("13800140022");
        SquareDetActivity det = open(post);
        assertEquals("用户0021", Square.text(det.getWindow().getDecorView(), R.id.tv_name));

        Square.click(det, R.id.tv_send);
        assertEquals(Square.string(R.string.tips_content_no), Square.toast());
        det.etContent.setText("加油");
        Square.click(det, R.id.tv_send);
        assertEquals("评论成功", Square.toast());
        assertEquals("全部评论·1", det.tv_all_comment.getText().toString());
        assertEquals("加油", Square.text(Square.row(det.recyclerView, 0), R.id.tv_comment));

        Square.click(Square.row(det.recyclerView, 0), R.id.tv_reply);
        det.etContent.setText("谢谢");
        Square.click(det, R.id.tv_send);
        assertEquals("回复成功", Square.toast());
        Square.click(Square.row(det.recyclerView, 0), R.id.tv_comment_list);
        Intent more = shadowOf(det).getNextStartedActivity();
        assertEquals(ReplyCommentListActivity.class.getName(), more.getComponent().getClassName());

        ReplyCommentListActivity replies = Robolectric.buildActivity(ReplyCommentListActivity.class, more).setup().get();
        Square.settle();
        assertEquals("加油", replies.tvComment.getText().toString());
        assertEquals(1, replies.commentAdapter.getItemCount());
        replies.etContent.setText("一起坚持");
        Square.click(replies, R.id.tv_send);
        assertEquals("回复成功", Square.toast());
        assertEquals(2, replies.commentAdapter.getItemCount());
    }
}
