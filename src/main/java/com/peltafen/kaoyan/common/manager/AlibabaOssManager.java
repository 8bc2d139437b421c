/*
 * Uploads a local image or video file to a storage bucket through the shared OSS client in
 * GjhyApplication.oss, and passes progress, success and failure back to the caller's
 * OssUploadCallBack. Both static methods build an object key from a fixed first segment, the uid,
 * a type segment and the current time. They then wrap that key and the file path in a
 * PutObjectRequest and start an asynchronous put. The class keeps no per-call state, but
 * GjhyApplication.oss must already be set, or the put call throws before any callback runs.
 */
package com.peltafen.kaoyan.common.manager;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.interfacelmp.OssUploadCallBack;

import java.io.File;

public class AlibabaOssManager {
    protected static final String TAG = "AlibabaOssManager";
    private OssService ossService;
    public static final int MAX_CONCURRENT_COUNT = 10;
    public static final int MAX_ERROR_RETRY = 3;
    public static final int CONNECT_TIME_OUT_SECOND = 1 * 60 * 1000;
    public static final String BUCKET_NAME = "koken";
    public static final String CDN_PATH = "oss-cn-shenzhen.aliyuncs.com";
    public static final String FILE_TYPE = ".png";
    public static final String FILE_TYPE_MP4 = ".mp4";
    public static final String HEAD_IMG_URL = "http://koken.oss-cn-shenzhen.aliyuncs.com/";
    public static final String IMG_UPLOAD_TYPE_HEAD = "head";
    public static final String IMG_UPLOAD_TYPE_CARD = "card";
    public static final String IMG_UPLOAD_TYPE_REPORT = "reportImg";
    public static final String IMG_UPLOAD_TYPE_SQUARE = "squareImg";
    public static final String IMG_UPLOAD_TYPE_SQUARE_VIDEO_THUMBNAIL = "squareVideoThumbnail";
    public static final String VIDEO_UPLOAD_TYPE_SQUARE = "squareVideo";
    public final String UPLOAD_TYPE_AUTH = "auth";
    public static final int SOCKET_TIME_OUT_SECOND = 30 * 1000;

    public static String OSS_BUCKET_HOST_ID = "http://oss-cn-shenzhen.aliyuncs.com";

    public String buildType;

    /**
     * The caller chooses the type segment, but the extension is always .png whatever the source
     * file is. With Android's slash separator, uid 7, uploadType head and time t give the key
     * RELEASE/7/head/t.png.
     */
    public static void uploadPicture(final int uid, String uploadFilePath, String uploadType, OssUploadCallBack callBack) {
        // The millisecond timestamp is the only part that varies between uploads of the same type
        // by the same user. Two calls in the same millisecond therefore produce the same key.
        long time = System.currentTimeMillis();
        // The first path segment is the upper-cased word, RELEASE.
        String objectKey = "release".toUpperCase() + File.separator +
                uid + File.separator +
                uploadType + File.separator +
                time + FILE_TYPE;
        // Only the path is passed here; the SDK opens and reads the file itself when the put runs.
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, uploadFilePath);
        // Progress is forwarded unchanged, with currentSize and totalSize counted in bytes.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.onProgress(request, currentSize, totalSize);
            }
        });
        // This call returns at once, and the result arrives later in exactly one of the two
        // callbacks below.
        GjhyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("uploadPicture PutObject", "UploadSuccess");
                Log.d("uploadPicture ETag", result.getETag());
                Log.d("uploadPicture RequestId", result.getRequestId() + " " + request.getObjectKey());
                // The caller is notified only after the ETag and request id have been logged.
                callBack.onSuccess(request, result);
            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException
                    serviceException) {
                // The caller is told before the local stack trace is printed. Either exception
                // argument may be null: serviceException carries an error response from the
                // server, and clientExcepion carries a failure on the device.
                callBack.onFailure(request, clientExcepion, serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Works like uploadPicture, except that the type segment is fixed to squareVideo and the
     * extension to .mp4. For example, uid 7 at time t gives the key RELEASE/7/squareVideo/t.mp4.
     */
    public static void uploadVideo(final int uid, String uploadFilePath, OssUploadCallBack callBack) {
        long time = System.currentTimeMillis();
        String objectKey = "release".toUpperCase() + File.separator +
                uid + File.separator +
                VIDEO_UPLOAD_TYPE_SQUARE + File.separator +
                time + FILE_TYPE_MP4;
        // Logs the key next to the source path, so a later server-side object can be matched to
        // the local file.
        Gjlog.d(TAG, "uploadVideo objectKey = " + objectKey + " uid = " + uid + " uploadFilePath = " + uploadFilePath);
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.onProgress(request, currentSize, totalSize);
            }
        });
        GjhyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Gjlog.d(TAG, "uploadVideo UploadSuccess");
                Gjlog.d(TAG, "uploadVideo " + result.getETag());
                Gjlog.d(TAG, "uploadVideo " + result.getRequestId() + " " + request.getObjectKey());
                callBack.onSuccess(request, result);
            }


            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException
                    serviceException) {
                // When the failure is local, there is no service error code, so the log prints
                // null instead of dereferencing a null serviceException.
                Gjlog.d(TAG, "uploadVideo onFailure" + request.toString() + " code = "
                        + (serviceException != null ? serviceException.getErrorCode() : null));
                callBack.onFailure(request, clientExcepion, serviceException);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }
}
