/*
 * Response wrapper extending BasePhpBean whose data is a SearchFollowedUser array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareSearchFollowKeyWord extends BasePhpBean implements Serializable{
   public SearchFollowedUser[] data;
}
