/*
 * Robolectric tests of the bound-devices screen, TtcDevListActivity. Each test signs in its own
 * number through DeviceTab and sets up bound devices either on the server (bindOnServer) or only
 * in the phone's database (localRow). It then opens the screen, reads its device rows through
 * rows() and drives the edit, tick, unbind, switch or version taps. The results are checked in the
 * toasts, the local database, the shared preferences, the DeviceStandIn link state and the
 * server's device list. One server is started for the whole class, and DeviceTab.close runs after
 * every test.
 */
package com.peltafen.kaoyan.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.UserDevices;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.ui.home.DeviceTab;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import device.DeviceStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13 (and the J14 check of the list's version button): the bound devices screen, TtcDevListActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, so every test talks to the same server, and records from
        // earlier tests stay there.
        TestHost.startServer();
    }

    @After
    public void close() {
        // As an @After method this runs after each test, including one that failed an assertion.
        DeviceTab.close();
    }

    /** The list's device rows, top first. */
    private static List<View> rows(TtcDevListActivity screen) {
        // Each call runs DeviceTab.run(1) before it counts children, so the list is read fresh
        // every time and never from an earlier result.
        DeviceTab.run(1);
        ViewGroup list = screen.findViewById(R.id.xrecyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a tv_status view count as device rows; any other child of the
            // recycler view is skipped, so index 0 is the topmost device.
            if (list.getChildAt(i).findViewById(R.id.tv_status) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Casts to TextView, so an id that names another kind of view throws ClassCastException, and
     * an id missing from the view throws NullPointerException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A bound device the way the bind screen stores it. */
    private static void localRow(int uid, String mac, String name) {
        // Writes straight into the local database through DaoInsertUtils and never calls the
        // server, so the server has no record of these devices.
        AppBleBindInfo info = new AppBleBindInfo();
        info.setUserID(uid);
        info.setAddress(mac);
        info.setDeviceName(name);
        info.setUploadStatus(2);
        info.setVersion("");
        info.setVersionCode("0");
        info.setCreateDate("2024-03-01");
        info.setUpdateDate("2024-03-01");
        DaoInsertUtils.insertAppDevice(info);
    }

    /**
     * J13: two bound devices (the connected one first); edit, tick all, unbind: the server and the phone forget
     * both, the link drops, the gear and time-sync flags are cleared.
     */
    @Test
    public void editTickAllAndUnbindForgetsTheDevices() {
        LoginUser user = DeviceTab.user("13800120501");
        DeviceTab.bindOnServer(DeviceTab.OTHER_MAC, "卧室的烟");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.main();
        DeviceTab.connected();
        // Model type 3 is stored here so that the -1 read at the end, the default of getInt, shows
        // the unbind removed it.
        GjhySpUtils.saveModelType(3);
        // Precondition: connecting set the time-sync flag, so the false read after unbinding
        // proves the unbind cleared it rather than it never being set.
        assertTrue(GjhySpUtils.getBoolean(R.string.sp_synchronization_time, false));

        TtcDevListActivity screen = DeviceTab.open(TtcDevListActivity.class, null);
        List<View> rows = rows(screen);
        // The default device was bound second, yet it is row 0 because the connected device is
        // listed first.
        assertEquals(2, rows.size());
        assertEquals(DeviceStandIn.DEFAULT_NAME, text(rows.get(0), R.id.tv_name));
        assertEquals("已连接", text(rows.get(0), R.id.tv_status));
        assertEquals("卧室的烟", text(rows.get(1), R.id.tv_name));
        assertEquals("未连接", text(rows.get(1), R.id.tv_status));

        DeviceTab.click(screen.findViewById(R.id.tv_edit));
        assertEquals("取消", text(screen.getWindow().getDecorView(), R.id.tv_edit));
        // The iv_check inside rl_bottom is the tick-all box; the rows have their own iv_check
        // views.
        DeviceTab.click(screen.findViewById(R.id.rl_bottom).findViewById(R.id.iv_check));
        DeviceTab.click(screen.findViewById(R.id.btn_unbind));
        DeviceTab.tapDialog(R.id.btn_sure);
        DeviceTab.run(1);
        // showedToast matches any toast shown, while getTextOfLatestToast reads only the last one,
        // so the success toast came first and the lost-link toast after it.
        assertTrue(ShadowToast.showedToast("设备解绑成功"));
        assertEquals("the main screen tells of the link it lost", "连接已断开", ShadowToast.getTextOfLatestToast());
        assertEquals("设备解绑成功", DeviceTab.spoken(screen));
        // Both local rows are gone for this uid, not only the ticked-visible ones.
        assertEquals(0, DaoQueryUtils.getAppBleList(user.user.uid).size());
        assertFalse(DeviceStandIn.get().isConnected());
        assertEquals(-1, GjhySpUtils.getInt(R.string.sp_model_type, -1));
        assertFalse(GjhySpUtils.getBoolean(R.string.sp_synchronization_time, false));
        assertEquals("暂无设备", text(screen.getWindow().getDecorView(), R.id.tv_base_content));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_edit).getVisibility());

        TestHost.Reply devices = new TestHost.Reply();
        AccountRequest.getUserDevice(devices);
        // The server's own device list for this user comes back with a null devices field.
        assertNull(((UserDevices) devices.await().bean).devices);
    }

    /** J13: a second bound device in range; a tap on its row and the confirmation switch the link to it. */
    @Test
    public void aTapSwitchesToTheOtherDeviceInRange() {
        DeviceTab.user("13800120504");
        DeviceTab.bindOnServer(DeviceStandIn.SECOND_ADDRESS, DeviceStandIn.SECOND_NAME);
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.main();
        DeviceStandIn first = DeviceTab.connected();
        // The second device is installed only after the first is connected, so the first keeps the
        // link and the second is merely in range.
        DeviceStandIn second = DeviceStandIn.installSecond(ApplicationProvider.getApplicationContext());

        TtcDevListActivity screen = DeviceTab.open(TtcDevListActivity.class, null);
        DeviceTab.run(3);
        View other = rows(screen).get(1);
        assertEquals(DeviceStandIn.SECOND_NAME, text(other, R.id.tv_name));
        // "连接" marks a device in range that can be tapped to connect, unlike "未连接" for the bound
        // device that is out of range in the first test.
        assertEquals("连接", text(other, R.id.tv_status));
        DeviceTab.click(other.findViewById(R.id.rl_dev));
        DeviceTab.tapDialog(R.id.btn_sure);
        DeviceTab.run(3);
        assertTrue(ShadowToast.showedToast("设备切换成功"));
        assertTrue(second.isConnected());
        assertFalse(first.isConnected());
        // After the switch the second device moves to row 0, since the connected device is always
        // listed first.
        assertEquals(DeviceStandIn.SECOND_NAME, text(rows(screen).get(0), R.id.tv_name));
        assertEquals("已连接", text(rows(screen).get(0), R.id.tv_status));
    }

    /**
     * J13 checks: nothing ticked, nothing happens; devices the server no longer has for this user (-15) are still
     * removed from the phone.
     */
    @Test
    public void unbindWithNothingTickedOrUnknownToTheServer() {
        LoginUser user = DeviceTab.user("13800120502");
        localRow(user.user.uid, DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        localRow(user.user.uid, DeviceTab.OTHER_MAC, "卧室的烟");
        TtcDevListActivity screen = DeviceTab.open(TtcDevListActivity.class, null);
        assertEquals(2, rows(screen).size());

        DeviceTab.click(screen.findViewById(R.id.tv_edit));
        // Resetting the dialog record makes the null check below prove that this unbind tap opened
        // no dialog at all.
        ShadowDialog.reset();
        DeviceTab.click(screen.findViewById(R.id.btn_unbind));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, DaoQueryUtils.getAppBleList(user.user.uid).size());

        // Only one of the two rows is ticked; although the server holds neither device, the
        // confirmed unbind still removes that row locally.
        DeviceTab.click(rows(screen).get(1).findViewById(R.id.iv_check));
        DeviceTab.click(screen.findViewById(R.id.btn_unbind));
        DeviceTab.tapDialog(R.id.btn_sure);
        DeviceTab.run(1);
        List<AppBleBindInfo> left = DaoQueryUtils.getAppBleList(user.user.uid);
        assertEquals(1, left.size());
        assertEquals(1, rows(screen).size());
    }

    /** J14 check from the list: the connected device already runs the newest firmware. */
    @Test
    public void theConnectedDeviceHasTheNewestFirmware() {
        DeviceTab.user("13800120503");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.main();
        DeviceTab.connected();

        TtcDevListActivity screen = DeviceTab.open(TtcDevListActivity.class, null);
        View row = rows(screen).get(0);
        // The row shows the firmware version reported by the connected device.
        assertEquals("固件版本：V1.0.2", text(row, R.id.tv_version));
        assertEquals("检查新版本", text(row, R.id.btn_version));
        DeviceTab.click(row.findViewById(R.id.btn_version));
        // With the device already on the newest firmware, the tap ends in this toast and no update
        // flow.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
