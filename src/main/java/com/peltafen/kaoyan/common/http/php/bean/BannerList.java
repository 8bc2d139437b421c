/*
 * Serializable record for a single banner despite the plural name, with separate android_url and
 * ios_url strings beside int sort and baner_type.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class BannerList implements Serializable {
    public int banid;
    public String big;
    public String url;
    public String bannrflag;
    public String tit;
    public String abbr;
    public int sort;
    public int baner_type;
    public String android_url;
    public String ios_url;
}
