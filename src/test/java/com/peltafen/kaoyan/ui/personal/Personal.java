package com.peltafen.kaoyan.ui.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.TestHost;
import com.peltafen.kaoyan.common.http.php.ProtocolSqaFollow;
import com.peltafen.kaoyan.ui.TtcMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the personal-tab job tests share: the main screen on its personal tab, clicks that start screens. */
final class Personal {
    private Personal() {
    }

    /** The main screen of the signed-in user, on its personal tab. */
    static TtcMainActivity personalTab() {
        return mainScreen().get();
    }

    /** The same, with its controller (to pause and resume it). */
    static ActivityController<TtcMainActivity> mainScreen() {
        ActivityController<TtcMainActivity> c = Robolectric.buildActivity(TtcMainActivity.class).setup();
        c.get().findViewById(R.id.btn_personal).performClick();
        TestHost.settle();
        return c;
    }

    /** The personal tab's view in the main screen. */
    static View tab(TtcMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) return f.getView();
        }
        throw new AssertionError("no personal tab");
    }

    /** Clicks the view and returns the activity that the click started (null if none). */
    static Intent clickStarts(Activity a, View v) {
        shadowOf(a).clearNextStartedActivities(); // e.g. the main screen's permission request
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again
        return shadowOf(a).getNextStartedActivity();
    }

    /** Starts the activity of the intent (as the system would) and lets its first requests answer. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        TestHost.settle();
        return a;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The signed-in user follows (or, again, unfollows) uid, through the app's request. */
    static void follow(int uid) {
        TestHost.Reply r = new TestHost.Reply();
        ProtocolSqaFollow.Send(null, uid, r);
        r.await();
    }
}
