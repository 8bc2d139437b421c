/*
 * Callback that receives the picked province name and city name together.
 */
package com.peltafen.dialog.lmp;

/**
 * 城市选择回调: 选中的省名和市名
 */
public interface CityCallBack {
    void onCity(String province, String city);
}
