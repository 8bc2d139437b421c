/*
 * Callbacks for an AppBleBindInfo entry: one for its status item and one for a version check.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.AppBleBindInfo;

public interface DeviceCallBack {
    void onStatusDeviceItem(AppBleBindInfo appBleBindInfo);

    void onCheckVersion(AppBleBindInfo appBleBindInfo);

}
