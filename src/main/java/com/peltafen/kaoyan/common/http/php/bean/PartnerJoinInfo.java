/*
 * Holds user_tid and tid_name strings with a PartnerJoinDetail array in titinfo.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerJoinInfo implements Serializable {
    public String user_tid;
    public String tid_name;
    public PartnerJoinDetail[] titinfo;
}
