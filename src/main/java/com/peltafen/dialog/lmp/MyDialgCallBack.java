/*
 * Callback for a two-button dialog; each method receives the clicked view.
 */
package com.peltafen.dialog.lmp;

import android.view.View;

/**
 * 对话框按钮回调: 确定 / 取消
 */
public interface MyDialgCallBack {
    void onSure(View v);

    void onCancel(View v);
}
