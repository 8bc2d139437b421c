/*
 * Covers the ongoing connection notification and three switches in settings. One test binds and
 * connects a device through the DeviceTab helpers, reads the notification by applying its remote
 * view and follows its click. It then turns the notification and the voice off and wake on,
 * checking the preferences and the checkboxes. Finally it checks that reconnecting and charging
 * neither post the notification again nor speak. The other test checks that the first back press
 * only warns.
 */
package com.peltafen.kaoyan.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.home.DeviceFragment;
import com.peltafen.kaoyan.ui.home.DeviceTab;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import device.DeviceStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J20: the main screen's status notification, the switches in SetActivity, and back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusNotificationJobsTest {

    @BeforeClass
    public static void server() {
        TestHost.startServer();
    }

    @After
    public void close() {
        // Runs after each test, even a failing one, so the next test's DeviceTab setup starts from
        // a closed state.
        DeviceTab.close();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationShowsTheDeviceAndTheSwitchesTurnItAndTheVoiceOff() {
        DeviceTab.user("13800120601");
        DeviceTab.bindOnServer(DeviceStandIn.DEFAULT_ADDRESS, DeviceStandIn.DEFAULT_NAME);
        // Both values are preset to 3 so the notification's figures are known in advance.
        GjhySpUtils.saveSP(R.string.sp_ble_scan_time, 3);
        GjhySpUtils.saveSP(R.string.sp_smoke_already_num, 3);
        TtcMainActivity main = DeviceTab.main();
        DeviceTab.connected();

        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 100 here and below; null later means it was
        // cancelled.
        Notification notification = shadowOf(manager).getNotification(100);
        assertNotNull(notification);
        // RemoteViews are applied to a throwaway parent so their text views can be read like
        // ordinary views.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("已连接", text(shown, R.id.tv_status));
        assertEquals("3颗\n使用烟弹", text(shown, R.id.tv_ke));
        // The app derives the minute figure from the preset values: with 3 in both it shows 12
        // minutes.
        assertEquals("12分钟\n使用时长", text(shown, R.id.tv_minute));
        shown.findViewById(R.id.rl_notifi).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(TtcMainActivity.class.getName(), open.getComponent().getClassName());
        // The notification's click reopens the main screen with 1 as the status extra.
        assertEquals(1, open.getIntExtra("status", -1));

        SetActivity set = DeviceTab.open(SetActivity.class, null);
        DeviceTab.click(set.findViewById(R.id.ll_notif));
        DeviceTab.tapDialog(R.id.btn_sure);
        // Confirming switches the notification off: the preference stores 2, the notification is
        // cancelled and the box is unchecked.
        assertEquals(2, GjhySpUtils.getInt(R.string.sp_con_status, -1));
        assertNull(shadowOf(manager).getNotification(100));
        assertFalse(((CheckBox) set.findViewById(R.id.cb_connect_status)).isChecked());

        DeviceTab.click(set.findViewById(R.id.ll_voice));
        DeviceTab.tapDialog(R.id.btn_sure);
        assertEquals(2, GjhySpUtils.getInt(R.string.sp_dev_voice_status, -1));
        DeviceTab.click(set.findViewById(R.id.ll_wake));
        DeviceTab.tapDialog(R.id.btn_sure);
        // The voice switch stores 2 when turned off, while wake stores 1 when turned on and checks
        // its box.
        assertEquals(1, GjhySpUtils.getInt(R.string.sp_wake_switch, -1));
        assertTrue(((CheckBox) set.findViewById(R.id.cb_wake)).isChecked());

        // switched off, neither the main screen's return nor the link's changes post it again
        DeviceTab.back();
        TestHost.device("off");
        // Dropping and restoring the link runs the reconnect path again, which must not post the
        // notification while the switch is off.
        DeviceTab.run(3);
        TestHost.device("on");
        DeviceTab.connected();
        assertNull(shadowOf(manager).getNotification(100));

        DeviceFragment tab = DeviceTab.fragment(main, DeviceFragment.class);
        // What the tab has spoken so far; with the voice off the charge event adds nothing, though
        // it still shows its toast.
        String spokenBefore = DeviceTab.spoken(tab);
        TestHost.device("charge on");
        DeviceTab.run(1);
        assertEquals("设备开始充电", ShadowToast.getTextOfLatestToast());
        assertEquals("the voice is off", spokenBefore, DeviceTab.spoken(tab));

        set = DeviceTab.open(SetActivity.class, null);
        DeviceTab.click(set.findViewById(R.id.ll_notif));
        // Clicking the row again, without a dialog, switches it back on and posts the notification
        // again.
        assertNotNull("switched on again", shadowOf(manager).getNotification(100));
    }

    /** J20: the first back on the main screen only warns; the second within 2 s ends the process (not run here). */
    @Test
    public void backOnTheMainScreenWarnsFirst() {
        DeviceTab.user("13800120602");
        TtcMainActivity main = DeviceTab.main();
        // A single key-down is enough for the warning, and the screen must not start finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
