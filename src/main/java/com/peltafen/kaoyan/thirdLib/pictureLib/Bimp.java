/*
 * Loads an image file as a Bitmap downscaled by a power-of-two sample size so that neither side
 * exceeds 1000 pixels, opening the file twice: once to read only its bounds, once to decode. The
 * public static fields are mutable state shared by every user of the class.
 */
package com.peltafen.kaoyan.thirdLib.pictureLib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片缓存及图片压缩
 *
 */
public class Bimp {
    public static int max=0;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<String> drr = new ArrayList<String>();
    public static boolean act_bool=true;
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        // 按2的幂缩小,直到宽高都不超过1000
        while (true) {
            // For a 3000x2000 image, i=1 still leaves 1500 wide and i=2 gives 750x500, so
            // inSampleSize is 4; an undecodable file reports -1 bounds, which passes at i=0, and
            // the decode then returns null.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i += 1;
        }
        return bitmap;
    }
}
