/*
 * Counts onNoDoubleClick calls in clicks while views are tapped with performClick, moving
 * Robolectric's main looper clock to get past PerfectClickListener.MIN_CLICK_DELAY_TIME.
 */
package com.peltafen.gjhylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A second tap on the same view within a second is ignored; a later one, or a tap on another
 * view, goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfectClickListenerTest {

    /**
     * A fresh field per test, since JUnit builds a new instance of the class for each test method.
     */
    private int clicks;

    private final PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            clicks++;
        }
    };

    @Test
    public void secondTapWithinASecondIsIgnored() {
        View button = new View(ApplicationProvider.getApplicationContext());
        button.setOnClickListener(listener);

        button.performClick();
        button.performClick();
        assertEquals(1, clicks);

        // Advances Robolectric's clock by MIN_CLICK_DELAY_TIME plus one millisecond, just past the
        // window, so the next tap counts as the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PerfectClickListener.MIN_CLICK_DELAY_TIME + 1));
        button.performClick();
        assertEquals(2, clicks);
    }

    @Test
    public void tapOnAnotherViewGoesThrough() {
        View first = new View(ApplicationProvider.getApplicationContext());
        View second = new View(ApplicationProvider.getApplicationContext());
        // The two views get different ids, and the tap on the second, right after the first, still
        // counts.
        first.setId(1);
        second.setId(2);
        first.setOnClickListener(listener);
        second.setOnClickListener(listener);

        first.performClick();
        second.performClick();
        assertEquals(2, clicks);
    }
}
