/*
 * Response wrapper holding a PartnerRankInfo in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerIndex extends BasePhpBean implements Serializable {
    public PartnerRankInfo data;
}
