/*
 * Response wrapper extending BasePhpBean whose data is a ReportFlag array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareSqaReportFlag extends BasePhpBean implements Serializable {
    public ReportFlag[] data;
}
