/*
 * Exercises the message tab of the main activity and the screens its rows and push notices open.
 * Users, posts, comments, follows and reports are created on the shared test server through Others
 * and TestHost, and Others.as switches back to the user whose messages are checked. messageTab()
 * builds the activity into the field main, which close() tears down after each test. page() finds
 * a page fragment among MessageFragment's children, and row() reads laid-out RecyclerView rows by
 * adapter position. Opened screens are checked through the application's next started intent,
 * open() builds the target activity from that intent, and the push tests start BootActivity first
 * and feed JSON bodies to TestHost.push.
 */
package com.peltafen.kaoyan.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.GridView;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.common.http.php.bean.MessageNoticeMessageStatus;
import com.peltafen.kaoyan.common.http.php.bean.SquareSqaReport;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.partner.activity.CommissionActivity;
import com.peltafen.kaoyan.partner.activity.PartnerActivity;
import com.peltafen.kaoyan.partner.activity.SettlementActivity;
import com.peltafen.kaoyan.ui.BootActivity;
import com.peltafen.kaoyan.ui.record.StatistcsShareActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanOrderActivity;
import com.peltafen.kaoyan.ui.youzanyun.YouZanYunActivity;
import com.peltafen.kaoyan.utils.JsonUtils;
import java.util.Arrays;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.os.Looper;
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
    /**
     * Holds the controller of the main activity built by messageTab() or by the push test. It
     * stays null in tests that never build one, and close() then skips the teardown.
     */
    private ActivityController<TtcMainActivity> main;

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        // lets ButterKnife's click debounce re-enable itself (a static flag, reset by a posted runnable)
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the lifecycle down to destroyed, so no activity from one test stays alive into the
        // next.
        if (main != null) main.pause().stop().destroy();
    }

    /** Opens the main screen and taps its message tab. */
    private TtcMainActivity messageTab() {
        main = Robolectric.buildActivity(TtcMainActivity.class).setup();
        TestHost.settle();
        // #btn_record is the button of the message tab.
        main.get().findViewById(R.id.btn_record).performClick();
        TestHost.settle();
        // Returns the activity after layout, so the RecyclerView rows have view holders to read.
        return TestHost.laidOut(main.get());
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
        // Lays the activity out again before reading, because clicks and reloads since the last
        // layout may have changed the rows.
        TestHost.laidOut(main.get());
        return row(page.getView(), n);
    }

    /** Row n of the list (#recyclerView) under this view, which is laid out. */
    private static View row(View root, int n) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the
        // assertion then names the missing row.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        assertNotNull("row " + n, h);
        return h.itemView;
    }

    private static int rows(View root) {
        // Counts the adapter's items, which does not depend on how many rows are laid out.
        return ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Builds the activity an intent starts, and lets its requests answer. */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // Checks that the intent targets the expected class before building the activity from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A a = Robolectric.buildActivity(type, intent).setup().get();
        TestHost.settle();
        return TestHost.laidOut(a);
    }

    /** The resource the top icon of the message tab button was made from. */
    private int tabIcon() {
        // getCompoundDrawables() returns left, top, right and bottom, so index 1 is the top icon;
        // the shadow reports which drawable resource created it.
        Drawable top = ((Button) main.get().findViewById(R.id.btn_record)).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        // Each call takes one intent off the started list and returns null when none is left, so
        // every tap is checked against only what it started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // J40: a comment another user made shows on the comment page, unread; a tap marks it read and opens the post
    @Test
    public void commentMessageOpensThePostAndGetsRead() {
        // User a publishes, a second user comments on the post, and Others.as(a) switches back so
        // the tab shows a's messages.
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

        // The tap goes to the row's #relativeLayout; the opened post's id travels as the int extra
        // "id".
        row.findViewById(R.id.relativeLayout).performClick();
        TestHost.settle();
        Intent opened = nextStarted();
        assertEquals(SquareDetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(post, opened.getIntExtra("id", 0));
        // Reading row 0 again re-lays the list, so the hidden mark reflects the row's updated
        // data.
        assertEquals(View.GONE, row(page(MsgCommentFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
        TestHost.Reply list = new TestHost.Reply();
        // The server also records the message as read, checked through isread of the first entry.
        MessageRequest.getNewCommentMessage(1, 1, 10, list);
        assertEquals(1, ((MessageNewMessageList) list.await().bean).data[0].isread);
    }

    // J40 branches: a reply to my comment opens its reply list, a new fan opens the user; each tap marks the row read
    @Test
    public void replyOpensTheReplyListAndNewFanOpensTheUser() {
        // b signs in last, so b is the one who publishes. Then a comments, and b replies to a's
        // comment and follows a.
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
        // The reply row shows a's original comment in #tv_square_comment.
        assertEquals("加油", text(reply, R.id.tv_square_comment));
        // On a reply row the tap is on #tv_comment_content; it opens the reply list with the
        // comment's id.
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
        // Unlike the post ids, the user's id is passed as a String extra.
        assertEquals(String.valueOf(Others.uid(b)), opened.getStringExtra("id"));
        assertEquals(View.GONE, row(page(MsgFunsFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
        // Both the fan row and the reply row must have lost their unread marks after their taps.
        assertEquals(View.GONE, row(page(MsgCommentFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
    }

    // J40: a mention shows on the @ page and opens the post
    @Test
    public void mentionOpensThePost() {
        LoginUser a = TestHost.signIn("13800150121", true);
        TestHost.signIn("13800150122", true);
        // Passing a to publish makes the post mention a, so it lands on a's @ page.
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

    // J41: a system notice (here: my report was received) shows on the notices page; its list is cached; a tap
    // marks it read and opens its target
    @Test
    public void systemNoticeOpensItsTargetAndGetsRead() {
        LoginUser a = TestHost.signIn("13800150131", true);
        TestHost.signIn("13800150132", true);
        int post = Others.publish("低价出售香烟");
        Others.as(a);
        // a reports the second user's post; the report id is used later to check the notice's
        // target.
        int report = Others.report(post, "卖烟广告", Arrays.asList("垃圾广告"));

        messageTab();
        View card = row(page(NotifMsgFragment.class), 0);
        assertEquals("系统通知", text(card, R.id.tv_title));
        assertEquals("举报已受理", text(card, R.id.tv_content));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_msg_unread).getVisibility());
        // the empty private-letter hint stays below the cards
        View hint = page(NotifMsgFragment.class).getView().findViewById(R.id.rl_base);
        View cards = page(NotifMsgFragment.class).getView().findViewById(R.id.recyclerView);
        // Row bottoms are measured inside the RecyclerView, so adding the list's top puts them in
        // the page's coordinates; the hint must begin at or below the bottom of the third card,
        // row 2.
        assertTrue(hint.getTop() >= row(page(NotifMsgFragment.class), 2).getBottom() + cards.getTop());

        card.findViewById(R.id.relativeLayout).performClick();
        SysNotifActivity notices = open(SysNotifActivity.class, nextStarted());
        View root = notices.getWindow().getDecorView();
        // The notices screen lists two notices, the report notice first.
        assertEquals(2, rows(root));
        assertEquals("举报已受理", text(row(root, 0), R.id.tv_title));
        assertEquals("欢迎加入", text(row(root, 1), R.id.tv_title));
        // The same two notices are stored in the local database for user a.
        assertEquals(2, DaoQueryUtils.getMsgList(Others.uid(a), 1).size());

        // The report notice opens ViolationDetActivity with the report's id as "id".
        row(root, 0).findViewById(R.id.relativeLayout).performClick();
        Intent opened = nextStarted();
        assertEquals(ViolationDetActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(report, opened.getIntExtra("id", 0));
        TestHost.settle();
        TestHost.laidOut(notices);
        assertEquals(View.GONE, row(root, 0).findViewById(R.id.iv_msg_unread).getVisibility());
        // After the screen settles and is laid out again, only the tapped notice loses its mark;
        // the other stays unread.
        assertEquals(View.VISIBLE, row(root, 1).findViewById(R.id.iv_msg_unread).getVisibility());
        TestHost.Reply status = new TestHost.Reply();
        MessageRequest.getNoticeMessageStatus(status);
        // The server's notice status is checked for normalStatus 1 after the tap.
        assertEquals(1, ((MessageNoticeMessageStatus) status.await().bean).data.normalStatus);
    }

    // J41: the shop notices list the shop's notices; a tap opens the shop. Offline, the notices show the cached page
    @Test
    public void shopNoticeOpensTheShopAndNoticesAreCachedForOffline() {
        LoginUser a = TestHost.signIn("13800150141", true);
        messageTab();
        // Row 1 on the notices page is the shop-notice card.
        View card = row(page(NotifMsgFragment.class), 1);
        assertEquals("商城通知", text(card, R.id.tv_title));
        card.findViewById(R.id.relativeLayout).performClick();
        ShopNotifActivity shop = open(ShopNotifActivity.class, nextStarted());
        View root = shop.getWindow().getDecorView();
        assertEquals("新品上架", text(row(root, 0), R.id.tv_title));
        row(root, 0).findViewById(R.id.relativeLayout).performClick();
        assertEquals(YouZanYunActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Settling here lets the shop list's load finish before the network is taken away.
        TestHost.settle();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the next screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        root = open(ShopNotifActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopNotifActivity.class))
                .getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_net).getVisibility());
        // Offline, the screen shows #tv_net and still lists the notice loaded before.
        assertEquals("新品上架", text(row(root, 0), R.id.tv_title));
        // Clears earlier intents, so a null result below can only mean the offline tap started
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(root, 0).findViewById(R.id.relativeLayout).performClick();
        assertNull("offline a tap opens nothing", nextStarted());
    }

    // J44 and the tab's "全部已读": the message tab's icon shows unread messages; marking all read clears it and
    // every page's marks; a new message shows again when the tab is tapped
    @Test
    public void unreadBadgeFollowsTheMessages() {
        LoginUser a = TestHost.signIn("13800150151", true);
        int post = Others.publish("戒烟第一周");
        LoginUser b = TestHost.signIn("13800150152", true);
        Others.comment(post, "一起加油");
        Others.follow(a);
        Others.as(a);

        messageTab();
        // With unread messages, the tab button's top icon is tab_msg.
        assertEquals(R.drawable.tab_msg, tabIcon());
        assertEquals(View.VISIBLE, row(page(MsgFunsFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());

        // "Mark all read" sets the icon back to tab_record and hides the marks on both the fans
        // page and the notices page.
        main.get().findViewById(R.id.tv_msg_all_read).performClick();
        TestHost.settle();
        assertEquals(R.drawable.tab_record, tabIcon());
        assertEquals(View.GONE, row(page(MsgFunsFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());
        assertEquals(View.GONE, row(page(NotifMsgFragment.class), 0).findViewById(R.id.iv_msg_unread).getVisibility());

        Others.as(b);
        Others.comment(post, "我也在戒");
        Others.as(a);
        // Leaving the tab and tapping it again makes the new comment from b switch the icon back
        // to tab_msg.
        main.get().findViewById(R.id.btn_square).performClick();
        main.get().findViewById(R.id.btn_record).performClick();
        TestHost.settle();
        assertEquals(R.drawable.tab_msg, tabIcon());
    }

    // J42: a push notice's code opens its screen (after the start registered the push service and the main screen
    // bound the account)
    @Test
    public void pushNoticeOpensTheScreenOfItsCode() {
        LoginUser a = TestHost.signIn("13800150161", true);
        // BootActivity runs before the main activity; afterwards the push service's account must
        // equal a's uid as a string.
        Robolectric.buildActivity(BootActivity.class).setup();
        TestHost.settle();
        main = Robolectric.buildActivity(TtcMainActivity.class).setup();
        TestHost.settle();
        assertEquals(String.valueOf(Others.uid(a)), PushServiceFactory.getCloudPushService().getAccount());
        // Clears the intents from starting both activities, so each nextStarted() below belongs to
        // one push.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Each entry is {code, expected activity, expected int extra "status" or null to skip that
        // check}; for example 103 and 104 both open SettlementActivity with status 2.
        Object[][] codes = {
                {101, PartnerActivity.class, null}, {102, SettlementActivity.class, 0}, {103, SettlementActivity.class, 2},
                {104, SettlementActivity.class, 2}, {107, SettlementActivity.class, 1}, {105, CommissionActivity.class, null},
                {106, CommissionActivity.class, null}, {201, YouZanYunActivity.class, null}, {202, YouZanYunActivity.class, null},
                {301, YouZanOrderActivity.class, null}, {305, YouZanOrderActivity.class, null},
                {401, StatistcsShareActivity.class, null}, {402, StatistcsShareActivity.class, null},
                {501, ViolationDetActivity.class, null}, {502, ViolationDetActivity.class, null}, {503, ViolationActivity.class, null}};
        for (Object[] c : codes) {
            // noticeType is a string, and extend is itself a JSON string; after Java and JSON
            // unescaping it reads {"id":7}.
            TestHost.push("{\"noticeType\":\"" + c[0] + "\",\"extend\":\"{\\\"id\\\":7}\"}");
            Intent opened = nextStarted();
            assertNotNull("code " + c[0], opened);
            assertEquals("code " + c[0], ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            if (c[2] != null) assertEquals("code " + c[0], c[2], opened.getIntExtra("status", -1));
            // Only ViolationDetActivity is checked for the id 7 taken from extend.
            if (c[1] == ViolationDetActivity.class) assertEquals(7, opened.getIntExtra("id", 0));
        }
    }

    // J42: a body without a known code, or without its keys, opens nothing
    @Test
    public void pushWithoutAKnownCodeOpensNothing() {
        TestHost.signIn("13800150171", true);
        Robolectric.buildActivity(BootActivity.class).setup();
        TestHost.settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // In order: an unknown code, no noticeType, no extend, and a body that is not JSON; none
        // may start an activity.
        for (String body : new String[]{"{\"noticeType\":\"999\",\"extend\":\"{\\\"id\\\":1}\"}",
                "{\"extend\":\"{\\\"id\\\":1}\"}", "{\"noticeType\":\"101\"}", "通知"}) {
            TestHost.push(body);
            assertNull(body, nextStarted());
        }
    }

    // a known code whose extend has no id, or a code that is not a number, opens nothing
    @Test
    public void pushWithoutAnIdOpensNothing() {
        TestHost.signIn("13800150175", true);
        Robolectric.buildActivity(BootActivity.class).setup();
        TestHost.settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A known code with an empty extend, then a non-numeric noticeType with an id; neither may
        // start an activity.
        for (String body : new String[]{"{\"noticeType\":\"501\",\"extend\":\"{}\"}",
                "{\"noticeType\":\"新消息\",\"extend\":\"{\\\"id\\\":1}\"}"}) {
            TestHost.push(body);
            assertNull(body, nextStarted());
        }
    }

    // J43: the author sees why the post was removed (three users reported it)
    @Test
    public void removedPostShowsWhy() {
        LoginUser a = TestHost.signIn("13800150181", true);
        int post = Others.publish("加微信买便宜烟");
        // Three other users each report the post with the same label.
        for (String phone : new String[]{"13800150182", "13800150183", "13800150184"}) {
            TestHost.signIn(phone, true);
            Others.report(post, "广告", Arrays.asList("垃圾广告"));
        }
        Others.as(a);
        Robolectric.buildActivity(BootActivity.class).setup();
        TestHost.settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Code 503 carries the removed post's id in extend and opens ViolationActivity.
        TestHost.push("{\"noticeType\":\"503\",\"extend\":\"{\\\"id\\\":" + post + "}\"}");
        ViolationActivity removed = open(ViolationActivity.class, nextStarted());
        assertEquals("违规通知", ((TextView) removed.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) removed.findViewById(R.id.tv_square_content)).getText().toString().contains("加微信买便宜烟"));
        // The reason line names the reporters' label after its fixed prefix.
        assertEquals("删除原因:被多位用户举报：垃圾广告", ((TextView) removed.findViewById(R.id.tv_reason)).getText().toString());
        assertFalse(((TextView) removed.findViewById(R.id.tv_time)).getText().toString().isEmpty());
    }

    // J43: a report's notice shows the report: labels, text, evidence pictures, and the reported post or account
    @Test
    public void reportNoticeShowsThePostOrTheAccountReported() {
        LoginUser a = TestHost.signIn("13800150191", true);
        int post = Others.publish("来这里买烟");
        TestHost.signIn("13800150192", true);
        String base = MyApiConfig.BASE_URL;
        // The post report carries two labels, a text and three image URLs built on BASE_URL.
        int postReport = Others.report(post, "卖烟", Arrays.asList("垃圾广告", "违法违规"),
                base + "files/img/topic1.png", base + "files/img/topic2.png", base + "files/img/topic3.png");
        TestHost.Reply r = new TestHost.Reply();
        // A second report, this time against a's account, with one label; its returned data is the
        // report id as a number string.
        AccountRequest.sendReport(0, Others.uid(a), 2, JsonUtils.getReportLabel(Arrays.asList("人身攻击")), "骂人", null, r);
        int userReport = Integer.parseInt(((SquareSqaReport) r.await().bean).data);

        ViolationDetActivity det = open(ViolationDetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViolationDetActivity.class).putExtra("id", postReport));
        assertEquals(2, ((GridView) det.findViewById(R.id.gv_label)).getAdapter().getCount());
        assertEquals("卖烟", ((TextView) det.findViewById(R.id.tv_report_content)).getText().toString());
        assertEquals(2, ((GridView) det.findViewById(R.id.gridView)).getAdapter().getCount()); // two cells and the count
        // #tv_picture_num shows the full picture count of 3.
        assertEquals("3", ((TextView) det.findViewById(R.id.tv_picture_num)).getText().toString());
        assertTrue(((TextView) det.findViewById(R.id.tv_square_content)).getText().toString().contains("来这里买烟"));
        // A post report hides the account block; the account report below shows it instead.
        assertEquals(View.GONE, det.findViewById(R.id.rl_account).getVisibility());

        det = open(ViolationDetActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViolationDetActivity.class).putExtra("id", userReport));
        assertEquals(View.VISIBLE, det.findViewById(R.id.rl_account).getVisibility());
        assertEquals(a.user.nickname, ((TextView) det.findViewById(R.id.tv_name)).getText().toString());
        // a has no signature, so the sign line shows the default text.
        assertEquals("这个人很懒，什么都没有留下", ((TextView) det.findViewById(R.id.tv_sign)).getText().toString());
    }
}
