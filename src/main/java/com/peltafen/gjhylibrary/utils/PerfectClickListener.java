/*
 * Base click listener that drops repeated clicks; subclasses put their action in onNoDoubleClick.
 * Each instance remembers only the last view id and the last accepted time. If one instance is
 * shared by several views, a click on a different view always passes and starts a new window.
 */
package com.peltafen.gjhylibrary.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * @Description 防止重复点击: 同一个控件在 MIN_CLICK_DELAY_TIME 内的再次点击被忽略
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    // 初始值不是任何控件的 id (View.NO_ID 为 -1), 所以第一次点击总会响应
    private int id = Integer.MIN_VALUE;

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot open or close the
        // window.
        long currentTime = SystemClock.elapsedRealtime();
        int mId = v.getId();
        // 换了控件就直接响应
        if (id != mId) {
            id = mId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The test is strictly greater: clicks at 0 and 1000 ms leave the second ignored, and a
        // click at 1001 passes. Ignored clicks don't update lastClickTime, so they don't extend
        // the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
