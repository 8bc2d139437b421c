/*
 * Callback that passes the tapped BleDevice to its implementer through onDeviceClick.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.thirdLib.bluetooth.bean.BleDevice;

public interface IBleDevice {
    void onDeviceClick(BleDevice bleDevice);
}
