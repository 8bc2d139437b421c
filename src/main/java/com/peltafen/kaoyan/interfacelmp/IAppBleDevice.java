/*
 * Callback that passes the tapped AppBleBindInfo to its implementer through onDeviceClick.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.AppBleBindInfo;

public interface IAppBleDevice {
    void onDeviceClick(AppBleBindInfo connectDevice);
}
