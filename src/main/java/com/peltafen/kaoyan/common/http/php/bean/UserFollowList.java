/*
 * Serializable per-user row for a follow list, with uid, display strings and a fan count.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserFollowList implements Serializable {
    public String autograph;
    public int fans;
    public String icon;
    public String nickname;
    public int uid;
}
