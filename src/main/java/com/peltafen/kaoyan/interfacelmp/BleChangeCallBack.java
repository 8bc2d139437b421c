/*
 * Callback interface that reports a Bluetooth status, as an int, through onBleChanage.
 */
package com.peltafen.kaoyan.interfacelmp;

public interface BleChangeCallBack {
    void onBleChanage(int blestatus);
}
