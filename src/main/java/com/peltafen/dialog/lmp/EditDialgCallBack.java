/*
 * Callback for an input dialog: cancel, or confirm with the typed content.
 */
package com.peltafen.dialog.lmp;

import android.view.View;

/**
 * 输入对话框回调: 取消 / 确定(带输入的内容)
 */
public interface EditDialgCallBack {
    void onCancel(View v);

    void onSure(View v, String content);
}
