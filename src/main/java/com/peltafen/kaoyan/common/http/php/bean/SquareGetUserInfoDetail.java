/*
 * Response wrapper extending BasePhpBean whose data field holds one SquareUserInfo object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetUserInfoDetail extends BasePhpBean implements Serializable {
    public SquareUserInfo data;
}
