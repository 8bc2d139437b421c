/*
 * Serializable single user entry: uid, nickname, icon, autograph and an int fans.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class FollowedUserList implements Serializable {
    public int uid;
    public String nickname;
    public String icon;
    public String autograph;
    public int fans;
}
