/*
 * Serializable device record in which device_mac, device_name, device_model, bind_time and
 * version_name are all strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class Device implements Serializable {
    public String device_mac;
    public String device_name;
    public String device_model;
    public String bind_time;
    public String version_name;
}
