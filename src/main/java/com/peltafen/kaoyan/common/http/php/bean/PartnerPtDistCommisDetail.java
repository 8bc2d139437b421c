/*
 * Serializable holder pairing an int is_switch value with an array of PartnerPtCommisDetail
 * entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtDistCommisDetail implements Serializable{
    public int is_switch;
   public PartnerPtCommisDetail[] commisinfo;
}
