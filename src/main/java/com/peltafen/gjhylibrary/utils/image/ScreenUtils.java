/*
 * Reads the screen size in pixels from the context's display metrics. viewScreenshots draws a
 * laid-out layout straight onto a new bitmap and passes it to ScreenShot.saveBitmap for writing
 * and media scanning.
 */
package com.peltafen.gjhylibrary.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.io.File;

/**
 * @Description 屏幕相关的方法
 */
public class ScreenUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 把布局画成图片, 保存为 dir/name.png 并通知图库
     *
     * @return 图片路径, 失败时返回空字符串
     */
    public static String viewScreenshots(Context context, File dir, LinearLayout layout, String name) {
        int width = layout.getWidth();
        int height = layout.getHeight();
        // A layout that has not been laid out yet measures 0, and Bitmap.createBitmap throws for a
        // zero dimension, so this returns the empty failure value instead.
        if (width <= 0 || height <= 0) {
            return "";
        }
        // The bitmap is not filled first, so transparent areas of the layout stay transparent in
        // the PNG, unlike ScreenShot's white fallback.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return ScreenShot.saveBitmap(context, bitmap, dir, name);
    }
}
