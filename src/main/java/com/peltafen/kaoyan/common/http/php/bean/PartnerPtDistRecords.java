/*
 * Response wrapper extending BasePhpBean whose data field is an array of DataDetail records.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtDistRecords extends BasePhpBean implements Serializable{
    public DataDetail[] data;
}
