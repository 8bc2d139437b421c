// Stand-in for the Weibo SDK 4.x's WbShareHandler. There is no Weibo client here: shareMessage logs
// what would be shared and, when the sharing activity is a WbShareCallback, reports the share as
// done to it on the main thread, as Weibo does when it hands control back.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private static final String TAG = "WbShareHandler";
    private final Activity activity;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        Log.i(TAG, "shareMessage " + message);
        if (activity instanceof WbShareCallback) {
            final WbShareCallback callback = (WbShareCallback) activity;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onWbShareSuccess();
                }
            });
        }
    }

    /** No Weibo screen runs here, so no result intent comes back to read. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
