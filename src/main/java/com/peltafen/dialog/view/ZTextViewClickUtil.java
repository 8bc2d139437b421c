/*
 * isFastClick returns false and records the time only when at least 500 ms have passed since the
 * last accepted click.
 */
package com.peltafen.dialog.view;

public class ZTextViewClickUtil {
    private static long lastClickTime;

    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    public synchronized static boolean isFastClick() {

        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= 500) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

}
