/*
 * Response wrapper extending BasePhpBean whose data field holds one SqaReportInfo object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareSqaReportInfo extends BasePhpBean implements Serializable {
    public SqaReportInfo data;
}
