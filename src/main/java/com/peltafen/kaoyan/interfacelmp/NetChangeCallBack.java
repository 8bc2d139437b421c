/*
 * Callback that reports, as a boolean, whether the network is connected.
 */
package com.peltafen.kaoyan.interfacelmp;

public interface NetChangeCallBack {
    void onNetChange(boolean connect);
}
