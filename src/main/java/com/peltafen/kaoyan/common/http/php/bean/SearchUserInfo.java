/*
 * Serializable user holder with the same fields as SearchSearchUserInfo, used singly inside
 * SearchByKewWordData.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchUserInfo implements Serializable {
    public int uid;
    public String nickname;
    public int followStatus;
    public String icon;
    public int fans;
    public String autograph;
}
