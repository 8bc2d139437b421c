/*
 * Checks the record page on the home tab against the test server. Sessions are uploaded through
 * upload(), the main activity is opened on its home tab with openHome(), and the RecordFragment's
 * view is found by recordPage() among DeviceFragment's child fragments. The tests assert the
 * summary line, the three-row log list, the counts kept in preferences, the empty state for a day
 * without logs, and the move to the login screen when a reload meets a rejected token. Each test
 * signs in with its own phone number on the one server started for the class.
 */
package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.record.StatistcsDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** J21: today's record on the home tab's third page (RecordFragment). */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /** The device's records reach the server the way DeviceFragment uploads them (Smoke/smoke). */
    static void upload(LocalDate day, String... sessions) {
        // Builds the JSON array by hand. A comma is added only once the builder holds more than
        // "[", so the first object has none.
        StringBuilder b = new StringBuilder("[");
        for (String s : sessions) { // "HH:mm-HH:mm cigarettes puffs"
            // Splits on '-' or space: "04:00-04:05 2 8" gives ["04:00", "04:05", "2", "8"], which
            // becomes start "<day> 04:00:00", end "<day> 04:05:00", cigarette_count 2 and
            // puff_count 8.
            String[] p = s.split("[- ]");
            if (b.length() > 1) b.append(',');
            // Every session gets the same device_mac; day prints in LocalDate's yyyy-MM-dd form.
            b.append("{\"device_mac\":\"AA:BB:CC:00:13:01\",\"start_time\":\"").append(day).append(' ').append(p[0])
                    .append(":00\",\"end_time\":\"").append(day).append(' ').append(p[1]).append(":00\",\"cigarette_count\":")
                    .append(p[2]).append(",\"puff_count\":").append(p[3]).append('}');
        }
        TestHost.Reply r = new TestHost.Reply();
        SmokeRequest.getUploadSmokeData(b.append(']').toString(), r);
        // Waits for the server's reply, so the records exist before any screen loads them.
        r.await();
    }

    private static TtcMainActivity openHome() {
        // setup() takes the activity to resumed; the first settle lets its start-up requests
        // answer before the home tab is tapped.
        TtcMainActivity main = Robolectric.buildActivity(TtcMainActivity.class).setup().get();
        TestHost.settle();
        main.findViewById(R.id.btn_home).performClick();
        TestHost.settle();
        return main;
    }

    private static View recordPage(TtcMainActivity main) {
        // RecordFragment is a child of DeviceFragment, so the top-level fragments are searched
        // first and then each DeviceFragment's children; the test fails with an AssertionError if
        // none is found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DeviceFragment)) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof RecordFragment) return c.getView();
            }
        }
        throw new AssertionError("no RecordFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void todayRecordShowsCountDurationAndLatestThreeLogs() {
        TestHost.signIn("13800130101", true);
        TestHost.Reply goal = new TestHost.Reply();
        // Stores a goal of 10 on the server; the page is later expected to copy it into
        // sp_smoke_goal_num.
        SmokeRequest.setSmokeTarget(10, goal);
        goal.await();
        LocalDate today = LocalDate.now();
        // Four sessions today: 1+1+1+2 = 5 cigarettes and 2+3+4+5 = 14 minutes, which is what the
        // summary line must show.
        upload(today, "01:00-01:02 1 5", "02:00-02:03 1 6", "03:00-03:04 1 7", "04:00-04:05 2 8");

        TtcMainActivity main = openHome();
        View page = recordPage(main);

        assertEquals("今日已使用5颗，共14分钟", text(page, R.id.tv_number));
        ListView logs = page.findViewById(R.id.listView);
        // Only three of the four sessions are listed, and the first row is the latest one,
        // 04:00-04:05.
        assertEquals(3, logs.getAdapter().getCount());
        View first = logs.getAdapter().getView(0, null, logs);
        assertEquals("04:00-04:05", text(first, R.id.tv_time));
        assertEquals(5, GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0));
        assertEquals(10, GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0));

        // With more logs than rows shown, #tv_more is visible and opens StatistcsDetActivity.
        View more = page.findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StatistcsDetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noLogsTodayShowsEmptyViewAndKeepsStoredCounts() {
        TestHost.signIn("13800130102", true);
        // The only session is yesterday's, so today has no logs; the stored count is preset to 7
        // beforehand.
        upload(LocalDate.now().minusDays(1), "09:00-09:06 3 9");
        GjhySpUtils.saveSP(R.string.sp_smoke_already_num, 7);

        View page = recordPage(openHome());

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_base).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.view_no_smoke_data), text(page, R.id.tv_base_content));
        assertEquals(View.GONE, page.findViewById(R.id.listView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_head).getVisibility());
        // The empty day leaves the count of 7 as it was instead of overwriting it with zero.
        assertEquals(7, GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0));
    }

    @Test
    public void expiredSessionOnReloadSendsUserToLogin() {
        TestHost.signIn("13800130103", true);
        TtcMainActivity main = openHome();
        // Clears the intents from opening the activity, so the next one read is caused by the
        // reload.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The stored token is replaced with one the server rejects, so the reload's request fails
        // on authorisation.
        GjhySpUtils.saveSP(R.string.sp_token, "expired");

        EventBus.getDefault().post(new MessageEvent("action_tab_record")); // what the pull to refresh posts
        TestHost.settle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting LoginActivity, the main activity finishes and the record page shows the
        // error hint.
        assertTrue(main.isFinishing());
        View page = recordPage(main);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_view_hint), text(page, R.id.tv_base_content));
    }
}
