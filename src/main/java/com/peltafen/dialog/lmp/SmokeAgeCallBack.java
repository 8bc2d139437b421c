/*
 * Callback that receives a duration split into whole years and months.
 */
package com.peltafen.dialog.lmp;

/**
 * 烟龄回调: 年数和月数
 */
public interface SmokeAgeCallBack {
    void setData(int year, int month);
}
