/*
 * Serializable img and link strings with an integer onsale, the same fields as sus.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class pop implements Serializable {
    public String img;
    public String link;
    public int onsale;
}
