/*
 * Forwards to android.util.Log at debug, info and error level only while the public static isDebug
 * flag is true. Any caller can change that flag at runtime.
 */
package com.peltafen.gjhylibrary.utils;

import android.util.Log;

/**
 * @Description 日志工具, isDebug 为 false 时不打印
 */
public class Gjlog {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private Gjlog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否打印日志
     */
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf passes a null msg on as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
