/*
 * Serializable account record whose uid is a String, unlike the int uid in UserDetail.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class dataInfo implements Serializable {
    public int actived;
    public int lev;
    public String number;
    public String phone;
    public String register_time;
    public String uid;
}
