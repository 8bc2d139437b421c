/*
 * Shows toasts from any thread by running the work on the main thread through runOnMain. showToast
 * keeps one shared Toast and cancels it before showing the next, so rapid calls replace the text
 * instead of queuing. showShort creates a new Toast every time. Both prefer the application
 * context, so a toast never holds on to an Activity. mToast is only read or written inside
 * runnables that run on the main thread.
 */
package com.peltafen.gjhylibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * @Description Toast 工具, 可在任意线程调用
 */
public class MyToast {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private MyToast() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * showToast 复用的 Toast, 连续提示时替换文字而不排队
     */
    private static Toast mToast;

    /**
     * Created when the class loads and bound to the main looper, so a post from any thread runs on
     * the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 短时间显示, 新的提示替换正在显示的提示
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Falls back to the given context only when getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * 短时间显示, 每次一个新的 Toast
     */
    public static void showShort(Context context, String msg) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns; from any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
