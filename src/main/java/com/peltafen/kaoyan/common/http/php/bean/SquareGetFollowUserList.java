/*
 * Response wrapper extending BasePhpBean whose data is a FollowedUserList array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetFollowUserList extends BasePhpBean implements Serializable{
   public FollowedUserList[] data;
}
