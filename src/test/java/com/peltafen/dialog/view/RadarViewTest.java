/*
 * Runs RadarView under Robolectric with a plain Application. start must set isstart and stop must
 * clear it, and setDirection(0) must throw IllegalArgumentException.
 */
package com.peltafen.dialog.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadarViewTest {

    @Test
    public void scanSweepStartsAndStops() {
        RadarView radar = new RadarView(ApplicationProvider.getApplicationContext());
        radar.start();
        assertTrue(radar.isstart);
        radar.stop();
        assertFalse(radar.isstart);
    }

    @Test(expected = IllegalArgumentException.class)
    public void directionOutsideTheConstantsIsRefused() {
        // The test passes only if this call itself throws IllegalArgumentException for the value
        // 0.
        new RadarView(ApplicationProvider.getApplicationContext()).setDirection(0);
    }
}
