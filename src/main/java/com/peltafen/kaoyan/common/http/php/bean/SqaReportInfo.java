/*
 * Serializable holder nesting one ReportInfoObj with ReportFlag and ReportEvidence arrays, plus
 * content and time strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SqaReportInfo  implements Serializable{
    public ReportInfoObj reportobj;
    public ReportFlag[] flag;
    public ReportEvidence[] evidenshot;
    public String content;
    public String time;

}
