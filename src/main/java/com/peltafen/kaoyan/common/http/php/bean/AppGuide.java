/*
 * Serializable image and name pair; ClientParamsDetail keeps an array of these in guide.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class AppGuide implements Serializable {

    public String image;
    public String name;
}
