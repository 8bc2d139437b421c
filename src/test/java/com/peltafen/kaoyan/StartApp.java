package com.peltafen.kaoyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltafen.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The start (README "Start"): Robolectric is the app's host; this class does the device's and the user's part only.
 * It starts the replacement server, lets Robolectric create the manifest's Application, launches the launcher
 * activity and follows the app from screen to screen, running the steps of -Dsteps="step; step; ..." and printing
 * the screen after each one. Not a test: its name matches no surefire include, so a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the server runs before the Application is created
@GraphicsMode(GraphicsMode.Mode.NATIVE)       // for `shot`
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /** An activity the host started; the stack holds the unfinished ones, top last. */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Screen parent; // the one below, which started it and may want its result (requestCode >= 0)
        Intent intent;
        int requestCode;
        boolean resumed;
    }

    /** A step that found nothing to act on: printed, the run goes on, the run fails at the end. */
    private static final class Miss extends RuntimeException {
        Miss(String message) { super(message); }
    }

    private final List<Screen> stack = new ArrayList<>();
    /** A request an activity sent outside the app for a result (album, camera, crop): `pick` or `back` answers it. */
    private Screen asker;
    private Intent outside;
    private byte[] picked;
    private final List<ParcelFileDescriptor> held = new ArrayList<>();
    private final Set<PermissionsRequest> answered = new HashSet<>();
    private Canvas display;
    private Application app;
    private int toastsSeen, misses;
    private NetworkInfo online; // the connection `network off` took away
    private volatile boolean done;

    @Test
    public void start() throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!done) System.out.println("== the app ended its process (System.exit)");
        }));
        String url = TestHost.startServer();
        app = RuntimeEnvironment.getApplication(); // created now, from the manifest
        ShadowChoreographer.setPaused(true); // frames run on the clock (frame()), as in the tests
        // a phone's status bar (Robolectric's standard one: 24dp, as the framework's status_bar_height) insets the windows
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay"),
                "setStatusBarBehavior", ReflectionHelpers.ClassParameter.from(Class.forName(systemUi.getName() + "$StatusBarBehavior"),
                        ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR")));
        System.out.println("== server " + url + ", application " + app.getClass().getName());
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settleAndFollow();
        print(false);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isBlank()) continue;
            if (stack.isEmpty() && !step.trim().equals("relaunch")) break;
            System.out.println("\n>> " + step.trim());
            try {
                run(step.trim().split("\\s+", 2));
            } catch (Miss m) {
                misses++;
                System.out.println("!! " + m.getMessage());
            }
            settleAndFollow();
            if (stack.isEmpty()) System.out.println("== no activity left: the app is closed");
            else print(step.trim().equals("dump"));
        }
        done = true;
        assertEquals("steps that found nothing to act on", 0, misses);
    }

    private void run(String[] s) throws Exception {
        String arg = s.length > 1 ? s[1] : "";
        String[] two = arg.split("\\s+", 2);
        switch (s[0]) {
            case "type" -> {
                if (!(byId(two[0]) instanceof TextView input)) throw new Miss("#" + two[0] + " takes no text");
                String text = two.length > 1 ? two[1] : "";
                input.setText(text.contains("$sms") ? text.replace("$sms", String.valueOf(ReplacementServer.lastCode())) : text);
                if (input instanceof EditText e) e.setSelection(e.length()); // the cursor stands at the end, as a keyboard leaves it
            }
            case "click" -> press(byId(arg));
            case "tap" -> tap(arg);
            case "item" -> {
                if (two.length < 2 || !two[1].matches("\\d+")) throw new Miss("usage: item <list id> <row>");
                item(byId(two[0]), Integer.parseInt(two[1]));
            }
            case "back" -> back();
            case "pick" -> pick(arg);
            case "allow", "deny" -> answer(s[0].equals("allow"));
            case "wait" -> { // the clock runs a frame at a time; screens are followed as it runs
                long ms = (long) (Double.parseDouble(arg) * 1000);
                for (long t = 0; t < ms; t += FRAME_MS) {
                    frame(Math.min(FRAME_MS, ms - t));
                    follow();
                }
            }
            case "location" -> { // the device's position for the location stand-ins: <latitude> <longitude> <province> <city>
                String[] p = arg.split("\\s+");
                if (p.length < 4) throw new Miss("usage: location <latitude> <longitude> <province> <city>");
                double lat = Double.parseDouble(p[0]), lng = Double.parseDouble(p[1]);
                com.amap.api.location.AMapLocationClient.setHostLocation(lat, lng, p[2], p[3]);
                com.baidu.location.LocationClient.setHostLocation(lat, lng, p[2], p[3], p[2] + p[3]);
            }
            case "shot" -> shot(arg);
            case "dump" -> { }
            case "push" -> System.out.println("== " + Objects.requireNonNullElse(TestHost.push(arg), "pushed"));
            case "device" -> System.out.println("== " + Objects.requireNonNullElse(TestHost.device(arg), "device: done"));
            case "media" -> {
                if (!arg.isEmpty() && !new File(arg).isFile()) throw new Miss("no file " + arg);
                System.out.println("== " + TestHost.media(arg));
            }
            case "invite" -> {
                if (!arg.matches("\\d{5,15}")) throw new Miss("usage: invite <phone>");
                System.out.println("== " + TestHost.invite(com.peltafen.kaoyan.utils.GjhySpUtils.getInt(R.string.sp_login_uid, 0), arg));
            }
            case "swipe" -> swipe(byId(two[0]), two.length > 1 ? two[1].split("\\s+") : new String[] {""});
            case "relaunch" -> relaunch();
            case "network" -> network(arg);
            case "notification" -> notification(arg);
            default -> throw new Miss("unknown step: " + s[0]);
        }
    }

    // ---- the host: activities ----

    private Screen top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    private void launch(Intent intent, int requestCode) throws Exception {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // the system's: allow / deny
        ComponentName c = intent.resolveActivity(app.getPackageManager());
        Screen below = top(), s = new Screen();
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            System.out.println("== outside the app" + (requestCode < 0 ? ", not followed: " : ": ") + intent);
            if (requestCode < 0 || below == null) return;
            asker = below; // the system's app (album, camera, crop) covers it until `pick` or `back` answers
            outside = intent;
            if (below.resumed) { below.controller.pause().stop(); below.resumed = false; }
            return;
        }
        if (below != null && below.resumed) { below.controller.pause(); below.resumed = false; }
        s.parent = below; s.intent = intent; s.requestCode = requestCode;
        s.controller = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), intent);
        stack.add(s);
        s.activity = s.controller.setup().get();
        s.resumed = true;
        if (below != null) below.controller.stop();
    }

    /** Builds what the app started, drops what it finished, resumes the new top; true if anything changed. */
    private boolean follow() throws Exception {
        boolean changed = false;
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (IntentForResult r : started) { launch(r.intent, r.requestCode); changed = true; }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity.isFinishing() && !s.activity.isDestroyed()) continue;
            if (!s.activity.isDestroyed()) {
                if (s.resumed) s.controller.pause();
                if (s == top()) s.controller.stop();
                s.controller.destroy();
            }
            stack.remove(i);
            if (s.requestCode >= 0 && stack.contains(s.parent))
                shadowOf(s.parent.activity).receiveResult(s.intent, shadowOf(s.activity).getResultCode(),
                        shadowOf(s.activity).getResultIntent());
            changed = true;
        }
        Screen t = top();
        if (t != null && !t.resumed && outside == null) { t.controller.restart().resume(); t.resumed = true; changed = true; }
        return changed;
    }

    private void settleAndFollow() throws Exception {
        for (int i = 0; i < 20; i++) { settle(); if (!follow()) return; }
    }

    // ---- the host: the display ----

    private static final long FRAME_MS = 16;

    /**
     * TestHost.settle with a frame after it, until the app's HTTP client is quiet (as Square.settle); then the frames
     * an animation asks for (a smooth scroll, at most 0.6 s), so that a step ends on a still screen.
     */
    private void settle() {
        for (int i = 0; i < 60; i++) { TestHost.settle(); frame(FRAME_MS); if (!TestHost.httpBusy()) break; }
        TestHost.settle();
        frame(FRAME_MS);
        for (int i = 0; i < 600 / FRAME_MS && frameDue(); i++) frame(FRAME_MS);
    }

    private static boolean frameDue() {
        return ReflectionHelpers.getField(Choreographer.getInstance(), "mFrameScheduled");
    }

    /**
     * The clock moves by one frame: the choreographer's frame runs (input, animations, layout) and the top screen
     * is drawn, as a phone's display does (a ViewPager's smooth scroll moves as it is drawn).
     */
    private void frame(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (top() == null || outside != null) return;
        View root = laidOut(top().activity.getWindow().getDecorView());
        if (display == null) display = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        draw(root, display);
        scrollUndrawn(root);
    }

    /** A window is drawn at the clock's time, as a phone's frame sets it, so that view animations run and end on it. */
    private static void draw(View window, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    /** A view below the fold (which the start counts as shown) was not drawn: it scrolls on as when the user looks. */
    private void scrollUndrawn(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.isDirty()) v.computeScroll();
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) scrollUndrawn(g.getChildAt(i));
    }

    // ---- the user: finding and acting ----

    /** The top activity's open dialog: one of an activity below (or a finished one) is not on the screen. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = activityOf(shown.get(i).getContext());
            if (shown.get(i).isShowing() && (c == top().activity || !(c instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    /** The views a user sees: the open pop-up menu's first, then the open dialog's, then the activity's. */
    private List<View> visible() {
        List<View> out = new ArrayList<>();
        Dialog d = dialog();
        PopupWindow p = popup();
        if (p != null) collect(laidOut(p.getContentView().getRootView()), out);
        if (d != null) collect(laidOut(d.getWindow().getDecorView()), out);
        collect(laidOut(top().activity.getWindow().getDecorView()), out);
        return out;
    }

    /** The top activity's open pop-up menu (a PopupWindow). */
    private PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        if (p == null || !p.isShowing()) return null;
        return activityOf(p.getContentView().getContext()) == top().activity ? p : null;
    }

    /** The activity a window's context wraps (itself if it wraps none). */
    private static Context activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper w) c = w.getBaseContext();
        return c;
    }

    private void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || !onScreen(v)) return;
        out.add(v);
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
    }

    /** Off-screen pages (a ViewPager's neighbours) are left out; what lies below the fold is kept. */
    private boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.getWidth() == 0 || (at[0] < v.getRootView().getWidth() && at[0] + v.getWidth() > 0);
    }

    private View byId(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        for (View v : visible()) if (id != 0 && v.getId() == id) return v;
        throw new Miss("no visible view #" + name);
    }

    private View byText(String text) {
        List<View> views = visible();
        for (View v : views) if (v instanceof TextView t && t.getText().toString().trim().equals(text)) return v;
        for (View v : views) if (v instanceof TextView t && t.getText().toString().contains(text)) return v;
        throw new Miss("no visible text \"" + text + "\"");
    }

    /** The view showing the text; else a link (ClickableSpan) under these words in a text; else a view whose text holds them. */
    private void tap(String text) {
        List<View> views = visible();
        for (View v : views) if (v instanceof TextView t && t.getText().toString().trim().equals(text)) { press(v); return; }
        for (View v : views) {
            int at = v instanceof TextView t ? t.getText().toString().indexOf(text) : -1;
            if (at < 0 || !(((TextView) v).getText() instanceof Spanned s)) continue;
            ClickableSpan[] links = s.getSpans(at, at + text.length(), ClickableSpan.class);
            if (links.length > 0) { links[0].onClick(v); return; }
        }
        press(byText(text));
    }

    /** Clicks the view or its nearest clickable parent; a row of a ListView/GridView is an item click. */
    private void press(View v) {
        for (View t = v; ; t = (View) t.getParent()) {
            if (t.isClickable()) { t.performClick(); return; }
            if (t.getParent() instanceof AdapterView<?> list) {
                int n = list.getPositionForView(t);
                list.performItemClick(t, n, list.getItemIdAtPosition(n));
                return;
            }
            if (!(t.getParent() instanceof View)) break;
        }
        v.performClick();
    }

    /** A row of a list is clicked; on a ViewPager page n is selected, as a swipe does. */
    private void item(View list, int n) {
        if (list instanceof ViewPager vp && vp.getAdapter() != null && n < vp.getAdapter().getCount()) {
            vp.setCurrentItem(n, false);
        } else if (list instanceof RecyclerView rv) {
            rv.scrollToPosition(n);
            laidOut(rv.getRootView());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new Miss("no row " + n);
            h.itemView.performClick();
        } else if (list instanceof AdapterView<?> av && n < av.getCount()) {
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            av.performItemClick(row != null ? row : av.getAdapter().getView(n, null, av), n, av.getItemIdAtPosition(n));
        } else {
            throw new Miss("no row " + n + " in " + describe(list));
        }
    }

    /** The back key goes to the outside app (cancelled), the open dialog, else the activity (onKeyDown/onKeyUp). */
    private void back() {
        if (outside != null) { answerOutside(Activity.RESULT_CANCELED, null); return; }
        Dialog d = dialog();
        Window.Callback target = d != null ? d : top().activity;
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The system's app that the activity asked for a picture answers with this PNG/JPEG file (without one, a plain
     * square; a crop without one keeps the picture given last): it writes the picture to the request's EXTRA_OUTPUT
     * (camera, crop), or puts a copy into the phone's pictures and returns it (album); the activity gets RESULT_OK.
     */
    private void pick(String file) throws Exception {
        if (outside == null) throw new Miss("no outside app is waiting for a picture");
        if (!file.isEmpty()) {
            picked = Files.readAllBytes(new File(file).toPath());
        } else if (picked == null || !"com.android.camera.action.CROP".equals(outside.getAction())) {
            picked = TestHost.plainPicture(0xFF3F8FD2);
        }
        Uri to = outside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (to == null) { // the album's pictures lie in the phone's shared storage
            File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            pictures.mkdirs();
            to = Uri.fromFile(File.createTempFile("picked", ".png", pictures));
        }
        if ("file".equals(to.getScheme())) {
            Files.write(new File(to.getPath()).toPath(), picked);
        } else { // a content: uri (the app's FileProvider). The descriptor is held, not closed: ParcelFileDescriptor's
            // close needs java.io opened to Robolectric (--add-opens), so the JDK stream closes the file instead.
            ParcelFileDescriptor pfd = app.getContentResolver().openFileDescriptor(to, "w");
            held.add(pfd);
            try (OutputStream out = new FileOutputStream(pfd.getFileDescriptor())) { out.write(picked); }
        }
        answerOutside(Activity.RESULT_OK, new Intent().setData(to));
    }

    private void answerOutside(int resultCode, Intent data) {
        Intent asked = outside;
        outside = null;
        if (stack.contains(asker)) shadowOf(asker.activity).receiveResult(asked, resultCode, data);
    }

    /** The system's permission dialog: open while the top activity's last request is unanswered. */
    private PermissionsRequest permissionAsked() {
        PermissionsRequest r = shadowOf(top().activity).getLastRequestedPermission();
        return answered.contains(r) ? null : r;
    }

    private void answer(boolean allow) {
        PermissionsRequest r = permissionAsked();
        if (r == null) throw new Miss("no permission request is open");
        answered.add(r);
        if (allow) shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // through the activity's own result dispatch (as the system's dialog answers), which ends its pending request
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, r.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(top().activity).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode,
                Activity.RESULT_OK, answer);
    }

    /**
     * A finger drags across the view (up, down, left or right; [dp] how far, else half the view), its touch events
     * going through the view's window as the screen sends them: a refresh layout pulled at its content's top or end
     * refreshes or loads more, a list scrolls (and flings), a wheel turns. The clock runs a frame per move and two
     * seconds after the finger lifts, the window drawing each frame (a fling, a page change).
     */
    private void swipe(View v, String[] how) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        boolean vertical = how[0].equals("up") || how[0].equals("down");
        if (!vertical && !how[0].equals("left") && !how[0].equals("right") || how.length > 1 && !how[1].matches("\\d+"))
            throw new Miss("usage: swipe <id> up|down|left|right [dp]");
        float far = how.length > 1 ? Float.parseFloat(how[1]) * app.getResources().getDisplayMetrics().density
                : (vertical ? v.getHeight() : v.getWidth()) / 2f;
        float step = (how[0].equals("up") || how[0].equals("left") ? -far : far) / 10;
        float x = at[0] + v.getWidth() / 2f - (vertical ? 0 : step * 5), y = at[1] + v.getHeight() / 2f - (vertical ? step * 5 : 0);
        View window = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float moved = Math.min(i, 10) * step;
            window.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    x + (vertical ? 0 : moved), y + (vertical ? moved : 0), 0));
            if (i < 10) frames(window, 1);
        }
        for (int t = 0; t < 10; t++) {
            TestHost.settle();
            frames(window, 12);
        }
    }

    /** The clock runs n frames (16 ms each), the window drawing each one. */
    private void frames(View window, int n) {
        for (int i = 0; i < n; i++) {
            frame(FRAME_MS);
            if (display != null && window != top().activity.getWindow().getDecorView()) draw(window, display);
        }
    }

    /**
     * The app is closed, every activity finished (top first), and opened again from its launcher icon. The process
     * stays, and with it the app's data (preferences, database) and the server's.
     */
    private void relaunch() throws Exception {
        outside = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.remove(i);
            if (s.activity.isDestroyed()) continue;
            s.activity.finish();
            if (s.resumed) s.controller.pause().stop();
            s.controller.destroy();
        }
        shadowOf(app).clearNextStartedActivities();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    /**
     * The phone's connection drops (off) or comes back (on): the active network the app's checks read, the
     * callbacks registered for it (lost / available) and the connectivity broadcast (NetWorkReceiver).
     */
    private void network(String state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean on = state.equals("on"), connected = cm.getActiveNetworkInfo() != null;
        if (!on && !state.equals("off")) throw new Miss("usage: network on|off");
        if (on == connected) throw new Miss("the network is " + state + " already");
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(online);
        } else {
            online = cm.getActiveNetworkInfo();
            shadowOf(cm).setDefaultNetworkActive(false); // the callbacks hear onLost
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle();
        if (on) shadowOf(cm).setDefaultNetworkActive(true); // onAvailable, to those the broadcast registered too
        System.out.println("== network " + state);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The user taps the notification in the shade: its content intent is sent (and an auto-cancel one goes), or
     * a custom view's click is; a service the intent starts is run.
     */
    private void notification(String id) throws Exception {
        StatusBarNotification tapped = null;
        for (StatusBarNotification n : notifications().getActiveNotifications()) if (String.valueOf(n.getId()).equals(id)) tapped = n;
        if (tapped == null) throw new Miss("no notification " + id);
        Notification n = tapped.getNotification();
        shadowOf(app).clearStartedServices();
        if (n.contentIntent != null) {
            n.contentIntent.send();
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(tapped.getTag(), tapped.getId());
        } else {
            View target = customViews(n).stream().filter(View::hasOnClickListeners).findFirst()
                    .orElseThrow(() -> new Miss("notification " + id + " opens nothing"));
            target.performClick();
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
    }

    /** The views of a notification's custom layout (none without one), as the shade shows them. */
    private List<View> customViews(Notification n) {
        List<View> views = new ArrayList<>();
        if (n.contentView != null) collect(n.contentView.apply(app, new FrameLayout(app)), views);
        return views;
    }

    // ---- the screen: printing and saving ----

    private void print(boolean dump) {
        System.out.println("== " + top().activity.getClass().getSimpleName());
        list(laidOut(top().activity.getWindow().getDecorView()), 0, dump);
        Dialog d = dialog();
        if (d != null) {
            System.out.println("== dialog " + d.getClass().getSimpleName());
            list(laidOut(d.getWindow().getDecorView()), 0, dump);
        }
        PopupWindow p = popup();
        if (p != null) {
            System.out.println("== pop-up menu");
            list(laidOut(p.getContentView().getRootView()), 0, dump);
        }
        if (outside != null)
            System.out.println("== outside the app, waiting: " + outside.getAction() + " (pick [picture.png] / back)");
        PermissionsRequest asked = permissionAsked();
        if (asked != null)
            System.out.println("== the system asks: " + String.join(", ", asked.requestedPermissions) + " (allow / deny)");
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            StringBuilder b = new StringBuilder("== notification " + n.getId() + " \""
                    + n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE, "") + "\" \""
                    + n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT, "") + "\"");
            for (View v : customViews(n.getNotification())) if (v instanceof TextView t && t.length() > 0) b.append(" | ").append(t.getText().toString().replace('\n', ' '));
            System.out.println(b);
        }
    }

    /** Visible texts, inputs, buttons and clickable views; `dump` prints the whole tree, hidden views too. */
    private void list(View v, int depth, boolean dump) {
        boolean shown = v.getVisibility() == View.VISIBLE && onScreen(v);
        if (!dump && !shown) return;
        boolean worth = v instanceof TextView t ? t.length() > 0 || v.isClickable() || v instanceof EditText
                : v.getId() != View.NO_ID && (v.isClickable() || v instanceof RecyclerView || v instanceof AdapterView || v instanceof ViewPager);
        if (dump || worth)
            System.out.println("  ".repeat(dump ? depth + 1 : 1) + describe(v) + (shown ? "" : "  (hidden)"));
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) list(g.getChildAt(i), depth + 1, dump);
    }

    private String describe(View v) {
        String type = v.getClass().getSimpleName().isEmpty() ? v.getClass().getSuperclass().getSimpleName()
                : v.getClass().getSimpleName();
        StringBuilder b = new StringBuilder("[" + type.replaceFirst("^AppCompat", "") + "]");
        try {
            if (v.getId() != View.NO_ID) b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException generatedId) {
            b.append(" #0x").append(Integer.toHexString(v.getId()));
        }
        if (v instanceof TextView t) {
            b.append(" \"").append(t.getText().toString().replace('\n', ' ')).append('"');
            if (v instanceof EditText && t.getHint() != null) b.append(" hint \"").append(t.getHint()).append('"');
            if (v instanceof CompoundButton c) b.append(c.isChecked() ? " [x]" : " [ ]");
        }
        if (v instanceof RecyclerView rv) b.append(" rows ").append(rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount());
        if (v instanceof AdapterView<?> av) b.append(" rows ").append(av.getCount());
        if (v instanceof ViewPager vp) b.append(" pages ").append(vp.getAdapter() == null ? 0 : vp.getAdapter().getCount())
                .append(", at ").append(vp.getCurrentItem());
        return b.toString();
    }

    /** Measures and lays out a window's root to the screen size when it asks for it (the host's window manager). */
    private View laidOut(View root) {
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
            boolean full = root == top().activity.getWindow().getDecorView();
            int mode = full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    /** The activity's window, and the open dialog over it (dimmed, placed by its gravity), as a PNG. */
    private void shot(String file) throws Exception {
        View root = laidOut(top().activity.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = laidOut(d.getWindow().getDecorView());
            int gravity = d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int y = gravity == Gravity.BOTTOM ? root.getHeight() - dv.getHeight()
                    : gravity == Gravity.TOP ? 0 : (root.getHeight() - dv.getHeight()) / 2;
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, y);
            draw(dv, canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + new File(file).getAbsolutePath());
    }
}
