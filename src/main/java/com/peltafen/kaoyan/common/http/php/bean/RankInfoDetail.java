/*
 * Serializable row of uid, name, phone and totalmoney strings plus an int rank; uid is a String
 * here, unlike the int uid in other beans.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class RankInfoDetail implements Serializable {
    public String uid;
    public String name;
    public String phone;
    public String totalmoney;
    public int rank;
}
