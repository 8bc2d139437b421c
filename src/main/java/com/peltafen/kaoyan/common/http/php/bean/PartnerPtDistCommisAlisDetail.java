/*
 * Serializable holder pairing an int total with an array of AlisDetail entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtDistCommisAlisDetail implements Serializable{
    public int total;
    public AlisDetail[] commisinfo;
}
