/*
 * Lays coloured strips into the window's decor view behind a translucent status bar or navigation
 * bar. The constructor reads the window flags once, decides which bars are translucent and adds a
 * hidden strip of matching height for each. The enable methods then show or hide a strip and
 * setTintColor colours both. The translucent flags must be set on the window before construction,
 * since later flag changes are not seen.
 */
package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏/导航栏着色：窗口为半透明状态栏(或导航栏)时，在其下方铺一条同高的色块
 */
public class SystemBarTintManager {
    private boolean statusBarAvailable;
    private boolean navBarAvailable;
    private View statusBarTintView;
    private View navBarTintView;

    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
        int flags = win.getAttributes().flags;
        // When this is false statusBarTintView stays null, so every later use is guarded by this
        // flag.
        statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        int navBarHeight = getSystemDimen(activity.getResources(), "navigation_bar_height");
        // The navigation bar is tinted only when its flag is set and the system reports a nonzero
        // height; a missing height resource counts as 0.
        navBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 && navBarHeight > 0;
        if (statusBarAvailable) {
            statusBarTintView = addTintView(activity, decorViewGroup,
                    getSystemDimen(activity.getResources(), "status_bar_height"), Gravity.TOP);
        }
        if (navBarAvailable) {
            navBarTintView = addTintView(activity, decorViewGroup, navBarHeight, Gravity.BOTTOM);
        }
    }

    private View addTintView(Activity activity, ViewGroup decorViewGroup, int height, int gravity) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        // FrameLayout params are used so that gravity pins the strip to the top or bottom of the
        // decor view.
        params.gravity = gravity;
        view.setLayoutParams(params);
        // Strips start hidden; nothing shows until the matching enable method is called with true.
        view.setVisibility(View.GONE);
        decorViewGroup.addView(view);
        return view;
    }

    private static int getSystemDimen(Resources res, String name) {
        // Looks up the framework dimen by name and returns 0 when it does not exist.
        int resourceId = res.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 是否给状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        // Calls for a bar that was not translucent at construction are ignored.
        if (statusBarAvailable) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否给导航栏着色
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navBarAvailable) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 状态栏和导航栏的颜色
     */
    public void setTintColor(int color) {
        if (statusBarAvailable) {
            statusBarTintView.setBackgroundColor(color);
        }
        if (navBarAvailable) {
            navBarTintView.setBackgroundColor(color);
        }
    }
}
