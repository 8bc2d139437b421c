/*
 * Response wrapper extending BasePhpBean whose data field holds one DynamDtailInfoData object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetDetailsInfo extends BasePhpBean implements Serializable{
    public DynamDtailInfoData data;
}
