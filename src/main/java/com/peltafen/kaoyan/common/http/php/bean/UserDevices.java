/*
 * BasePhpBean subclass carrying an array of Device entries, serializable.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserDevices extends BasePhpBean implements Serializable {
    public Device[] devices;
}
