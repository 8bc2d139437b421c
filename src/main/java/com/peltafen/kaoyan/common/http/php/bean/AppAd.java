/*
 * Serializable holder for the single ad entry kept in ClientParamsDetail.ad.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class AppAd implements Serializable {

    public String image;
    public String link;
    public String name;
    public int time;
}
