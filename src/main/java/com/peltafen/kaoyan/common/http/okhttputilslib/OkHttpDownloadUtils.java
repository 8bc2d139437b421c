/*
 * Downloads a URL into a file with one shared OkHttpClient. Both public methods go through the
 * private download, which enqueues an asynchronous call. On OkHttp's worker thread, the response
 * body streams to saveDir/<last path segment>. Percentage progress and the final result are posted
 * to the main thread. For downloadPicture, a media scan of the saved file is also requested.
 * Failures from the network, a non-successful response, or read/write errors each end in
 * onDownloadFailed.
 */
package com.peltafen.kaoyan.common.http.okhttputilslib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：文件名取自 url 最后一段，保存到给定目录。回调都在主线程。
 */
public class OkHttpDownloadUtils {
    /**
     * Created on the first get() and reused afterwards.
     */
    private static OkHttpDownloadUtils downloadUtil;
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;

    public static OkHttpDownloadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new OkHttpDownloadUtils();
        }
        return downloadUtil;
    }

    private OkHttpDownloadUtils() {
        // One client shares its connection pool across all downloads.
        okHttpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // A null scan context means no media scan after saving.
        download(url, saveDir, listener, null);
    }

    /**
     * 下载图片，完成后通知相册扫描该文件
     */
    public void downloadPicture(final Context context, final String url, final String saveDir, final OnDownloadListener listener) {
        download(url, saveDir, listener, context);
    }

    private void download(final String url, final String saveDir, final OnDownloadListener listener, final Context scanContext) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, on the caller's
        // thread, before anything is enqueued.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors and cancellation; no response body exists in this case.
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx response counts as a failure; closing it releases the connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    postFailed(listener);
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A file with the same name in that directory is overwritten.
                final File file = new File(dir, getNameFromUrl(url));
                byte[] buf = new byte[2048];
                // contentLength is -1 when the server sends no length; then no progress is
                // reported, only the final result.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                // try-with-resources closes both streams on every path, including after a read or
                // write error.
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The product is a long, so large files don't overflow: total 10000
                            // with sum 2048 gives 20 through integer division.
                            final int progress = (int) (sum * 100 / total);
                            // 进度变化时才通知
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                // progress is a final copy for this chunk, so each posted runnable
                                // reports the value it was created with.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returns before the media scan and before success is posted.
                    postFailed(listener);
                    return;
                } finally {
                    // Runs after the streams close, on both the normal and the error path.
                    response.close();
                }
                // The scan is requested only after the file is closed, so the scanner sees the
                // complete file.
                if (scanContext != null) {
                    //通知相册更新
                    scanContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                // Posted to the same main-thread handler as the progress updates, so it arrives
                // after all of them.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadSuccess(file.getAbsolutePath());
                    }
                });
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // The query string is not part of the path, so a URL ending in "/a.png?v=2" gives "a.png".
        String path = Uri.parse(url).getLastPathSegment();
        if (path == null || path.length() == 0) {
            // A URL with no path segment, such as a bare host, gets the current time in
            // milliseconds as its name, without any extension.
            return String.valueOf(System.currentTimeMillis());
        }
        return path;
    }

    /**
     * Every callback is delivered on the main thread, through mainHandler.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功，path 为保存的文件
         */
        void onDownloadSuccess(String path);

        /**
         * @param progress 下载进度(百分比)
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
