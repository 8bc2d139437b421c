package com.peltafen.gjhylibrary.utils;

import android.content.Context;

/**
 * @Description dp 与 px 的转换
 */
public final class DensityUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp 转 px, 四舍五入
     */
    public static int dp2px(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static float px2dp(Context context, float pxVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return pxVal / scale;
    }
}
