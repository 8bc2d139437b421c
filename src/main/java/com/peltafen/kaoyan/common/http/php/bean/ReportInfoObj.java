/*
 * Serializable holder pairing an int reporttype with a reportinfo string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReportInfoObj implements Serializable {
    public int reporttype;
    public String reportinfo;
}
