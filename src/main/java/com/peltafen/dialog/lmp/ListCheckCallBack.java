/*
 * Callback that receives the single string picked from a list.
 */
package com.peltafen.dialog.lmp;

/**
 * 列表选择回调: 选中的那一项
 */
public interface ListCheckCallBack {
    void onCheck(String content);
}
