package com.peltafen.kaoyan.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import device.DeviceStandIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The device jobs' common part: a signed-in user with the device stand-in switched on and the app's location and
 * Bluetooth permissions granted, the main screen on its device tab, the clock run in one-second steps, and an end
 * that closes the screens and their Bluetooth service.
 */
public final class DeviceTab {
    /** A second bound device that is never in range. */
    public static final String OTHER_MAC = "C0:FF:EE:00:00:02";

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> covered = new ArrayList<>();

    private DeviceTab() {
    }

    /** Signs the user in (profile done), switches the device stand-in on and grants the app's permissions. */
    public static LoginUser user(String phone) {
        freshStatics();
        LoginUser user = TestHost.signIn(phone, true);
        Application app = ApplicationProvider.getApplicationContext();
        DeviceStandIn.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return user;
    }

    /** Device/bindDevice for the signed-in user, the way the bind screen sends it. */
    public static void bindOnServer(String mac, String name) {
        TestHost.Reply reply = new TestHost.Reply();
        AccountRequest.getBindDevice(mac, null, name, reply);
        reply.await();
    }

    /**
     * Starts an activity (set up to resumed) over the one opened before, which is paused and stopped as under a
     * new screen, and keeps it to be closed by {@link #close()}.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!opened.isEmpty()) {
            ActivityController<? extends Activity> below = opened.get(opened.size() - 1);
            if (!below.get().isFinishing() && !covered.contains(below)) {
                below.pause().stop();
                covered.add(below);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** Back on the top screen: it finishes and closes, and the one under it shows again (restart, resume). */
    public static void back() {
        ActivityController<? extends Activity> top = opened.remove(opened.size() - 1);
        top.get().finish();
        top.pause().stop().destroy();
        ActivityController<? extends Activity> below = opened.get(opened.size() - 1);
        covered.remove(below);
        below.restart().resume();
        settle();
    }

    /** The main screen opened on its device tab (status 1, as the status notification opens it). */
    public static TtcMainActivity main() {
        return open(TtcMainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), TtcMainActivity.class).putExtra("status", 1));
    }

    /**
     * Runs the clock for this many seconds, one second at a time; server answers arrive between the steps while a
     * call is seen running, and always at the end.
     */
    public static void run(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (i == seconds - 1 || httpRunning()) settle();
        }
    }

    /**
     * TestHost.settle, but quiet means no server call running for 200 ms, whatever the main thread gets meanwhile:
     * the bind screen's radar posts a frame every 15 ms from its own thread while it turns.
     */
    public static void settle() {
        Looper main = Looper.getMainLooper();
        shadowOf(main).idle();
        for (int round = 0, quiet = 0; quiet < 4 && round < 100; round++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(main).idle();
            quiet = httpRunning() ? 0 : quiet + 1;
        }
    }

    /** okhttp names a thread "OkHttp <url>" while it runs a call. */
    private static boolean httpRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Runs the clock until the condition holds (at most maxSeconds); fails when it never does. */
    public static void runUntil(String what, int maxSeconds, BooleanSupplier condition) {
        for (int i = 0; i <= maxSeconds; i++) {
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (httpRunning()) settle();
        }
        throw new AssertionError("not within " + maxSeconds + " s: " + what);
    }

    /** Runs until the main screen's scan found the device and the device tab connected and synced it. */
    public static DeviceStandIn connected() {
        DeviceStandIn device = DeviceStandIn.get();
        runUntil("the device connects", 40, device::isConnected);
        run(3);
        return device;
    }

    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the view as a finger would: ButterKnife's listeners take the next click only after the looper ran. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open dialog (the latest one shown and not dismissed). */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.isShowing() ? dialog : null;
    }

    /** Clicks a button of the open dialog. */
    public static void tapDialog(int id) {
        Dialog dialog = dialog();
        assertNotNull("the dialog is closed", dialog);
        dialog.findViewById(id).performClick();
        settle();
    }

    /** The texts of a view and its children, joined by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** What the screen's speech (its private TextToSpeech) said last, or null. */
    public static String spoken(Object screen) {
        try {
            Field field = screen.getClass().getDeclaredField("textToSpeech");
            field.setAccessible(true);
            return shadowOf((TextToSpeech) field.get(screen)).getLastSpokenText();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unbinds the test's devices on the server, closes the screens this test opened (their Bluetooth service goes with
     * the last one, and its links) and leaves fresh singletons: the device fragments never unregister from EventBus.
     */
    public static void close() {
        // the server keeps its state for the whole run: the stand-in's address is free again for the next test
        TestHost.Reply unbind = new TestHost.Reply();
        AccountRequest.getUnbindMultipleDevices("[\"" + DeviceStandIn.DEFAULT_ADDRESS + "\",\"" + OTHER_MAC + "\"]", unbind);
        try {
            unbind.await();
        } catch (AssertionError none) {
            // -15: nothing was bound
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = opened.get(i);
            if (c.get().isDestroyed()) continue;
            if (!covered.contains(c)) c.pause().stop();
            c.destroy();
        }
        opened.clear();
        covered.clear();
        shadowOf(Looper.getMainLooper()).idle();
        freshStatics();
    }

    /**
     * A fresh EventBus and LocalBroadcastManager: screens of earlier tests (this class's or others') that were never
     * destroyed stay registered in these process-wide singletons, and a main screen among them would relay this
     * test's Bluetooth broadcasts as more "ttc_action_connect" events.
     */
    private static void freshStatics() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
