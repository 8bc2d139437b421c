/*
 * Response wrapper with a plain string data payload and the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DeviceStoreDeviceVersion extends BasePhpBean implements Serializable {
    public String data;
}
