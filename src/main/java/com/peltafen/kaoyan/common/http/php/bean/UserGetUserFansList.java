/*
 * BasePhpBean subclass whose data field holds an array of UserFansList rows.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserGetUserFansList extends BasePhpBean implements Serializable {
    public UserFansList[] data;
}
