/*
 * Serializable version record; its own int code is separate from the code that the wrapping
 * BasePhpBean subclass inherits.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DeviceVersionDetail implements Serializable {
    public int code;
    public String name;
    public String link;
    public String size;
    public String packet;
    public String description;
    public String pubdate;
}
