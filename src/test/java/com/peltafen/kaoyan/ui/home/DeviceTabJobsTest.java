package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;
import com.peltafen.kaoyan.common.http.php.bean.UserDevices;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.square.SquareFragment;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import device.DeviceStandIn;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The device tab of the main screen with a bound device in range: J14, J15, J16, J19. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabJobsTest {

    @BeforeClass
    public static void server() {
        // The server keeps its state for the whole class run, which is why every test signs in
        // with its own phone number.
        TestHost.startServer();
    }

    @After
    public void close() {
        DeviceTab.close();
    }

    /**
     * Used by overload resolution when the first argument is a TtcMainActivity; the View overload
     * further down serves the state fragment's root.
     */
    private static String text(TtcMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * J16: the device was bound before (the phone's table is empty): Device/getUserDevices rebuilds the table, the
     * main screen's scan (sp_ble_scan_time s) finds the device, the tab connects and syncs it, the smoke records are
     * acknowledged, stored and uploaded.
     */
    @Test
    public void connectingSyncsTheDeviceAndUploadsItsRecords() {
        LoginUser user = DeviceTab.user("13800120301");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, "客厅的烟");
        DeviceStandIn device = DeviceStandIn.get();
        TestHost.device("battery 57");
        TestHost.device("record 2");
        // A 3 s scan keeps connected() well inside its 40 s limit; the work length of 8 saved next
        // is what getSessionMinutes must report after the sync.
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        GjhySpUtils.saveSP(R.string.sp_dev_work_length, 8);

        // main() settles until no server call has run for 200 ms, so Device/getUserDevices has
        // answered and rebuilt the table before the row query.
        TtcMainActivity main = DeviceTab.main();
        List<AppBleBindInfo> rows = DaoQueryUtils.getAppBleList(user.user.uid);
        assertEquals(1, rows.size());
        assertEquals("客厅的烟", rows.get(0).getDeviceName());
        assertEquals("客厅的烟", text(main, R.id.tv_dev_name));

        // Waits up to 40 s for the connection and then 3 more seconds, so the sync and record
        // upload have time to finish.
        DeviceTab.connected();
        // Zero records left on the device means both queued records were acknowledged.
        assertEquals(0, device.getRecordCount());
        assertEquals(8, device.getSessionMinutes());
        assertEquals("gear 2 (the default) is index 1", 1, device.getMode());
        assertTrue(GjhySpUtils.getBoolean(R.string.sp_synchronization_time, false));
        assertEquals("已连接", text(main, R.id.tv_con_status));
        assertEquals("57%", text(main, R.id.tv_battery));
        assertEquals("待机中", text(main, R.id.tv_power_status));
        assertEquals("吸烟数据同步成功", ShadowToast.getTextOfLatestToast());

        // An empty pending-upload list together with today's count of 2 below shows both records
        // reached the server.
        List<SmokInfo> smokes = DaoQueryUtils.getAllUploadSmokeList();
        assertTrue("all uploaded", smokes.isEmpty());
        TestHost.Reply today = new TestHost.Reply();
        SmokeRequest.getTodayData(today);
        assertEquals(2, ((TodayUserSmokeData) today.await().bean).data.history.cigarette_count);
        TestHost.Reply devices = new TestHost.Reply();
        AccountRequest.getUserDevice(devices);
        // The version the device reported on connect has been sent to the server with the device
        // entry.
        assertEquals("1.0.2", ((UserDevices) devices.await().bean).devices[0].version_name);
    }

    /** J16 check: the phone knows the first device; one bound since on another phone is added to its table. */
    @Test
    public void aDeviceBoundElsewhereIsAddedBesideTheStoredOne() {
        LoginUser user = DeviceTab.user("13800120307");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        AppBleBindInfo known = new AppBleBindInfo();
        known.setUserID(user.user.uid);
        known.setAddress(DeviceStandIn.DEFAULT_ADDRESS);
        known.setDeviceName(DeviceStandIn.DEFAULT_NAME);
        // Stored only in the local table; OTHER_MAC is then bound on the server alone, so two rows
        // prove the main screen merged the server's list instead of replacing the table.
        DaoInsertUtils.insertAppDevice(known);
        DeviceTab.bindOnServer(DeviceTab.OTHER_MAC, "卧室的烟");

        DeviceTab.main();
        List<AppBleBindInfo> rows = DaoQueryUtils.getAppBleList(user.user.uid);
        assertEquals(2, rows.size());
        assertEquals("卧室的烟", DaoQueryUtils.getAppBleList(DeviceTab.OTHER_MAC).get(0).getDeviceName());
    }

    /** The main screen recreated by the system while on the device tab comes back on that tab alone. */
    @Test
    public void aRecreatedMainScreenStaysOnTheDeviceTab() {
        DeviceTab.user("13800120308");
        // Built directly rather than through DeviceTab.open, so DeviceTab.close does not know this
        // controller and the finally block must destroy it.
        ActivityController<TtcMainActivity> main = Robolectric.buildActivity(TtcMainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TtcMainActivity.class).putExtra("status", 1)).setup();
        try {
            DeviceTab.settle();
            main.recreate();
            DeviceTab.settle();
            // Counts SquareFragment instances because a recreation that added its fragments again
            // would leave two, one of them possibly visible.
            int squares = 0;
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof SquareFragment) {
                    squares++;
                    assertTrue(f.isHidden());
                }
            }
            assertEquals(1, squares);
            assertFalse(DeviceTab.fragment(main.get(), DeviceFragment.class).isHidden());
            assertTrue(main.get().findViewById(R.id.btn_home).isSelected());
        } finally {
            main.pause().stop().destroy();
        }
    }

    /** A signed-in user whose device is bound and in range, on the main screen's device tab, connected. */
    private static TtcMainActivity connectedTab(String phone) {
        // Shared setup for tests that need a live connection: bound on the server, 3 s scan,
        // device tab open, connected.
        DeviceTab.user(phone);
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        TtcMainActivity main = DeviceTab.main();
        DeviceTab.connected();
        return main;
    }

    /** J15: find the device and say it was found, switch to gear four, power it off; each answered by the device. */
    @Test
    public void findSwitchGearAndPowerOffTheDevice() {
        TtcMainActivity main = connectedTab("13800120302");
        DeviceStandIn device = DeviceStandIn.get();
        DeviceFragment tab = DeviceTab.fragment(main, DeviceFragment.class);

        DeviceTab.click(main.findViewById(R.id.btn_find_dev));
        DeviceTab.run(1);
        assertTrue(device.isFinding());
        assertEquals("设备处于待机状态，请先唤醒设备", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_content)).getText().toString());
        // Confirming the dialog ends the search; the tab then speaks its result and puts the
        // button label back.
        DeviceTab.tapDialog(R.id.btn_sure);
        DeviceTab.run(1);
        assertFalse(device.isFinding());
        assertEquals("设备已找到", DeviceTab.spoken(tab));
        assertEquals("寻找设备", text(main, R.id.btn_find_dev));

        DeviceTab.click(main.findViewById(R.id.btn_four));
        DeviceTab.tapDialog(R.id.btn_sure);
        DeviceTab.run(1);
        // The device counts gears from zero while the app's stored model type counts from one:
        // gear four is mode 3 and model type 4.
        assertEquals(3, device.getMode());
        assertEquals(4, GjhySpUtils.getModelType());
        assertEquals("已切换至四档", ShadowToast.getTextOfLatestToast());
        assertEquals("已切换至四档", DeviceTab.spoken(tab));

        // The device is put to work first so the power-off goes out while it is running.
        TestHost.device("work on");
        DeviceTab.run(1);
        assertEquals("设备开始工作", ShadowToast.getTextOfLatestToast());
        DeviceTab.click(main.findViewById(R.id.btn_close_dev));
        DeviceTab.tapDialog(R.id.btn_sure);
        // Two seconds cover the power-off command and the disconnect that follows it.
        DeviceTab.run(2);
        assertFalse(device.isPoweredOn());
        assertFalse(device.isConnected());
        assertEquals("未连接", text(main, R.id.tv_dev_status));
        assertEquals("设备已断开连接", DeviceTab.spoken(tab));

        TestHost.device("on");
        // No button is clicked here; the tab reconnects on its own once the device is back on,
        // within 20 s.
        DeviceTab.runUntil("the tab reconnects by itself", 20, device::isConnected);
        DeviceTab.run(2);
        assertEquals("已连接", text(main, R.id.tv_con_status));
    }

    /**
     * J15 checks: the device out of reach is not found (reconnect, and a gear button's offer to connect); Bluetooth
     * off asks to switch it on; find while the device works or charges says so.
     */
    @Test
    public void deviceControlsRefuseWhatTheDeviceCannotDo() {
        DeviceTab.user("13800120304");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        // Switched off before the main screen opens, so its scan finds nothing and every control
        // below works with no connection.
        TestHost.device("off");
        TtcMainActivity main = DeviceTab.main();

        DeviceTab.click(main.findViewById(R.id.ll_close));
        DeviceTab.run(1);
        assertEquals("未找到设备", ShadowToast.getTextOfLatestToast());
        DeviceTab.click(main.findViewById(R.id.btn_one));
        // Gear buttons need a connection, so they offer to connect instead; confirming starts a
        // search that fails the same way.
        assertEquals("设备未连接，连接设备后才能进行设置", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_content)).getText().toString());
        DeviceTab.tapDialog(R.id.btn_sure);
        assertEquals("未找到设备", ShadowToast.getTextOfLatestToast());

        // With the adapter off the gear button asks the system to enable Bluetooth instead of
        // showing the connect dialog; the adapter is switched back on so the later connection can
        // happen.
        BluetoothAdapter.getDefaultAdapter().disable();
        DeviceTab.click(main.findViewById(R.id.btn_two));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        BluetoothAdapter.getDefaultAdapter().enable();

        TestHost.device("on");
        // Saved only now because the connection below is the first one this test needs.
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.connected();
        TestHost.device("work on");
        DeviceTab.run(1);
        DeviceTab.click(main.findViewById(R.id.btn_find_dev));
        DeviceTab.run(1);
        assertEquals("设备正在工作中", ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceStandIn.get().isFinding());

        // Work stops before charging starts so the refusal below comes from charging alone.
        TestHost.device("work off");
        TestHost.device("charge on");
        DeviceTab.run(1);
        DeviceTab.click(main.findViewById(R.id.btn_find_dev));
        DeviceTab.run(1);
        assertEquals("设备正在充电", ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceStandIn.get().isFinding());
    }

    /**
     * J14: the device reports an older firmware on connect; Device/CheckNewVersion offers the server's newer one,
     * it is downloaded, decrypted and sent to the device in chunks; the device runs it.
     */
    @Test
    public void aNewerFirmwareIsDownloadedAndSentToTheDevice() {
        LoginUser user = DeviceTab.user("13800120303");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        // An older version than the one the server offers, so the update dialog appears right
        // after connecting.
        TestHost.device("version 1.0.1");
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.main();
        DeviceStandIn device = DeviceTab.connected();

        assertEquals("发现新固件", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1. 优化蓝牙连接稳定性\n2. 修正电量显示", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_content)).getText().toString());
        DeviceTab.tapDialog(R.id.btn_sure);
        // Up to 90 s because the firmware goes to the device in chunks over the clock; the version
        // changing to the server's one shows the device runs it.
        DeviceTab.runUntil("the firmware is sent", 90, () -> "1.0.2".equals(device.getVersion()));
        // One more second lets the tab show its success toast and dialog.
        DeviceTab.run(1);
        assertEquals("固件升级成功", ShadowToast.getTextOfLatestToast());
        assertEquals("固件升级成功", ((TextView) DeviceTab.dialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1.0.2", DaoQueryUtils.getAppBleList(user.user.uid).get(0).getVersion());
    }

    /** J14 check: the device's version bytes are hex like the rest of its packets; 1.0.12 goes out as 01 00 0C. */
    @Test
    public void aVersionPartAboveNineIsReadAsItsNumber() {
        LoginUser user = DeviceTab.user("13800120309");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        TestHost.device("version 1.0.12");
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        DeviceTab.main();
        DeviceTab.connected();
        // Reading 0C as twelve gives 1.0.12 in the stored row, not a value built from the hex
        // digits.
        assertEquals("1.0.12", DaoQueryUtils.getAppBleList(user.user.uid).get(0).getVersion());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J19: the state tab and the device card follow the device: standby, charging, working (power), battery, gone. */
    @Test
    public void theStateTabFollowsTheDevice() {
        TtcMainActivity main = connectedTab("13800120305");
        DeviceTab.click(main.findViewById(R.id.tv_state));
        // The view is taken once and reused; the assertions below rely on the fragment keeping the
        // same view while the device changes state.
        View state = DeviceTab.fragment(main, StateFragment.class).getView();
        assertEquals("设备处于休眠状态", text(state, R.id.tv_base_content));

        TestHost.device("charge on");
        DeviceTab.run(1);
        assertEquals("设备正在充电，请唤醒设备", text(state, R.id.tv_base_content));
        assertEquals("充电中", text(main, R.id.tv_power_status));
        TestHost.device("charge off");
        TestHost.device("battery 35");
        // Five seconds let both queued changes reach the tab: the end of charging with its toast,
        // and the new battery level.
        DeviceTab.run(5);
        assertEquals("充电已完成", ShadowToast.getTextOfLatestToast());
        assertEquals("35%", text(main, R.id.tv_battery));

        TestHost.device("work on");
        // Six seconds of work let the chart collect entries and the card show a power reading.
        DeviceTab.run(6);
        assertEquals(View.VISIBLE, state.findViewById(R.id.lineChart).getVisibility());
        assertEquals(View.GONE, state.findViewById(R.id.rl_base).getVisibility());
        assertTrue(((LineChart) state.findViewById(R.id.lineChart)).getData().getEntryCount() > 0);
        String power = text(main, R.id.tv_power);
        assertTrue(power, power.matches("\\d+w"));
        // The trailing "w" is dropped, so "21w" parses as 21, which lies inside 15 to 28.
        int watts = Integer.parseInt(power.substring(0, power.length() - 1));
        assertTrue("gear 2 heats with 15 W, shown with up to 13 W of noise: " + power, watts >= 15 && watts <= 28);

        // Switching the device off drops the link; the refresh link then searches and finds
        // nothing.
        TestHost.device("off");
        DeviceTab.run(1);
        assertEquals("设备未连接", text(state, R.id.tv_base_content));
        DeviceTab.click(state.findViewById(R.id.tv_base_refresh));
        DeviceTab.run(1);
        assertEquals("未找到设备", ShadowToast.getTextOfLatestToast());
    }

    /** J19 check: with no device bound the state tab offers to bind one (the bind screen, status 1). */
    @Test
    public void withoutADeviceTheStateTabOffersToBindOne() {
        // No device is bound, so the state tab and the card show the unbound state.
        DeviceTab.user("13800120306");
        TtcMainActivity main = DeviceTab.main();
        View state = DeviceTab.fragment(main, StateFragment.class).getView();
        assertEquals("您还未绑定设备", text(state, R.id.tv_base_content));
        assertEquals("未绑定", text(main, R.id.tv_power_status));
        DeviceTab.click(state.findViewById(R.id.tv_base_refresh));
        DeviceTab.tapDialog(R.id.btn_sure);
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(TtcBleInquiryActivity.class.getName(), bind.getComponent().getClassName());
        // The default of -1 separates a missing extra from the status 1 the bind screen must
        // receive.
        assertEquals(1, bind.getIntExtra("status", -1));
    }
}
