/*
 * QR code helpers, meant to be used in order. generateBitmap encodes text into a black-and-white
 * bitmap of an exact pixel size. addLogoBp then draws a logo into the centre of that same bitmap.
 * The high error-correction level chosen in the first step is what lets the code still scan once
 * the logo covers part of it.
 */
package com.peltafen.kaoyan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class CodeUtils {

    /**
     * 生成二维码图片(可修改的 Bitmap)
     *
     * @param content 二维码内容
     * @param width   宽(px)
     * @param height  高(px)
     * @return 失败时为 null
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps the quiet border to one module instead of the library's wider
        // default, so more of the bitmap is code.
        hints.put(EncodeHintType.MARGIN, 1);
        // 高容错，中间加 logo 后仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            // QRCodeWriter scales the modules to fill exactly width by height, so get(x, y) below
            // stays within the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: for width 200, the point (3, 2) lands at index
                    // 2*200+3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // A bitmap made by createBitmap with a config is mutable, which addLogoBp needs in
            // order to draw on it.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // On an encoding failure this returns null, and addLogoBp returns at once when given a
            // null bitmap.
            return null;
        }
    }

    /**
     * 在二维码中间画上 logo(边长为二维码宽度的五分之一)，直接画在 qrBitmap 上
     */
    public static void addLogoBp(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null || logo == null) {
            return;
        }
        // The logo square is sized from the width and centred on both axes. For a 500x500 code,
        // size is 100 and left = top = 200, so the logo fills (200,200) to (300,300).
        int size = qrBitmap.getWidth() / 5;
        int left = (qrBitmap.getWidth() - size) / 2;
        int top = (qrBitmap.getHeight() - size) / 2;
        Canvas canvas = new Canvas(qrBitmap);
        // A null source rect takes the whole logo and stretches it into the square, whatever its
        // aspect ratio; an immutable qrBitmap makes the Canvas constructor throw.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
    }
}
