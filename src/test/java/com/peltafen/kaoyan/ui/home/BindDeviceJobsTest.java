/*
 * Robolectric tests for binding a scanned device on TtcBleInquiryActivity, with the test server
 * started once for the class. Each test signs a user in through DeviceTab.user, opens the screen
 * through DeviceTab.open, calls DeviceTab.run after each step that waits on the scan, the link or
 * the server, and taps the first listed row. The results are then read from four places:
 * DeviceStandIn.get() for the link, DaoQueryUtils for local rows of the user's uid, the screen's
 * started activities, and the server. DeviceTab.close runs after every test.
 */
package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.php.bean.UserDevices;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import device.DeviceStandIn;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J12: the bind screen (TtcBleInquiryActivity) scans, and a tap on the device connects and binds it. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceJobsTest {

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        // This runs after every test, even a failed one. The last test signs the device's owner
        // back in before it, so that close acts on the owner's device.
        DeviceTab.close();
    }

    /** Taps the n-th device the scan listed. */
    private static void tapDevice(TtcBleInquiryActivity screen, int n) {
        ListView list = screen.findViewById(R.id.listview);
        // getView with a null convertView builds a new row from the adapter, so the tap needs no
        // layout. Clicking its relativelayout runs the listener the adapter set.
        View row = list.getAdapter().getView(n, null, list);
        row.findViewById(R.id.relativelayout).performClick();
        DeviceTab.run(1);
    }

    /** The activities the screen started, in order. */
    private static int started(Activity screen, Class<?> type) {
        int n = 0;
        // This empties the screen's queue while counting the intents for the given class. A second
        // call therefore sees only activities started after the first.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) n++;
        }
        return n;
    }

    /** First run (after the profile): the scan lists the device, a tap binds it, a local row, then the main screen. */
    @Test
    public void tapOnTheScannedDeviceBindsItAndOpensTheMainScreen() {
        LoginUser user = DeviceTab.user("13800120001");
        TtcBleInquiryActivity screen = DeviceTab.open(TtcBleInquiryActivity.class, null);
        // Running once lets the scan add the device to the list.
        DeviceTab.run(1);
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(DeviceStandIn.DEFAULT_NAME, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());

        tapDevice(screen, 0);
        assertTrue(DeviceStandIn.get().isConnected());
        assertEquals("已连接", ShadowToast.getTextOfLatestToast());
        // Local binding rows are kept per user uid. A successful bind leaves exactly one, holding
        // the device's address and name.
        List<AppBleBindInfo> rows = DaoQueryUtils.getAppBleList(user.user.uid);
        assertEquals(1, rows.size());
        assertEquals(DeviceStandIn.DEFAULT_ADDRESS, rows.get(0).getAddress());
        assertEquals(DeviceStandIn.DEFAULT_NAME, rows.get(0).getDeviceName());
        // In first-run mode, exactly one main screen is started and the bind screen closes.
        assertEquals(1, started(screen, TtcMainActivity.class));
        assertTrue(screen.isFinishing());

        TestHost.Reply devices = new TestHost.Reply();
        // The server's device list is requested and awaited. Its first entry must carry the bound
        // address.
        AccountRequest.getUserDevice(devices);
        assertEquals(DeviceStandIn.DEFAULT_ADDRESS, ((UserDevices) devices.await().bean).devices[0].device_mac);
    }

    /** A device already bound to this user (-11): the screen goes on as if bound, with no local row of its own. */
    @Test
    public void aDeviceBoundBeforeGoesOnAsBound() {
        LoginUser user = DeviceTab.user("13800120002");
        // Binding the device on the server for this same user first is what makes the tap come
        // back as already bound (-11).
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        TtcBleInquiryActivity screen = DeviceTab.open(TtcBleInquiryActivity.class, null);
        DeviceTab.run(1);
        tapDevice(screen, 0);
        assertEquals(1, started(screen, TtcMainActivity.class));
        assertTrue(screen.isFinishing());
        // The screen goes on as bound, but writes no local row.
        assertEquals(0, DaoQueryUtils.getAppBleList(user.user.uid).size());
    }

    /**
     * Bluetooth off and its switch-on refused: the screen asks to authorise again and scans nothing; the retry
     * asks again. A phone without BLE says so.
     */
    @Test
    public void bluetoothRefusedLeavesTheScreenAskingAgain() {
        DeviceTab.user("13800120003");
        // Bluetooth is turned off before the screen opens, so the screen asks for it to be
        // enabled.
        BluetoothAdapter.getDefaultAdapter().disable();
        TtcBleInquiryActivity screen = DeviceTab.open(TtcBleInquiryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TtcBleInquiryActivity.class).putExtra("status", 2));
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());

        // A refusal comes back as RESULT_CANCELED with no data.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        DeviceTab.run(1);
        assertEquals("重新授权", ((TextView) screen.findViewById(R.id.btn_inquiry)).getText().toString());
        assertEquals(screen.getString(R.string.tips_location_ble_no_open), ((TextView) screen.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(0, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount());
        // The retry button asks for Bluetooth again.
        DeviceTab.click(screen.findViewById(R.id.btn_inquiry));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        // Once the phone reports no BLE feature, a new screen shows the not-supported toast and
        // asks for nothing.
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        TtcBleInquiryActivity noBle = DeviceTab.open(TtcBleInquiryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TtcBleInquiryActivity.class).putExtra("status", 2));
        assertEquals(screen.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noBle).getNextStartedActivityForResult());
    }

    /** From the device tab (btn_bind, status 1): the main screen relays the connection, the bind screen binds and closes. */
    @Test
    public void fromTheDeviceTabTheNewDeviceIsBoundAndShownConnected() {
        LoginUser user = DeviceTab.user("13800120004");
        TtcMainActivity main = DeviceTab.main();
        DeviceTab.click(main.findViewById(R.id.btn_bind));
        DeviceTab.tapDialog(R.id.btn_sure);
        // Confirming the dialog starts the bind screen with status 1.
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(TtcBleInquiryActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("status", -1));

        TtcBleInquiryActivity screen = DeviceTab.open(TtcBleInquiryActivity.class, bind);
        DeviceTab.run(1);
        tapDevice(screen, 0);
        assertTrue(screen.isFinishing());
        // With status 1, no new main screen is started; the existing main screen shows the result.
        assertEquals(0, started(screen, TtcMainActivity.class));
        assertEquals(1, DaoQueryUtils.getAppBleList(user.user.uid).size());
        // Two runs let the connection reach the main screen's device card.
        DeviceTab.run(2);
        assertEquals("已连接", ((TextView) main.findViewById(R.id.tv_con_status)).getText().toString());
        assertEquals(DeviceStandIn.DEFAULT_NAME, ((TextView) main.findViewById(R.id.tv_dev_name)).getText().toString());
    }

    /**
     * Offline, a tap connects nothing; a device bound to another user (-12) is not bound: the link is dropped, the
     * server's reason shown, nothing stored and the screen stays.
     */
    @Test
    public void aDeviceIsNotBoundOfflineOrForAnotherUser() {
        DeviceTab.user("13800120005");
        // The device is bound on the server to a first user, then a second user signs in, so the
        // tap meets a device that belongs to someone else (-12).
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        LoginUser user = DeviceTab.user("13800120006");
        TtcBleInquiryActivity screen = DeviceTab.open(TtcBleInquiryActivity.class, null);
        DeviceTab.run(1);

        ConnectivityManager net = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Setting none makes the app see itself
        // offline.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        tapDevice(screen, 0);
        // Offline, the tap only shows the no-network hint, and nothing connects.
        assertEquals(screen.getString(R.string.no_network_view_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceStandIn.get().isConnected());

        shadowOf(net).setActiveNetworkInfo(online);
        try {
            tapDevice(screen, 0);
            // showedToast matches any toast shown since the last reset, not only the latest, so it
            // finds the server's reason even if another toast follows.
            assertTrue(ShadowToast.showedToast("该设备已被其他用户绑定"));
            assertFalse(DeviceStandIn.get().isConnected());
            assertEquals(0, DaoQueryUtils.getAppBleList(user.user.uid).size());
            assertEquals(0, started(screen, TtcMainActivity.class));
            assertFalse(screen.isFinishing());
        } finally {
            TestHost.signIn("13800120005", true); // the owner, whose device close() unbinds
        }
    }
}
