/*
 * Drives the device tab's function list in a Robolectric main activity, using a shared test server
 * and the simulated device from DeviceStandIn. The tests check that the session length and the
 * daily goal reach the device, the server and shared preferences, and that they are refused when
 * the device is not ready or a goal is already set. Each test builds its screen through tab(),
 * taps rows with tapItem() and reads their description texts with describe(). The server starts
 * once for the class, and close() runs DeviceTab.close() after every test.
 */
package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import device.DeviceStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device tab's function list (DiscoverFragment): J17 session length, J18 daily goal. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    /**
     * Runs once for the whole class, and every test signs in with its own phone number.
     */
    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        DeviceTab.close();
    }

    private static TtcMainActivity tab(String phone, boolean deviceOn) {
        DeviceTab.user(phone);
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        if (!deviceOn) TestHost.device("off");
        TtcMainActivity main = DeviceTab.main();
        if (deviceOn) DeviceTab.connected();
        return main;
    }

    private static ListView list(TtcMainActivity main) {
        // Looks the DiscoverFragment up again on every call and returns its #listView, so the list
        // always comes from the fragment as it is now.
        return DeviceTab.fragment(main, DiscoverFragment.class).getView().findViewById(R.id.listView);
    }

    private static void tapItem(TtcMainActivity main, int position) {
        ListView list = list(main);
        // performItemClick needs a row view, so a fresh one is built from the adapter, and
        // position is passed as both the position and the id; TestHost.settle() runs before the
        // caller reads toasts or dialogs.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        TestHost.settle();
    }

    private static String describe(TtcMainActivity main, int position) {
        ListView list = list(main);
        // Builds the row with a null convertView, so the text comes from the adapter's current
        // data and not from a row already on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_describe)).getText().toString();
    }

    /** J17: 8 minutes go to the device, the list and the toast say 8. */
    @Test
    public void sessionLengthGoesToTheDevice() {
        // Row 0 is the session length and starts at 4 minutes.
        TtcMainActivity main = tab("13800120401", true);
        assertEquals("当前设置4分钟", describe(main, 0));
        tapItem(main, 0);
        DeviceTab.dialog().findViewById(R.id.btn_8).performClick();
        DeviceTab.run(1);
        assertEquals(8, DeviceStandIn.get().getSessionMinutes());
        assertEquals("吸烟时长已设置为8分钟", ShadowToast.getTextOfLatestToast());
        assertEquals("当前设置8分钟", describe(main, 0));
        // The default of 4 differs from the expected 8, so a preference that was never written
        // fails this check.
        assertEquals(8, GjhySpUtils.getInt(R.string.sp_dev_work_length, 4));
    }

    /** J17 checks: not connected, then a session running: the length stays. */
    @Test
    public void sessionLengthWaitsForAConnectedIdleDevice() {
        // The device is off, so the first tap is refused with the connect-first toast.
        TtcMainActivity main = tab("13800120402", false);
        tapItem(main, 0);
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());

        TestHost.device("on");
        DeviceTab.connected();
        // The device is connected and then put into a running session, with one step so the app
        // sees it; the tap is then refused and the length stays at 4.
        TestHost.device("work on");
        DeviceTab.run(1);
        tapItem(main, 0);
        assertEquals("设备工作中，暂不能设置吸烟时长", ShadowToast.getTextOfLatestToast());
        assertEquals(4, DeviceStandIn.get().getSessionMinutes());
    }

    /**
     * J18: the goal picker shows the server's goal texts (loaded by the main screen), the goal is saved on the
     * server and sent to the device; a second goal is refused.
     */
    @Test
    public void dailyGoalIsSetOnceOnTheServerAndTheDevice() {
        TtcMainActivity main = tab("13800120403", true);
        // Row 1 is the daily goal and reads as unset before anything is chosen.
        assertEquals("未设置", describe(main, 1));
        tapItem(main, 1);
        // The first confirm leads from the picker to a second dialog whose #tv_num shows the
        // chosen goal of 15; the second confirm commits it.
        DeviceTab.tapDialog(R.id.btn_sure);
        assertEquals("每天不超过15支", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_num)).getText().toString());
        DeviceTab.tapDialog(R.id.btn_sure);
        assertEquals("每日15颗", describe(main, 1));
        TestHost.Reply today = new TestHost.Reply();
        // Reads the goal back from the server's today data, independent of the UI.
        SmokeRequest.getTodayData(today);
        assertEquals(15, ((TodayUserSmokeData) today.await().bean).data.target_cigarette_count);

        assertFalse(DeviceStandIn.get().isTargetSet());
        // The goal is not on the device right after saving; up to 6 device steps are allowed
        // before isTargetSet must hold.
        DeviceTab.runUntil("the goal reaches the device", 6, DeviceStandIn.get()::isTargetSet);
        DeviceTab.run(1);
        assertEquals("控烟目标设置成功", ShadowToast.getTextOfLatestToast());
        // After the device accepts the goal, sp_smoke_targt reads 0, with 0 also as the default.
        assertEquals(0, GjhySpUtils.getInt(R.string.sp_smoke_targt, 0));

        // A second tap on the goal row only shows a toast, and no dialog is left showing.
        tapItem(main, 1);
        assertEquals("已设置控烟目标", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
