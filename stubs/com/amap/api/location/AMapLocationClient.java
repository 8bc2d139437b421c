// Stand-in for the AMap location SDK's AMapLocationClient. No AMap service runs here: the fix is the one the
// host set with setHostLocation (the test or start host plays the device's position). startLocation hands the
// listener one fix on the main thread; without a host fix it reports the SDK's error 13 (location failed). The
// province and city come only when the option asks for the address.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation hostLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    /** Host side: the position this device reports. */
    public static void setHostLocation(double latitude, double longitude, String province, String city) {
        hostLocation = new AMapLocation(0, "success", latitude, longitude, province, city);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void startLocation() {
        handler.post(() -> {
            AMapLocation h = hostLocation;
            boolean address = option.needAddress;
            AMapLocation fix = h == null ? new AMapLocation(13, "定位失败", 0, 0, null, null)
                    : new AMapLocation(0, "success", h.getLatitude(), h.getLongitude(),
                    address ? h.getProvince() : null, address ? h.getCity() : null);
            if (listener != null) listener.onLocationChanged(fix);
        });
    }

    /** Ends the client: a fix still on its way reaches no listener. */
    public void onDestroy() {
        listener = null;
    }
}
