/*
 * Response wrapper extending BasePhpBean whose data field holds one PartnerPtSettltBindedInfo
 * object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtSettltBinded extends BasePhpBean implements Serializable{
    public PartnerPtSettltBindedInfo data;
}
