/*
 * Keeps one lazily created OSS client, configured with timeouts, a concurrency limit and a retry
 * limit, and uses it to start asynchronous uploads into a fixed bucket. init() must run before
 * instance is used, because the client is only built in the private constructor. upload and
 * uploadAuth build an object key from the build type, uid, a type segment and the current time,
 * start the put, and return the object's public URL at once without waiting. manyUpload works on
 * the head of a list the caller owns, and results are reported only through the callback passed
 * in.
 */
package com.peltafen.kaoyan.common.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.GjhyApplication;

import java.io.File;
import java.util.List;

public class OSSManager {
    public static OSSManager instance;
    private final String CDN_PATH = "oss-cn-shenzhen.aliyuncs.com";
    public static final String FILE_TYPE = ".png";
    public String endPoint = "https://oss-cn-shenzhen.aliyuncs.com";
    public OSSClient ossClient;
    private final int CONNECT_TIME_OUT_SECOND = 15 * 1000;
    private final int SOCKET_TIME_OUT_SECOND = 15 * 1000;
    private final int MAX_CONCURRENT_COUNT = 5;
    private final int MAX_ERROR_RETRY = 3;
    private ClientConfiguration clientConfiguration;
    private final String BUCKET_NAME = "doer";
    public static final String UPLOAD_TYPE = "head";
    public final String UPLOAD_TYPE_AUTH = "auth";
    private Handler mMainHandler;

    private String uploadUrls = "";
    public String buildType = "release".toUpperCase();

    /**
     * Later calls keep the first instance and its client.
     */
    public static void init() {
        if (instance == null)
            instance = new OSSManager();
    }

    private OSSManager() {
        // This handler is bound to the main thread's looper, whichever thread runs the
        // constructor.
        mMainHandler = new Handler(Looper.getMainLooper());
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider
                ("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        clientConfiguration = new ClientConfiguration();
        // Connect and socket timeouts are 15000 ms each; the client allows up to 5 concurrent
        // requests and 3 retries after an error.
        clientConfiguration.setConnectionTimeout(CONNECT_TIME_OUT_SECOND);
        clientConfiguration.setSocketTimeout(SOCKET_TIME_OUT_SECOND);
        clientConfiguration.setMaxConcurrentRequest(MAX_CONCURRENT_COUNT);
        clientConfiguration.setMaxErrorRetry(MAX_ERROR_RETRY);
        // The client is tied to the application context, so it can outlive any single screen.
        ossClient = new OSSClient(GjhyApplication.getApplication(), endPoint, credentialProvider, clientConfiguration);
    }

    /**
     * Each call uploads at most one file. Leading entries that are empty or point to missing files
     * are removed from the caller's list, so the list must be mutable. The first valid path is
     * uploaded and left in the list. For example, ["", "/missing", "/a.jpg"] becomes ["/a.jpg"],
     * and /a.jpg is uploaded.
     */
    public void manyUpload(final int uid, List<String> filePaths, final long time, final OSSCompletedCallback<PutObjectRequest, PutObjectResult>
            mOSSCompletedCallback) {
        // An empty list returns without ever invoking the callback.
        if (filePaths.size() <= 0) {
            return;
        }
        String uploadFilePath = filePaths.get(0);
        if (TextUtils.isEmpty(uploadFilePath)) {
            filePaths.remove(0);
            manyUpload(uid, filePaths, time, mOSSCompletedCallback);
            return;
        }
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            filePaths.remove(0);
            manyUpload(uid, filePaths, time, mOSSCompletedCallback);
            return;
        }
        String fileName = "";
        // For a regular file, fileName becomes its extension including the dot, so photo.jpg gives
        // .jpg. A name without a dot keeps the full name.
        if (file.isFile()) {
            fileName = file.getName();
            if (fileName.lastIndexOf(".") >= 0) {
                fileName = fileName.substring(fileName.lastIndexOf("."));//原文件名文件后缀
            }
        }
        // The key uses the caller's time rather than the current time, so calls that share a time
        // value get the same key. The segment is always auth and the extension always .png.
        String realFileName = buildType + File.separator + uid + File.separator + UPLOAD_TYPE_AUTH + File.separator + time + FILE_TYPE;
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, realFileName, uploadFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        ossClient.asyncPutObject(put, mOSSCompletedCallback);
    }

    public String upload(final int uid, String url, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> mOSSCompletedCallback) {
        Gjlog.d("OSSManager", "uid = " + uid + " uploadFilePath = " + url);
        if (TextUtils.isEmpty(url)) {
            return "-1";
        }
        long time = System.currentTimeMillis();
        String realFileName = buildType + File.separator + uid + File.separator + UPLOAD_TYPE + File.separator + time + FILE_TYPE;
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, realFileName, url);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Gjlog.d("onProgress==>>>", "currentSize = " + currentSize + "|totalSize = " + totalSize);
            }
        });
        // The URL is returned before the upload finishes, so the object is there only once the
        // callback reports success.
        ossClient.asyncPutObject(put, mOSSCompletedCallback);
        // The URL is built from the bucket, the host and the same key used for the put.
        String objectUrl = "https://" + BUCKET_NAME + "." + CDN_PATH + File.separator + realFileName;
        Gjlog.d("OSSManager", "upload url = " + objectUrl);
        return objectUrl;
    }

    /**
     * Same as upload, but the object is stored under the auth segment, and the path is not logged.
     */
    public String uploadAuth(final int uid, String url, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> OSSCompletedCallback) {
        if (TextUtils.isEmpty(url)) {
            return "-1";
        }
        long time = System.currentTimeMillis();
        String realFileName = buildType + File.separator + uid + File.separator + UPLOAD_TYPE_AUTH + File.separator + time + FILE_TYPE;
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, realFileName, url);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Gjlog.d("onProgress==>>>", "currentSize = " + currentSize + "|totalSize = " + totalSize);
            }
        });
        ossClient.asyncPutObject(put, OSSCompletedCallback);
        return "https://" + BUCKET_NAME + "." + CDN_PATH + File.separator + realFileName;
    }

    /**
     * A one-method callback that is handed the local path of a downloaded file.
     */
    public interface DownPatchFileListener {
        void callBack(String downFilePath);
    }

}
