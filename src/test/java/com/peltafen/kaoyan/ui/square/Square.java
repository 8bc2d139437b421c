package com.peltafen.kaoyan.ui.square;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.R;

import org.robolectric.RuntimeEnvironment;

/** The square jobs' shared steps: users and posts made through the app's own requests, and finding views. */
final class Square {
    private Square() {
    }

    private static final java.util.Map<String, LoginUser> sessions = new java.util.HashMap<>();

    /**
     * Signs the user in (profile complete) and returns the uid. Signed in once, the user's session is stored again
     * without a request (the server keeps every session), as when switching back to an account.
     */
    static int user(String phone) {
        LoginUser known = sessions.get(phone);
        if (known == null) sessions.put(phone, TestHost.signIn(phone, true));
        else GjhySpUtils.saveLoginUser(known);
        return GjhySpUtils.getInt(R.string.sp_login_uid, 0);
    }

    /** Waits for the answer of one of the app's requests (frames keep running, unlike Reply.await). */
    static TestHost.Reply await(TestHost.Reply r) {
        for (int i = 0; i < 100 && r.bean == null && r.code == null; i++) settle();
        if (r.bean == null) throw new AssertionError("request failed: " + r.code);
        return r;
    }

    /** The signed-in user publishes a text post the way ReleaseDynamicActivity sends it; returns its id. */
    static int post(String text, Object topicId, String imgs, String video) {
        TestHost.Reply r = new TestHost.Reply();
        SquareRequest.sendSquare(GjhyUtils.sendSquareStr(text), topicId, null, imgs, video, "广东省", "深圳市", "科技园", r);
        await(r);
        return Integer.parseInt(String.valueOf(((com.peltafen.kaoyan.common.http.php.bean.SquareSqaPublish) r.bean).data));
    }

    /** The post as the signed-in user sees it on the server (the detail screen's request). */
    static com.peltafen.kaoyan.common.http.php.bean.DynamDetailInfo detail(int post) {
        TestHost.Reply r = new TestHost.Reply();
        com.peltafen.kaoyan.common.http.request.CommentRequest.getSquareDetail(post, r);
        await(r);
        return ((com.peltafen.kaoyan.common.http.php.bean.SquareGetDetailsInfo) r.bean).data.dynamInfo;
    }

    /** TestHost.settle with a frame's time after it, until the app's HTTP client has no call left. */
    static void settle() {
        for (int i = 0; i < 60; i++) {
            TestHost.settle();
            frame();
            if (!TestHost.httpBusy()) break;
        }
        TestHost.settle();
        frame();
    }

    /** One frame's time (a layout waiting for the next frame holds the messages behind it). */
    static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return (T) c;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out and returns the row view at position n. */
    static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
        if (h == null) throw new AssertionError("no row " + n + " of " + list.getAdapter().getItemCount());
        return h.itemView;
    }

    /** A finger drags the pull-to-refresh layout: down (refresh) or up (load more), with its content laid out whole. */
    static void pull(ViewGroup layout, boolean up) {
        View content = layout.getChildAt(0);
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 20000);
        float from = up ? 1500 : 500, to = up ? 100 : 1900;
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, from, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500, from + (up ? -100 : 100), 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 500, to, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 500, to, 0));
        settle();
        later(2);
    }

    /**
     * Frames run only as the clock moves (settle() moves it a frame at a time). With Robolectric's
     * self-advancing vsync, a screen whose AppBarLayout offset listener sets the toolbar title on every layout
     * (detail, topic, profile) never lets the looper go idle once its list fills; on the clock it settles.
     */
    static void framesOnTheClock() {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    /** Runs the app's clock forward (the refresh layout closes, a double-click guard lapses). */
    static void later(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    private static int toastsBeforeTap;

    /** The latest toast, once one has shown since the last tap or typing (uploads and requests may still be on their way). */
    static String toast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < 120 && org.robolectric.shadows.ShadowToast.shownToastCount() <= toastsBeforeTap; i++) settle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A small PNG (1x1) put where the media picker looks for pictures. */
    static java.io.File picture(String name) {
        return media(android.os.Environment.DIRECTORY_PICTURES, name, java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
    }

    /** A file with these bytes in one of the shared media folders the picker looks in. */
    static java.io.File media(String folder, String name, byte[] bytes) {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        java.io.File f = new java.io.File(dir, name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            out.write(bytes);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** In the media picker the activity opened, the user ticks these rows and taps done; the result goes back. */
    static void pick(Activity from, int... rows) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = org.robolectric.Robolectric.buildActivity(com.guoxiaoxing.phoenix.picker.PickerActivity.class, started.intent).setup().get();
        android.widget.GridView grid = picker.findViewById(android.R.id.list);
        for (int row : rows) grid.performItemClick(null, row, row);
        picker.findViewById(android.R.id.button1).performClick();
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Types at the end of the input, a key at a time (the cursor follows, as on the phone). */
    static void type(android.widget.EditText input, String keys) {
        toastsBeforeTap = org.robolectric.shadows.ShadowToast.shownToastCount();
        for (char c : keys.toCharArray()) {
            input.setSelection(input.length());
            input.getText().insert(input.getSelectionStart(), String.valueOf(c));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        tap(root.findViewById(id));
    }

    static void tap(View v) {
        toastsBeforeTap = org.robolectric.shadows.ShadowToast.shownToastCount();
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }
}
