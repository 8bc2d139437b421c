/*
 * Serializable version record: integer code and bluetooth fields, plus strings for name,
 * description, packet, pubdate, size and two links.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class VersionDetail implements Serializable {
    public int bluetooth;
    public int code;
    public String description;
    public String name;
    public String packet;
    public String pubdate;
    public String size;
    public String sr_link;
    public String yk_link;
}
