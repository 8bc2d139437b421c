/*
 * Builds unique JPEG paths in the app's pictures folder, writes a bitmap to such a path, and
 * launches the system crop screen for an existing photo. generateImgePathInStoragePath is the
 * shared step: saveBitmapByQuality picks its target file through it, and a path from it can also
 * serve as the outputFile given to startPhotoZoom. The crop result is written to outputFile and
 * reported back through the activity's onActivityResult with the given request code.
 */
package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.peltafen.kaoyan.GjhyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照、裁剪用的图片文件
 */
public class PhotoFileUtils {
    /**
     * 同一毫秒内多次生成时保证文件名不同
     */
    private static int sequence = 0;

    /**
     * 在应用的图片目录中生成一个新的图片路径(文件尚未创建)
     */
    public static String generateImgePathInStoragePath() {
        Context context = GjhyApplication.getApplication();
        // The app-specific external pictures folder can be null when external storage is
        // unavailable, so the internal files folder is used instead and a path is still returned.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millis alone can collide, so the counter is appended: two calls in the same millisecond
        // give IMG_<millis>_5.jpg and then IMG_<millis>_6.jpg.
        sequence++;
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + sequence + ".jpg").getAbsolutePath();
    }

    /**
     * 按给定质量(0~100)压缩保存为 jpg
     *
     * @return 保存的路径，失败时为 null
     */
    public static String saveBitmapByQuality(Bitmap bitmap, int quality) {
        String path = generateImgePathInStoragePath();
        // The stream is closed on success and on failure; on IOException the caller gets null
        // instead of a path.
        try (FileOutputStream fos = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 系统裁剪(1:1)，结果写入 outputFile
     */
    public static void startPhotoZoom(Activity activity, File inputFile, File outputFile, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri inputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android 7.0系统适配
            inputUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", inputFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            inputUri = Uri.fromFile(inputFile);
        }
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a 1:1 crop scaled to 300x300 px; with return-data false the image goes to
        // EXTRA_OUTPUT rather than into the result intent.
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
