/*
 * BasePhpBean subclass whose data field holds an array of UserFollowList rows.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserGetUserFollowList extends BasePhpBean implements Serializable {
    public UserFollowList[] data;
}
