/*
 * Serializable bundle of client settings: string and int values plus a nested AppVersion, an
 * AppAd, and arrays of AppGuide and AppShare entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ClientParamsDetail implements Serializable {
    public String bluetooth;
    public String max_uploaded_file_size;
    public String warning_cigarette_count;
    public int ios_audit;
    public AppVersion latest_version;
    public AppGuide guide[];
    public AppShare share[];
    public AppAd ad;
}
