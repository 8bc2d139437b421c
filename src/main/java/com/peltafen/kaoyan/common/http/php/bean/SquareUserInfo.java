/*
 * Serializable holder of profile strings and int counts with no logic; an unset int reads as zero
 * and an unset string reads as null.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareUserInfo implements Serializable{
    public int uid;
    public int age;
    public String icon;
    public String birthday;
    public String number;
    public int dynamthumbeds;
    public String gender;
    public int currtuser;
    public int dynams;
    public String autograph;
    public String smoke_age;
    public String city;
    public String nickname;
    public int commtthumbeds;
    /**
     * Boxed Integer that can be null, so check it before unboxing to int.
     */
    public Integer follow_status;
    public String privicity;
    public int follows;
    public int thumbeds;
    public String region;
    public int fans;
}
