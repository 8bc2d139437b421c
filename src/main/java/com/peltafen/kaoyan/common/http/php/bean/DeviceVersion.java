/*
 * Response wrapper holding a DeviceVersionDetail in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DeviceVersion extends BasePhpBean implements Serializable {
    public DeviceVersionDetail data;
}
