/*
 * Serializable holder with one flag string, used in SqaReportInfo and SquareSqaReportFlag arrays.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReportFlag implements Serializable {
    public String flag;
}
