/*
 * Checks NetUtils.isConnected and isWifi against Robolectric's ConnectivityManager, whose active
 * network is swapped through its shadow for each case: none, a disconnected Wi-Fi network, a
 * connected Wi-Fi network and a connected mobile one.
 */
package com.peltafen.gjhylibrary.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * NetUtils is the check that sends screens to their offline state: no active network, or one that
 * is not connected, means "no network".
 */
@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void connectedUntilTheNetworkGoesAway() {
        // Relies on Robolectric's default active network being connected, so this holds before
        // anything is changed.
        assertTrue(NetUtils.isConnected(context));
        // null removes the active network; with none, both checks must report false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetUtils.isConnected(context));
        assertFalse(NetUtils.isWifi(context));
    }

    @Test
    public void aNetworkThatIsNotConnectedCountsAsOffline() {
        // A Wi-Fi network in the DISCONNECTED state: isWifi must look at the connected state as
        // well as the type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(NetUtils.isConnected(context));
        assertFalse(NetUtils.isWifi(context));
    }

    @Test
    public void wifiIsReportedOnlyForAConnectedWifiNetwork() {
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(NetUtils.isWifi(context));
        // Same connected state with TYPE_MOBILE: isConnected stays true while isWifi turns false,
        // so the type alone separates the two results here.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        assertTrue(NetUtils.isConnected(context));
        assertFalse(NetUtils.isWifi(context));
    }
}
