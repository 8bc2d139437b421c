/*
 * Response wrapper holding a VersionDetail in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DeviceCheckNewVersion extends BasePhpBean implements Serializable {
    public VersionDetail data;
}
