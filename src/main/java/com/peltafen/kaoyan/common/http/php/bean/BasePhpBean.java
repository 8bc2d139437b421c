/*
 * Shared base for the response holders: every subclass shown inherits int code and String msg next
 * to its own single payload field.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class BasePhpBean implements Serializable {
    public int code;
    public String msg;
}
