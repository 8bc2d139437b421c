/*
 * Serializable holder of four values: ints blinds and is_switch, strings totalcommis and tit_name.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerRankInfo implements Serializable {
    public int blinds;
    public String totalcommis;
    public String tit_name;
    public int is_switch;
}
