/*
 * Serializable holder with an int total and an array of dataInfo entries named datatial.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerPtSettltBindedInfo implements Serializable{
    public int total;
    public dataInfo[] datatial;
}
