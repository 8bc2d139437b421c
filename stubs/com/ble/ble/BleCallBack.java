// Stand-in for the vendor BLE library's BleCallBack (com.ble.ble): the events BleService reports
// for each remote device, always on the main thread.
package com.ble.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleCallBack {

    public void onConnected(String address) {
    }

    public void onConnectTimeout(String address) {
    }

    public void onConnectionError(String address, int error) {
    }

    public void onDisconnected(String address) {
    }

    public void onServicesDiscovered(String address) {
    }

    /** A notification from the device; the value holds at most 20 bytes. */
    public void onCharacteristicChanged(String address, BluetoothGattCharacteristic characteristic) {
    }
}
