/*
 * Listener for Alibaba OSS put requests: onProgress reports the bytes sent against the total size,
 * onSuccess carries the PutObjectResult, and onFailure carries the client or service exception.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface OssUploadCallBack {
    /**
     * 上传进度
     *
     * @param request
     * @param currentSize
     * @param totalSize
     */
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    /**
     * CertificationActivity null-checks each exception on its own before using it.
     */
    void onFailure(PutObjectRequest request, ClientException mclientException, ServiceException serviceException);

    void onSuccess(PutObjectRequest request, PutObjectResult result);


}
