/*
 * Resolves folders under a gjhy directory on external storage, creating each folder when it is
 * asked for, and writes or reads files there. Every folder getter goes through getGjhyFolderPath
 * and getFolder, so asking for a subfolder also creates the root. saveFile and saveBitmap create
 * the target folder, write through a stream that is closed in finally, and print I/O errors
 * instead of throwing them. saveBitmap then asks the media scanner to index the file. readHexFile
 * turns a file's bytes into uppercase hex.
 */
package com.peltafen.gjhylibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @Description 文件相关的方法, 应用文件都放在外部存储的 gjhy 目录下
 */
public class FileUtils {

    /**
     * Do not need to initialize<br>
     * 不需要初始化
     */
    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    protected static final String TAG = "FileUtils";

    private static final String FOLDER_NAME = "gjhy";

    /**
     * 应用根目录, 如 /sdcard/gjhy, 不存在时创建
     */
    public static String getGjhyFolderPath() {
        return getFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FOLDER_NAME);
    }

    /**
     * 下载目录(固件、图片)
     */
    public static String getGjhyDownloadFolderPath() {
        return getFolder(getGjhyFolderPath() + File.separator + "download");
    }

    /**
     * 图片目录
     */
    public static String getGjhyPictureFolderPath() {
        return getFolder(getGjhyFolderPath() + File.separator + "picture");
    }

    /**
     * 截图目录
     */
    public static String getGjhyScreenshotFolderPath() {
        return getFolder(getGjhyFolderPath() + File.separator + "screenshot");
    }

    /**
     * 视频缩略图目录
     */
    public static String getGjhyVideoThumbnailFolderPath() {
        return getFolder(getGjhyFolderPath() + File.separator + "videoThumbnail");
    }

    private static String getFolder(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parents. The path is returned whether or not creation
        // succeeded.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 保存文字到文件, 已有的文件被覆盖
     *
     * @param content  内容
     * @param folder   目录
     * @param fileName 文件名
     */
    public static void saveFile(String content, String folder, String fileName) {
        // A null content throws NullPointerException at getBytes; only IOException is caught here.
        File file = new File(getFolder(folder), fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Encoded as UTF-8 whatever the platform default is; FileOutputStream truncates an
            // existing file.
            out.write(content.getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 保存图片为 folder/name.jpg, 并通知图库
     */
    public static void saveBitmap(Context context, String folder, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        // The name gets .jpg appended, so callers pass it without an extension.
        File file = new File(getFolder(folder), name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error there is no log line and no scan; finally still closes the stream.
            return;
        } finally {
            close(out);
        }
        Gjlog.d(TAG, "saveBitmap path = " + file.getAbsolutePath());
        // The broadcast asks the media scanner to add the file so that gallery apps can list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 读出文件的全部字节, 以十六进制字符串(大写, 无分隔)返回, 读不到时返回空字符串
     */
    public static String readHexFile(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // Missing paths and directories both fail isFile.
        if (!file.isFile()) {
            Gjlog.e(TAG, "readHexFile no file " + path);
            return "";
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Reserves two characters per byte, so the builder does not grow while appending.
        StringBuilder sb = new StringBuilder((int) file.length() * 2);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                for (int i = 0; i < len; i++) {
                    // Example: byte -89 is 0xA7. The shift gives high nibble 10, which maps to
                    // 'A', and the low nibble 7 maps to '7'. The & 0x0f drops the sign bits that
                    // the shift carries in.
                    sb.append(hexDigits[(buffer[i] >>> 4) & 0x0f]);
                    sb.append(hexDigits[buffer[i] & 0x0f]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read error discards the partial result and returns an empty string, the same as a
            // missing file.
            return "";
        } finally {
            close(in);
        }
        return sb.toString();
    }

    /**
     * Accepts null so that a finally block can pass a stream that never opened; errors on close
     * are printed, not rethrown.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
