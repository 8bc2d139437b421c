/*
 * Drives the statistics detail screen and the share-card screen under Robolectric against a test
 * server that is started once for the class. Each test signs in with its own number, seeds data
 * through the same requests the app uses (a daily target, uploaded smoking sessions), builds the
 * activity, lets pending work settle, then reads the figures off the views. The helpers turn a
 * short session spec into upload JSON, find the day, week or month page inside the pager, and read
 * texts and summary cells from adapter views. Data must be stored before the activity is built,
 * and a settle follows every action so that server replies reach the views before anything is
 * asserted.
 */
package com.peltafen.kaoyan.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** J22 statistics by day, week and month (StatistcsDetActivity); J23 today's card (StatistcsShareActivity). */
@RunWith(RobolectricTestRunner.class)
public class StatistcsJobsTest {
    /**
     * Runs once before any test in the class, so all four tests share one server; each signs in
     * with a different number and therefore reads only its own uploads.
     */
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    /** The device's records reach the server the way DeviceFragment uploads them (Smoke/smoke). */
    private static void upload(LocalDate day, String... sessions) {
        // Builds the JSON array by hand; b.length() > 1 means an object is already there, so
        // commas fall only between objects. Example: "01:00-01:03 2 7" splits into [01:00, 01:03,
        // 2, 7] and yields start_time "<day> 01:00:00", end_time "<day> 01:03:00", cigarette_count
        // 2, puff_count 7, where LocalDate prints as yyyy-MM-dd.
        StringBuilder b = new StringBuilder("[");
        for (String s : sessions) { // "HH:mm-HH:mm cigarettes puffs"
            // The character class splits on either a hyphen or a space, so one regex separates the
            // times from the counts.
            String[] p = s.split("[- ]");
            if (b.length() > 1) b.append(',');
            b.append("{\"device_mac\":\"AA:BB:CC:00:13:02\",\"start_time\":\"").append(day).append(' ').append(p[0])
                    .append(":00\",\"end_time\":\"").append(day).append(' ').append(p[1]).append(":00\",\"cigarette_count\":")
                    .append(p[2]).append(",\"puff_count\":").append(p[3]).append('}');
        }
        // Waiting on the reply makes sure the records are stored before the screen that reads them
        // is built.
        TestHost.Reply r = new TestHost.Reply();
        SmokeRequest.getUploadSmokeData(b.append(']').toString(), r);
        r.await();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view so ids anywhere in the window are found, including the title
     * bar that holds tv_title.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Expected texts are resolved from the app's resources so the assertions follow whatever
     * strings the app ships.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The day page, or the week or month page (both from layout_week: the month bars read "12月"). */
    private static View page(Activity a, int which) {
        // Pages are matched by content, not by pager position: the day page is the only one with
        // tv_minute, and week and month share a layout, so the first bar's label ending in "月"
        // marks the month page. Each bar row comes from adapter.getView with no recycled view, so
        // it is inflated fresh. A page that is not found ends in an AssertionError naming the
        // requested index.
        ViewGroup pager = a.findViewById(R.id.viewPage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (p.findViewById(R.id.tv_minute) != null) {
                if (which == 0) return p;
                continue;
            }
            GridView bars = p.findViewById(R.id.gridView);
            boolean month = text(bars.getAdapter().getView(0, null, bars), R.id.tv_date).endsWith("月");
            if (month == (which == 2)) return p;
        }
        throw new AssertionError("no page " + which);
    }

    /** The summary cell (total, daily average, maximum, minimum) of a week or month page. */
    private static View cell(View page, int i) {
        // Index 0 is the total and index 2 the maximum, following the order total, daily average,
        // maximum, minimum; the row is built fresh from the adapter and does not depend on layout.
        GridView use = page.findViewById(R.id.gv_use);
        return use.getAdapter().getView(i, null, use);
    }

    @Test
    public void statisticsByDayWeekAndMonth() {
        TestHost.signIn("13800130201", true);
        TestHost.Reply goal = new TestHost.Reply();
        // A target of 10 fixes the scale of the day bars: a bar's progress is the day's cigarettes
        // over this target, as a percentage.
        SmokeRequest.setSmokeTarget(10, goal);
        goal.await();
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        // Today gets 3 + 4 = 7 minutes and 2 + 1 = 3 cigarettes; yesterday gets 6 minutes and 1
        // cigarette. Every assertion below is built from these figures.
        upload(today, "01:00-01:03 2 7", "02:00-02:04 1 4");
        upload(yesterday, "09:00-09:06 1 3");

        Activity a = Robolectric.buildActivity(StatistcsDetActivity.class).setup().get();
        // Lets the statistics requests finish so the pages are filled before they are read.
        TestHost.settle();

        // 日：今天在前，柱高 = 支数 / 目标(10)
        View day = page(a, 0);
        assertEquals("今天", text(a, R.id.tv_title));
        // tv_minute carries the day's total minutes (7) and tv_ke its cigarettes (3).
        assertEquals("7", text(day, R.id.tv_minute));
        assertEquals("3", text(day, R.id.tv_ke));
        GridView bars = day.findViewById(R.id.gridView);
        assertEquals(7, bars.getAdapter().getCount());
        // Bar 0 is today: 3 cigarettes over the target of 10 gives progress 30.
        assertEquals(30, ((ProgressBar) bars.getAdapter().getView(0, null, bars).findViewById(R.id.progress)).getProgress());
        ListView logs = day.findViewById(R.id.listView);
        assertEquals(2, logs.getAdapter().getCount());
        // The log rows run in time order, so the 01:00 session comes first.
        assertEquals("01:00-01:03", text(logs.getAdapter().getView(0, null, logs), R.id.tv_time));

        // Tapping bar 1 selects yesterday, and the same page, bars and list update in place: the
        // title becomes yesterday's ISO date, with 6 minutes, 1 cigarette and one log row.
        bars.performItemClick(bars.getChildAt(1), 1, 1);
        assertEquals(yesterday.toString(), text(a, R.id.tv_title));
        assertEquals("6", text(day, R.id.tv_minute));
        assertEquals("1", text(day, R.id.tv_ke));
        assertEquals(1, logs.getAdapter().getCount());

        // 周、月：总计、日均、最多、最少，由服务器从记录算出
        boolean sameWeek = !yesterday.isBefore(today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
        // Comparing months alone is enough because yesterday is a single day back; the first of a
        // month, including the first of January, always gives a different month.
        boolean sameMonth = yesterday.getMonth() == today.getMonth();
        // Switching to the week view fetches new data, so the settle has to come before the cells
        // are read.
        a.findViewById(R.id.btn_week).performClick();
        TestHost.settle();
        assertEquals("本周", text(a, R.id.tv_title));
        View total = cell(page(a, 1), 0);
        assertEquals(string(R.string.total_use), text(total, R.id.tv_name));
        assertEquals(sameWeek ? "4" : "3", text(total, R.id.tv_ke));
        assertEquals(sameWeek ? "13" : "7", text(total, R.id.tv_mintue));
        // The maximum cell names today because today's 3 cigarettes beat yesterday's 1.
        assertEquals(today.toString(), text(cell(page(a, 1), 2), R.id.tv_date));

        a.findViewById(R.id.btn_month).performClick();
        TestHost.settle();
        assertEquals("本月", text(a, R.id.tv_title));
        // The month total is 4 cigarettes when yesterday is in the same month, otherwise only
        // today's 3.
        assertEquals(sameMonth ? "4" : "3", text(cell(page(a, 2), 0), R.id.tv_ke));
        assertEquals(today.toString(), text(cell(page(a, 2), 2), R.id.tv_date));
    }

    @Test
    public void expiredSessionShowsErrorOrSendsToLogin() {
        TestHost.signIn("13800130202", true);
        // Replacing the stored token makes the server reject the following requests as an expired
        // session.
        GjhySpUtils.saveSP(R.string.sp_token, "expired");

        // 统计详情：日数据失败 → 提示服务器的话、错误页
        Activity det = Robolectric.buildActivity(StatistcsDetActivity.class).setup().get();
        TestHost.settle();
        // The toast carries the server's own message, and the screen falls back to its error page.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.error_view_hint), text(det, R.id.tv_base_content));

        // 分享卡片：-2 → 登录页
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(StatistcsShareActivity.class).setup();
        TestHost.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On the share screen the failure leads to the login screen instead of an error page.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void saveAndShareTodaysCard() {
        TestHost.signIn("13800130203", true);
        TestHost.Reply target = new TestHost.Reply();
        // A target of 1 against today's 3 cigarettes makes the warning cell show target 1 and an
        // excess of 2.
        SmokeRequest.setSmokeTarget(1, target);
        target.await();
        upload(LocalDate.now(), "01:00-01:03 2 7", "02:00-02:04 1 4");

        Activity a = Robolectric.buildActivity(StatistcsShareActivity.class).setup().get();
        TestHost.settle();

        // The default nickname ends in the last eight digits of the sign-in number 13800130203.
        assertEquals("用户00130203", text(a, R.id.tv_nick));
        // One day with records and 2 + 1 = 3 cigarettes in total.
        assertEquals("您已坚持记录1天，累计吸烟3支", text(a, R.id.tv_des));
        GridView today = a.findViewById(R.id.gv_day);
        View warn = today.getAdapter().getView(1, null, today);
        assertEquals(string(R.string.smoke_warn), text(warn, R.id.tv_name));
        assertEquals("1", text(warn, R.id.tv_mintue)); // 目标
        assertEquals("2", text(warn, R.id.tv_ke));     // 超出

        // Saving writes the card as a PNG into the screenshot folder. The later count of one
        // requires that folder to hold nothing else at this point.
        a.findViewById(R.id.iv_save).performClick();
        TestHost.settle();
        assertEquals(string(R.string.tips_picture_save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(FileUtils.getGjhyScreenshotFolderPath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

        a.findViewById(R.id.iv_qq).performClick();
        TestHost.settle();
        assertEquals(string(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());
        // Resetting the toast history ensures that the next assertion sees a toast raised by the
        // Weibo tap, not the one left by the QQ tap.
        ShadowToast.reset();
        a.findViewById(R.id.iv_wb).performClick();
        TestHost.settle();
        assertEquals(string(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstShareTapOnlyCapturesAndDeniedStorageAsksAgain() {
        // Nothing is uploaded here; the card only needs to be shown and captured.
        TestHost.signIn("13800130204", true);
        Activity a = Robolectric.buildActivity(StatistcsShareActivity.class).setup().get();
        TestHost.settle();

        // 还没有截图：第一次点分享只截图，第二次才分享
        a.findViewById(R.id.iv_qq_space).performClick();
        TestHost.settle();
        // Null means no toast of any kind followed the first tap.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(FileUtils.getGjhyScreenshotFolderPath()).listFiles().length);
        a.findViewById(R.id.iv_qq_space).performClick();
        TestHost.settle();
        assertEquals(string(R.string.tips_share_success), ShadowToast.getTextOfLatestToast());

        // 拒绝存储权限：保存时再问，"不允许" 关闭页面
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        a.onRequestPermissionsResult(code, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestHost.settle();
        a.findViewById(R.id.iv_save).performClick();
        TestHost.settle(); // ButterKnife takes the next click only after the main looper ran
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog's buttons are found by their visible text because the test has no ids for
        // them.
        clickText(ask.getWindow().getDecorView(), string(R.string.not_allow));
        assertTrue(a.isFinishing());
    }

    /**
     * Walks the tree depth first and clicks every shown TextView whose text matches. The return
     * stops only the current branch, so a second matching sibling would also be clicked.
     * contentEquals compares against any CharSequence, including styled text, and isShown requires
     * the view and all its ancestors to be visible.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
