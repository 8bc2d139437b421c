/*
 * Serializable snapshot of the logged-in user: profile and location strings, cigarette counters, a
 * token, linked-account values, and the ten card_ identity fields that IdentityCardDetail also
 * has. Ints hold values such as gender, status, register_days and is_first_login, while birthday
 * and smoke_age stay strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class LoginUserDetail implements Serializable {
    public int uid;
    public String phone;
    /**
     * Kept as a String here, while CountryPhone stores country_code as an int, so comparing the
     * two needs a conversion.
     */
    public String country_code;
    public String nickname;
    public String icon;
    public String token;
    public int gender;
    public String birthday;
    public String privince;
    public String city;
    public String privicity;
    public int status;
    public int register_days;
    public int cigarette_count;
    public int target_cigarette_count;
    public String autograph;
    public int channel;
    public int is_finished;
    public String smoke_age;
    public String youzan_access_token;
    public String comment;
    public String youzan_cookie_key;
    public String youzan_cookie_value;
    public String unionid;
    public int is_first_login;
    public String wechat_icon;
    public String wechat_nickname;
    public int wechat_gender;
    public String alipay_account;
    public String alipay_name;
    public String card_id;
    public String card_name;
    public int card_sex;
    public String card_nation;
    public String card_birth;
    public String card_address;
    public String card_front_image;
    public String card_back_image;
    public String card_handheld_image;
    public int card_status;
    public String number;
}
