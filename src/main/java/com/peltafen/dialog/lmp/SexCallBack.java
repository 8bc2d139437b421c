package com.peltafen.dialog.lmp;

/**
 * 两项选择回调: 第一项(男) / 第二项(女)
 */
public interface SexCallBack {
    void onMan();

    void onWoman();
}
