/*
 * Serializable init settings in which every field except ios_audit is a String. As a result,
 * guide, share, version and ad arrive as raw strings instead of the nested types that
 * ClientParamsDetail uses.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class InitParamsDetail implements Serializable {
    public String service_agreement;
    public String warning_cigarette_count;
    public String guide;
    public int ios_audit;
    public String share;
    public String default_target_cigarette_count;
    public String version;
    public String ad;
    public String contact;
    public String faq;
    public String notice;
    public String bluetooth;
}
