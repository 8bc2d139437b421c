/*
 * Response wrapper holding a PartnerJoinInfo in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerJoin extends BasePhpBean implements Serializable {
    public PartnerJoinInfo data;
}
