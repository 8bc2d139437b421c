/*
 * Response wrapper extending BasePhpBean whose data field holds one PartnerPtDistCommisDetail
 * object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtDistCommis extends BasePhpBean implements Serializable {
    public PartnerPtDistCommisDetail data;
}
