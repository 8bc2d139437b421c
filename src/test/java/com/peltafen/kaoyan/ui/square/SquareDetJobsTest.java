/*
 * Walks the post detail screen's user journeys against the shared server. Each test signs in one
 * user to publish a post through Square.post, then switches to a second user and opens
 * SquareDetActivity on that post id. This way likes, collects, follows and reports come from
 * someone other than the author. Results are checked three ways: through toasts, through the
 * views, and through Square.detail, which reads the post back from the server as the signed-in
 * user sees it. Screens the detail starts are built from the captured intents, so
 * ReplyCommentListActivity, MyCollectionActivity and ReportActivity get exactly what the app
 * passed. Every test uses its own phone numbers, so no user's state carries into another test.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReportInfo;
import com.peltafen.kaoyan.common.http.request.CommentRequest;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.message.Others;
import com.peltafen.kaoyan.ui.personal.MyCollectionActivity;
import com.peltafen.kaoyan.view.ShareDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.guoxiaoxing.phoenix.picker.PickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** J29 read a post, comment and reply; J30 collect; J31 share; J32 report. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetJobsTest {
    /**
     * Only the running server is needed here; requests go through the app's own request classes,
     * so its base URL is not kept.
     */
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /**
     * Frames are put on the clock before the activity is built; Square.settle then moves the clock
     * until the HTTP client is idle, so the post and its comments have loaded when this returns.
     */
    private static SquareDetActivity open(int post) {
        Square.framesOnTheClock();
        // The "id" extra carries the post id that Square.post got back from the server.
        SquareDetActivity det = Robolectric.buildActivity(SquareDetActivity.class, new Intent().putExtra("id", post)).setup().get();
        Square.settle();
        return det;
    }

    /** J29: the detail, an empty comment refused, a comment, a reply to it, and more replies on the reply list. */
    @Test
    public void readCommentAndReply() {
        // The author publishes, then the reader signs in; the detail is opened as the reader.
        Square.user("13800140021");
        int post = Square.post("今天少抽了两支", null, null, null);
        Square.user("13800140022");
        SquareDetActivity det = open(post);
        assertEquals("用户00140021", Square.text(det.getWindow().getDecorView(), R.id.tv_name));

        // Square.click records the toast count before tapping, so Square.toast() waits for a toast
        // caused by this send.
        Square.click(det, R.id.tv_send);
        assertEquals(Square.string(R.string.tips_content_no), Square.toast());
        det.etContent.setText("加油");
        Square.click(det, R.id.tv_send);
        assertEquals("评论成功", Square.toast());
        // The counter reads "全部评论·" followed by the number of comments, here 1 after the first
        // one.
        assertEquals("全部评论·1", det.tv_all_comment.getText().toString());
        assertEquals("加油", Square.text(Square.row(det.recyclerView, 0), R.id.tv_comment));

        // Tapping tv_reply on the comment's row makes the next send answer that comment, which is
        // why the toast then reads "回复成功" instead of "评论成功".
        Square.click(Square.row(det.recyclerView, 0), R.id.tv_reply);
        det.etContent.setText("谢谢");
        Square.click(det, R.id.tv_send);
        assertEquals("回复成功", Square.toast());
        Square.click(Square.row(det.recyclerView, 0), R.id.tv_comment_list);
        // The start is read from the detail activity's shadow, since the row's tap started it from
        // there.
        Intent more = shadowOf(det).getNextStartedActivity();
        assertEquals(ReplyCommentListActivity.class.getName(), more.getComponent().getClassName());

        // Built from the captured intent, so the reply list opens on the comment the detail
        // passed.
        ReplyCommentListActivity replies = Robolectric.buildActivity(ReplyCommentListActivity.class, more).setup().get();
        Square.settle();
        assertEquals("加油", replies.tvComment.getText().toString());
        // The one reply is the one sent from the detail; one more sent here makes the count 2.
        assertEquals(1, replies.commentAdapter.getItemCount());
        replies.etContent.setText("一起坚持");
        Square.click(replies, R.id.tv_send);
        assertEquals("回复成功", Square.toast());
        assertEquals(2, replies.commentAdapter.getItemCount());
    }

    /** J30: collect a post on its detail, find it in the collection (Main, mine), tick it and remove it. */
    @Test
    public void collectAndRemoveFromTheCollection() {
        Square.user("13800140031");
        int post = Square.post("收藏这条", null, null, null);
        Square.user("13800140032");
        SquareDetActivity det = open(post);
        Square.click(det, R.id.tv_collect);
        assertEquals(Square.string(R.string.tips_user_store_success), Square.toast());
        assertEquals("收藏·1", det.tvCollect.getText().toString());
        // The server's record, read as the reader, agrees with the screen: store_status 1.
        assertEquals(1, Square.detail(post).store_status);

        // A fresh main screen; btn_personal switches to the personal tab, whose rl_collection
        // starts the collection screen.
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        Square.click(main, R.id.btn_personal);
        Square.click(main, R.id.rl_collection);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectionActivity.class.getName(), next.getComponent().getClassName());
        MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class, next).setup().get();
        Square.settle();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("收藏这条", Square.text(Square.row(list, 0), R.id.tv_content));

        // Edit mode shows the tick boxes; the row is ticked, and btn_unbind asks in a dialog that
        // btn_sure confirms.
        Square.click(mine, R.id.tv_edit);
        Square.click(Square.row(list, 0), R.id.iv_check);
        Square.click(mine, R.id.btn_unbind);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Square.settle();
        // The toast counts the ticked rows, here one.
        assertEquals("已删除1条收藏", Square.toast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, Square.detail(post).store_status);
    }

    /** J31: share a loaded post through QQ (its text cut to 29 characters); not loaded (offline), no share. */
    @Test
    public void shareAPost() {
        Square.user("13800140041");
        // The text is longer than 30 characters, so the cut can be seen: the title holds the first
        // 29 characters and not the first 30.
        String text = "第一天没有抽烟，第二天也没有抽，第三天还是没有抽，这样坚持下去就好了";
        int post = Square.post(text, null, null, null);
        Square.user("13800140042");
        SquareDetActivity det = open(post);
        Square.click(det, R.id.tv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        share.findViewById(R.id.tv_qq_ifrends).performClick();
        Square.settle();
        assertEquals(Square.string(R.string.tips_share_success), Square.toast());
        assertFalse(share.isShowing());
        // The first log line under that tag holds the shared fields, title among them.
        String shared = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(shared, shared.contains("title=" + text.substring(0, 29)));
        assertFalse(shared, shared.contains("title=" + text.substring(0, 30)));

        // With no active network, the second detail opens without its post, and share then reports
        // failure.
        Square.offline();
        SquareDetActivity notLoaded = open(post);
        Square.click(notLoaded, R.id.tv_share);
        assertEquals(Square.string(R.string.tips_share_failure), Square.toast());
    }

    /**
     * J32: report a post from its detail: the post shows with its topic once; no label, then too short a text are
     * refused; a label, text and a picture (OSS) go, also after the picker was opened again and left with back.
     */
    @Test
    public void reportAPost() {
        Square.user("13800140051");
        // Published with topic id 1, so the report screen shows the topic's name before the text.
        int post = Square.post("买烟找我", 1, null, null);
        Square.user("13800140052");
        // Permissions and a picture are put in place before the report screen opens, so the picker
        // lists evidence.png at row 0.
        Square.grantMedia();
        Square.picture("evidence.png");
        SquareDetActivity det = open(post);
        Square.click(det, R.id.iv_report);
        // iv_report opens a popup window; its tv_name item starts ReportActivity with status 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_name).performClick();
        Intent next = shadowOf(det).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("status", 0));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        Square.settle();
        assertEquals("the topic once", "#控烟打卡#买烟找我", report.tvSquareContent.getText().toString());

        Square.click(report, R.id.tv_edit);
        assertEquals("请选择举报标签（单选或多选）", Square.toast());
        // The grid is measured and laid out by hand so it has child views to tap; child 0 is the
        // first label.
        report.gvLabel.measure(0, 0);
        report.gvLabel.layout(0, 0, 1080, 2000);
        report.gvLabel.getChildAt(0).findViewById(R.id.tv_report_label).performClick();
        report.etContent.setText("卖烟广告");
        // Two seconds pass between the two taps on tv_edit, so the second one is handled.
        Square.later(2);
        Square.click(report, R.id.tv_edit);
        // "卖烟广告" is only 4 characters, under the 10 the toast asks for.
        assertEquals("请输入10个字以上的举报内容", Square.toast());

        Square.tap(Square.row(report.recyclerView, 0)); // the add cell: first the permissions
        Square.tap(Square.row(report.recyclerView, 0)); // then the picker
        // Picking row 0 adds evidence.png, which raises the cell count from 1 to 2.
        Square.pick(report, 0);
        assertEquals(2, report.recyclerView.getAdapter().getItemCount());
        // Row 1 starts the picker again.
        Square.tap(Square.row(report.recyclerView, 1));
        IntentForResult started = shadowOf(report).getNextStartedActivityForResult();
        android.app.Activity picker = Robolectric.buildActivity(PickerActivity.class, started.intent).setup().get();
        // Back leaves the picker without a choice; the result is still delivered, and the count
        // stays 2, so cancelling keeps the picked picture.
        picker.onBackPressed();
        shadowOf(report).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, report.recyclerView.getAdapter().getItemCount());
        // 14 characters, enough for the 10-character rule.
        report.etContent.setText("这条动态在广场上卖烟，是广告");
        Square.later(2);
        Square.click(report, R.id.tv_edit);
        assertEquals("举报成功", Square.toast());
        // A successful report finishes the screen.
        assertTrue(report.isFinishing());
        // A second report is sent directly; the test takes its id minus 1 as the screen's report,
        // which relies on report ids rising by one.
        int after = Others.report(post, "再举报一次这条卖烟的动态", Arrays.asList("垃圾广告"));
        TestHost.Reply sent = new TestHost.Reply();
        MessageRequest.getReportInfo(after - 1, sent);
        // One evidence shot: the single picture picked before the cancelled picker.
        assertEquals(1, ((SquareSqaReportInfo) sent.await().bean).data.evidenshot.length);
    }

    /**
     * Detail rules: the comment order toggles; the post and a comment are liked once (a second tap is refused, no
     * request); a liked comment becomes a hot one; collect, follow: each a second tap undoes.
     */
    @Test
    public void detailOrderLikesAndToggles() {
        Square.user("13800140053");
        int post = Square.post("早睡早起", null, null, null);
        Square.user("13800140054");
        // Both comments are sent in order before the screen opens, so ascending order puts the
        // first one at row 0.
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            TestHost.Reply r = new TestHost.Reply();
            CommentRequest.sqaComment(0, post, text, 1, 1, r);
            Square.await(r);
        }
        SquareDetActivity det = open(post);
        assertEquals("升序", det.tvSort.getText().toString());
        assertEquals("第一条评论", Square.text(Square.row(det.recyclerView, 0), R.id.tv_comment));
        Square.click(det, R.id.tv_sort);
        assertEquals("降序", det.tvSort.getText().toString());
        assertEquals("第二条评论", Square.text(Square.row(det.recyclerView, 0), R.id.tv_comment));

        Square.tap(det.tvLike); // the post's (a comment row has a tv_like too)
        assertEquals(Square.string(R.string.tips_user_like_success), Square.toast());
        Square.later(2);
        // The two-second gap lets the double-tap guard lapse, so the refusal comes from the app's
        // like rule; the count stays at 1.
        Square.tap(det.tvLike);
        assertEquals(Square.string(R.string.tips_user_has_like), Square.toast());
        assertEquals("点赞·1", det.tvLike.getText().toString());
        // In descending order row 0 holds the second comment, so that comment gets the like and
        // later shows as the hot one.
        Square.click(Square.row(det.recyclerView, 0), R.id.tv_like);
        assertEquals(Square.string(R.string.tips_user_like_success), Square.toast());
        Square.later(2);
        Square.click(Square.row(det.recyclerView, 0), R.id.tv_like);
        assertEquals(Square.string(R.string.tips_user_has_like), Square.toast());
        assertEquals("1", Square.text(Square.row(det.recyclerView, 0), R.id.tv_like));
        // The server also counts one post like, so the refused tap sent no request.
        assertEquals(1, Square.detail(post).thumbs_nums);
        // The hot list is filled when the screen loads, so a new detail is opened to see it.
        SquareDetActivity again = open(post);
        assertEquals(View.VISIBLE, again.rlHot.getVisibility());
        assertEquals("第二条评论", Square.text(Square.row(again.recyclerViewHot, 0), R.id.tv_comment));

        // The first tap collects; after the guard lapses the second one undoes it.
        Square.click(again, R.id.tv_collect);
        Square.later(2);
        Square.click(again, R.id.tv_collect);
        assertEquals(Square.string(R.string.tips_user_cancel_store_success), Square.toast());
        assertEquals("收藏", again.tvCollect.getText().toString());
        // Follow works the same way: the first tap shows "followed", the second cancels it.
        Square.click(again, R.id.btn_attention);
        assertEquals(Square.string(R.string.followed), again.btnAttention.getText().toString());
        Square.later(2);
        Square.click(again, R.id.btn_attention);
        assertEquals(Square.string(R.string.tips_user_cancel_attention_success), Square.toast());
        // The server agrees that both toggles ended undone.
        assertEquals(0, Square.detail(post).follow_status);
        assertEquals(0, Square.detail(post).store_status);
    }

    /** A comment row that showed a like count shows the like label once it holds a comment without likes. */
    @Test
    public void aCommentWithoutLikesShowsNoOldCount() {
        Square.user("13800140057");
        int post = Square.post("少抽一支", null, null, null);
        Square.user("13800140058");
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            TestHost.Reply r = new TestHost.Reply();
            CommentRequest.sqaComment(0, post, text, 1, 1, r);
            Square.await(r);
        }
        SquareDetActivity det = open(post);
        // Row 1 holds the second comment in ascending order; liking it puts a count of 1 in that
        // row's tv_like.
        Square.click(Square.row(det.recyclerView, 1), R.id.tv_like);
        Square.later(2);
        // After the switch to descending, row 1 holds the first comment, which has no likes, so
        // its tv_like must show the label instead of the previous "1".
        Square.click(det, R.id.tv_sort);
        assertEquals("第一条评论", Square.text(Square.row(det.recyclerView, 1), R.id.tv_comment));
        assertEquals(Square.string(R.string.tab_msg_like), Square.text(Square.row(det.recyclerView, 1), R.id.tv_like));
    }
}
