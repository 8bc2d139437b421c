/*
 * Serializable user row with nickname, icon and autograph strings plus int fans and uid.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchFollowedUser implements Serializable{
    public String nickname;
    public String icon;
    public String autograph;
    public int fans;
    public int uid;
}
