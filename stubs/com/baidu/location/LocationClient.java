// Stand-in for the Baidu location SDK's LocationClient. No Baidu service runs here: the fix is the
// one the host set with setHostLocation (the test or start host plays the device's position). As a
// client of a location service, start() only asks for the service: the client is started at its
// next run on the main looper (a stop() before that cancels it). Once started, it hands the fix to
// its listeners at once and then every scan span (one fix when the span is under 1000 ms); without
// a host fix it reports nothing. The address parts are left out unless the option asks for them.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static BDLocation hostLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean starting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (starting) {
                starting = false;
                started = true;
            }
            if (!started) return;
            BDLocation fix = currentFix();
            if (fix != null) {
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** Host side: the position this device reports (a network fix), or null for none. */
    public static void setHostLocation(double latitude, double longitude, String province, String city, String address) {
        hostLocation = new BDLocation(BDLocation.TypeNetWorkLocation, null, latitude, longitude, 30f, 0f, 0,
                address, province, city);
    }

    public static void clearHostLocation() {
        hostLocation = null;
    }

    private BDLocation currentFix() {
        BDLocation h = hostLocation;
        if (h == null) return null;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        boolean address = option.needAddress;
        return new BDLocation(h.getLocType(), time, h.getLatitude(), h.getLongitude(), h.getRadius(), h.getSpeed(),
                h.getSatelliteNumber(), address ? h.getAddrStr() : null, address ? h.getProvince() : null,
                address ? h.getCity() : null);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        if (started || starting) return;
        starting = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        starting = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }
}
