/*
 * Callback for a request: the raw string on success, or an IOException.
 */
package com.peltafen.dialog.lmp;

import java.io.IOException;

/**
 * 请求结果回调: 返回原始字符串, 或请求失败的异常
 */
public interface RequestStringCallBack {
    void onSuccess(String result);

    void onFailure(IOException e);
}
