/*
 * Checks connectivity through the ConnectivityManager's active network. Both public checks go
 * through getActiveNetworkInfo, which returns null for a null context or a missing service, and
 * each check reads null as not connected.
 */
package com.peltafen.gjhylibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @Description 网络相关的方法
 */
public class NetUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private NetUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 判断网络是否连接
     *
     * @param context context
     * @return 当前有已连接的网络时返回 true
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Having an active network is not enough; while it is still connecting, isConnected is
        // false.
        return info != null && info.isConnected();
    }

    /**
     * 判断当前连接的是否是wifi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile or other non-wifi network returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which is treated the same as having no network.
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }
}
