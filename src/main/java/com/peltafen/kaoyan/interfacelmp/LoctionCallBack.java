/*
 * Callback interface that delivers one LocationInfo through onLocation.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.LocationInfo;

public interface LoctionCallBack {
    void onLocation(LocationInfo locationInfo);
}
