/*
 * Turns a view into a bitmap and writes it as a PNG through saveBitmap, which ScreenUtils also
 * calls. getCacheBitmapFromView copies the view's drawing cache. If there is no cache, it draws
 * the view onto a white canvas. It restores the view's own cache setting before saving. saveBitmap
 * creates the directory, writes name.png, asks the media scanner to index it and returns the
 * absolute path, or an empty string on failure.
 */
package com.peltafen.gjhylibrary.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;

import com.peltafen.gjhylibrary.utils.Gjlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description 截图: 把控件的缓存画面存成图片
 */
public class ScreenShot {

    protected static final String TAG = "ScreenShot";

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private ScreenShot() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 取控件的绘图缓存, 保存为 dir/name.png
     *
     * @return 图片路径, 失败时返回空字符串
     */
    public static String getCacheBitmapFromView(Context context, LinearLayout view, File dir, String name) {
        // Saved so it can be put back after the capture.
        boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cache = view.getDrawingCache(true);
        Bitmap bitmap = null;
        if (cache != null) {
            // The cache is copied because destroyDrawingCache below releases it.
            bitmap = Bitmap.createBitmap(cache);
        } else if (view.getWidth() > 0 && view.getHeight() > 0) {
            // 没有缓存时直接画
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // Reached when there is no cache; a view with zero width or height gets no bitmap at
            // all and ends with an empty string.
            Canvas canvas = new Canvas(bitmap);
            // Filling with white first makes transparent parts of the view come out white in the
            // PNG.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(drawingCacheEnabled);
        // An empty string is the failure value callers check for.
        if (bitmap == null) {
            return "";
        }
        return saveBitmap(context, bitmap, dir, name);
    }

    /**
     * 保存为 dir/name.png 并通知图库, 失败时返回空字符串
     */
    static String saveBitmap(Context context, Bitmap bitmap, File dir, String name) {
        // mkdirs also creates any missing parent directories.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates, so an existing file with the same name is overwritten.
        File file = new File(dir, name + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still closes the stream before this return takes effect.
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Gjlog.d(TAG, "saveBitmap path = " + file.getAbsolutePath());
        // Only reached after a successful write, so the scanner is asked to index a complete file
        // and it can show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
