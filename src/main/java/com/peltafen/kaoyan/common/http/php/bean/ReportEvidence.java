/*
 * Serializable holder with a single img string; SqaReportInfo keeps an array of these.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReportEvidence implements Serializable {
   public String  img;
}
