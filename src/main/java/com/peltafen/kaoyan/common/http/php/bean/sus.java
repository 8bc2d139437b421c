/*
 * Serializable img and link strings plus an integer onsale, the same fields as pop.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class sus implements Serializable {
    public String img;
    public String link;
    public int onsale;
}
