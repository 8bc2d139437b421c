/*
 * Lets a page's header image run behind a translucent black status bar, and pushes one given view
 * down by the status bar height so it sits below the bar. The height is read from the system dimen
 * resource and is 0 when that resource is missing.
 */
package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 头部为图片的页面：图片延伸到状态栏下，状态栏为透明度 alpha(0~255)的黑色，
     * needOffsetView(如 Toolbar)下移一个状态栏高度
     */
    public static void setTranslucentImageHeader(Activity activity, int alpha, View needOffsetView) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the bar-backgrounds flag is what lets
        // setStatusBarColor take effect; the layout flags put the content under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // For example alpha 0 gives a fully clear bar and 255 an opaque black one.
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // The height is added to the existing margin, so calling this twice on the same view
            // offsets it twice.
            layoutParams.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(layoutParams);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
