/*
 * Serializable per-user row for a fans list, holding the same fields as UserFollowList plus
 * follow_status.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserFansList implements Serializable {
    public String autograph;
    public int fans;
    public int follow_status;
    public String icon;
    public String nickname;
    public int uid;
}
