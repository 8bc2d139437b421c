/*
 * Bitmap helpers: decode an image from a content Uri or a file path, make a scaled video
 * thumbnail, and save a bitmap to a file as PNG or JPEG depending on the extension. The readers
 * return null when decoding fails. decodeUriAsBitmap uses the application's ContentResolver, so it
 * needs no Context argument.
 */
package com.peltafen.kaoyan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.peltafen.kaoyan.GjhyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 读取 Uri 指向的图片(如裁剪结果)
     */
    public static Bitmap decodeUriAsBitmap(Uri uri) {
        // try-with-resources closes the stream even when decoding fails. An unreadable Uri throws
        // FileNotFoundException, which is an IOException, so that case also ends in null.
        try (InputStream is = GjhyApplication.getApplication().getContentResolver().openInputStream(uri)) {
            // decodeStream itself returns null for data that is not a decodable image.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取本地图片文件
     */
    public static Bitmap getLocalPicture(String path) {
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 视频缩略图
     *
     * @param videoPath 视频路径
     * @param width     缩略图宽
     * @param height    缩略图高
     * @param kind      MediaStore.Images.Thumbnails.MINI_KIND 或 MICRO_KIND
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // A width or height of 0 or less keeps the thumbnail at its native size.
        // OPTIONS_RECYCLE_INPUT recycles the unscaled bitmap, so only the returned bitmap may be
        // used.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 把图片存为文件，路径以 .png 结尾时存为 png，否则存为 jpg
     *
     * @return 文件路径，失败时为 null
     */
    public static String bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        // Missing parent directories are created first. A bare file name has no parent, so this
        // step is skipped for it.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The path is lowercased before the check: "a/B.PNG" is saved as PNG, while "x.jpeg"
            // or "x.webp" is saved as JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality 100 only matters for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, fos);
            fos.flush();
            // The path returned is absolute even when a relative one was passed in.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
