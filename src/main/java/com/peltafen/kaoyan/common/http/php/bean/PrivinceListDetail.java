/*
 * Serializable holder pairing a privinceName string with an array of CitysListDetail entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PrivinceListDetail implements Serializable {
    public String privinceName;
    public CitysListDetail[] citysList;
}
