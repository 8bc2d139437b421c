/*
 * Serializable record in which every field is a String except int is_open, so id and level arrive
 * as text and must be parsed before any numeric use.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class PartnerJoinDetail implements Serializable {
    public String tables;
    public String id;
    public String name;
    public String decrip;
    public String type;
    public String commext;
    public String vaild;
    public String commb;
    public String comma;
    public String level;
    public int is_open;
    public String levdes;
}
