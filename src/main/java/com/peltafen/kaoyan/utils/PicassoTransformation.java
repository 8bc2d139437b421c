/*
 * Picasso transformation that resizes each image to a fixed fraction of the screen width while
 * keeping its aspect ratio. The constructor fixes the target width once from the display metrics.
 * key() encodes both widths, so Picasso caches results for different fractions separately.
 */
package com.peltafen.kaoyan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.squareup.picasso.Transformation;

public class PicassoTransformation implements Transformation {
    int screenWidth;
    double targetWidth;

    public PicassoTransformation(View view, int value){
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        // The division is done in int arithmetic before widening, so 1080 / 7 gives 154.0, not
        // 154.28; a value of 0 throws ArithmeticException.
        targetWidth = screenWidth/value;
    }

    @Override
    public String key() {
        return "transformation" + screenWidth + "_" + targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Zero-sized bitmaps pass through untouched, which also avoids dividing by a zero height.
        if(source.getWidth() == 0 || source.getHeight() == 0) {
            return source;
        }

        // Example: an 800x600 source with targetWidth 360 has a ratio of 1.333, so the result is
        // 360x270; the +0.5 rounds to the nearest pixel.
        double aspectRatio = (double) source.getWidth()/(double) source.getHeight();
        Bitmap result = null;
        //compress
        if(source!=null)
            result = Bitmap.createScaledBitmap(source, (int)(targetWidth + 0.5), (int)(targetWidth/aspectRatio + 0.5), false);

        // Picasso expects the input recycled when a different bitmap is returned.
        // createScaledBitmap can return the source itself when the size is unchanged, and then it
        // must stay alive.
        if (source != result)
        {
            source.recycle();
        }
        return result;
    }
}
