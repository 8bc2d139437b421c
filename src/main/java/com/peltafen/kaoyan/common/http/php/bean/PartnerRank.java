/*
 * Response wrapper extending BasePhpBean whose data field holds one PartnerRankDetail object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerRank extends BasePhpBean implements Serializable{
    public PartnerRankDetail data;
}
