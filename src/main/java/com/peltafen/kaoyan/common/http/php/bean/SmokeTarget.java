/*
 * Serializable holder pairing an int count with a description string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SmokeTarget implements Serializable {
    public int count;
    public String description;
}
