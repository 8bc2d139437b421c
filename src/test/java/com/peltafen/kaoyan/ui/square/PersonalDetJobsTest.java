/*
 * Drives the user page screen under Robolectric against a shared test server. The owner publishes
 * two posts, and a second user then opens the owner's page and checks following, messaging and
 * reporting. The owner then reaches their own page from Main and deletes the newest post. The
 * Square helpers switch users, publish posts and read toasts and rows. Each check pairs the screen
 * with the server's answer.
 */
package com.peltafen.kaoyan.ui.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J35 a user's page (another's: follow, message, report) and one's own (from Main: delete a post). */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    private static PersonalDetActivity open(Intent intent) {
        // The frame clock is set before the activity is built, and a settle follows so the page's
        // requests have answered before it is read.
        Square.framesOnTheClock();
        PersonalDetActivity page = Robolectric.buildActivity(PersonalDetActivity.class, intent).setup().get();
        Square.settle();
        return page;
    }

    @Test
    public void anotherUsersPageAndDeletingOwnPost() {
        int owner = Square.user("13800140091");
        Square.post("第一条", null, null, null);
        int second = Square.post("第二条", null, null, null);

        Square.user("13800140092");
        // The page takes the user id as a String extra.
        PersonalDetActivity other = open(new Intent().putExtra("id", String.valueOf(owner)));
        assertEquals("用户00140091", other.tvName.getText().toString());
        assertEquals(2, other.squareAdapter.getItemCount());
        Square.click(other, R.id.tv_atten);
        assertEquals(Square.string(R.string.tips_user_attention_success), Square.toast());
        assertEquals(Square.string(R.string.followed), other.tvAtten.getText().toString());
        Square.click(other, R.id.tv_send);
        assertEquals(Square.string(R.string.tips_dev), Square.toast());
        // The report entry is the popup's tv_name row. The screen it starts carries status 2 and
        // the reported user's id.
        Square.click(other, R.id.iv_report);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_name).performClick();
        Intent report = shadowOf(other).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("status", 0));
        assertEquals(owner, report.getIntExtra("id", 0));

        // Switching back to the owner before building Main makes the personal tab lead to the
        // owner's own page.
        Square.user("13800140091");
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        Square.settle();
        Square.click(main, R.id.btn_personal);
        Square.click(main, R.id.ll_send);
        PersonalDetActivity mine = open(shadowOf(main).getNextStartedActivity());
        // On one's own page the bottom bar with follow and message is hidden.
        assertEquals(View.GONE, mine.llBottom.getVisibility());
        // Row 0 holds the newest post, so the later of the two posts is the one deleted.
        View newest = Square.row(mine.mRecyclerView, 0);
        assertEquals("第二条", Square.text(newest, R.id.tv_content));
        Square.click(newest, R.id.iv_delete);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0); // 删除
        Square.settle();
        assertEquals("删除成功", Square.toast());
        assertEquals(1, mine.squareAdapter.getItemCount());
        // The post count in the heading drops from 2 to 1 along with the adapter.
        assertEquals(Square.string(R.string.ta_send) + "(1)", mine.tvSendNum.getText().toString());
        TestHost.Reply posts = new TestHost.Reply();
        // The server is asked directly for the owner's posts, and one must remain.
        SquareRequest.getDynamList(4, 1, 10, null, owner, null, posts);
        assertEquals(1, ((SquareGetDynamList) Square.await(posts).bean).data.list.length);
    }
}
