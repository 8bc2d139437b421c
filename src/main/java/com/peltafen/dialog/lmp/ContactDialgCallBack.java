/*
 * Callback with two actions: copy some content, or call a phone number.
 */
package com.peltafen.dialog.lmp;

/**
 * 联系方式对话框回调: 复制号码 / 拨打电话
 */
public interface ContactDialgCallBack {
    void onCopy(String content);

    void onPhone(String phone);
}
