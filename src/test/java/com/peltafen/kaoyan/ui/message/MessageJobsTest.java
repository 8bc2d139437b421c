package com.peltafen.kaoyan.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageList;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.square.ReplyCommentListActivity;
import com.peltafen.kaoyan.ui.square.SquareDetActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message tab (MessageFragment in TtcMainActivity) and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    private ActivityController<TtcMainActivity> main;

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        if (main != null) main.pause().stop().destroy();
    }

    /** Opens the main screen and taps its message tab. */
    private TtcMainActivity messageTab() {
        main = Robolectric.buildActivity(TtcMainActivity.class).setup();
        TestHost.settle();
        main.get().findViewById(R.id.btn_record).performClick();
        TestHost.settle();
        return laidOut(main.get());
    }

    private static <A extends Activity> A laidOut(A a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return a;
    }

    /** The page of the message tab that this fragment class shows. */
    private <F extends Fragment> F page(Class<F> type) {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MessageFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Row n of a page's list, laid out. */
    private View row(Fragment page, int n) {
        laidOut(main.get());
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        assertNotNull("row " + n + " of " + page.getClass().getSimpleName(), h);
        return h.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // J40: a comment another user made shows on the comment page, unread; a tap marks it read and opens the post
    @Test
    public void commentMessageOpensThePostAndGetsRead() {
        LoginUser a = TestHost.signIn("13800150101", true);
        int post = Others.publish("今天少抽了两支");
        TestHost.signIn("13800150102", true);
        Others.comment(post, "坚持就是胜利");
        Others.as(a);

        messageTab();
        View row = row(page(MsgCommentFragment.class), 0);
        assertEquals("评论了你的动态", text(row, R.id.tv_comment));
        assertEquals("坚持就是胜利", text(row, R.id.tv_comment_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_msg_unread).getVisibility());

        row.findViewById(R.id.relativeLayout).performClick();
        TestHost.settle();
        Intent opened = nextStarted();
        assertEquals(SquareDetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getIntExtra("id", 0));
        assertEquals(View.GONE, row(page(MsgCommentFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
        TestHost.Reply list = new TestHost.Reply();
        MessageRequest.getNewCommentMessage(1, 1, 10, list);
        assertEquals(1, ((MessageNewMessageList) list.await().bean).data[0].isread);
    }

    // J40 branches: a reply to my comment opens its reply list, a new fan opens the user; each tap marks the row read
    @Test
    public void replyOpensTheReplyListAndNewFanOpensTheUser() {
        LoginUser a = TestHost.signIn("13800150111", true);
        LoginUser b = TestHost.signIn("13800150112", true);
        int post = Others.publish("第三天");
        Others.as(a);
        int comment = Others.comment(post, "加油");
        Others.as(b);
        Others.reply(comment, Others.uid(a), "谢谢");
        Others.follow(a);
        Others.as(a);

        messageTab();
        View reply = row(page(MsgCommentFragment.class), 0);
        assertEquals("回复了你的评论", text(reply, R.id.tv_comment));
        assertEquals("加油", text(reply, R.id.tv_square_comment));
        reply.findViewById(R.id.tv_comment_content).performClick();
        TestHost.settle();
        Intent opened = nextStarted();
        assertEquals(ReplyCommentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(comment, opened.getIntExtra("id", 0));

        View fan = row(page(MsgFunsFragment.class), 0);
        assertEquals("关注了你", text(fan, R.id.tv_comment));
        fan.findViewById(R.id.relativeLayout).performClick();
        TestHost.settle();
        opened = nextStarted();
        assertEquals(PersonalDetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(Others.uid(b)), opened.getStringExtra("id"));
        assertEquals(View.GONE, row(page(MsgFunsFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
        assertEquals(View.GONE, row(page(MsgCommentFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
    }

    // J40: a mention shows on the @ page and opens the post
    @Test
    public void mentionOpensThePost() {
        LoginUser a = TestHost.signIn("13800150121", true);
        TestHost.signIn("13800150122", true);
        int post = Others.publish("一起打卡", a);
        Others.as(a);

        messageTab();
        View row = row(page(MsgAtFragment.class), 0);
        assertEquals("在动态中@了你", text(row, R.id.tv_comment));
        row.findViewById(R.id.relativeLayout).performClick();
        TestHost.settle();
        Intent opened = nextStarted();
        assertEquals(SquareDetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getIntExtra("id", 0));
        assertEquals(View.GONE, row(page(MsgAtFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
    }
}
