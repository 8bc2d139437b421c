/*
 * Serializable flat record of a user's profile and account fields: string identifiers, contact
 * details and a token, plus integer status fields, all public and set without validation.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserDetail implements Serializable {
    public String birthday;
    public int channel;
    public String country_code;
    public int gender;
    public String icon;
    public int is_unfinished;
    public String nickname;
    public String number;
    public String phone;
    public String smoke_age;
    public int status;
    public String token;
    public int uid;
    public String unionid;
    public String wechat_nickname;
}
