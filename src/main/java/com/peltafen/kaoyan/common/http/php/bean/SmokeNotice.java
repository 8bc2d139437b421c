/*
 * Serializable holder of two strings, over_target and over_warning.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SmokeNotice implements Serializable {
    public String over_target;
    public String over_warning;
}
