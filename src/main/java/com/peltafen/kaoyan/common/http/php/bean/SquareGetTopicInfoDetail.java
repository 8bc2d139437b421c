/*
 * Response wrapper extending BasePhpBean whose data field holds one SquareTopicInfo object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetTopicInfoDetail extends BasePhpBean implements Serializable{
    public SquareTopicInfo data;
}
