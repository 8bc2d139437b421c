/*
 * Copies a scanned device's name and address, plus the signal strength passed in, once at
 * construction, so later reads do not touch the BluetoothDevice again.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描列表中的蓝牙设备: 名称、地址、信号强度
 */
public class BleDevice {

    private String mBleName;
    private String bleAddress;
    private int rssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        // getName can return null for a device whose name cannot be read, so getmBleName may be
        // null.
        this.mBleName = device.getName();
        this.bleAddress = device.getAddress();
        this.rssi = rssi;
    }

    public String getmBleName() {
        return mBleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public int getRssi() {
        return rssi;
    }
}
