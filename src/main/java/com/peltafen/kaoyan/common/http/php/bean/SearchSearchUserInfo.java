/*
 * Serializable user row with the same six fields as SearchUserInfo, kept as a separate type.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchSearchUserInfo implements Serializable {
    public int uid;
    public String nickname;
    public int followStatus;
    public String icon;
    public int fans;
    public String autograph;
}
