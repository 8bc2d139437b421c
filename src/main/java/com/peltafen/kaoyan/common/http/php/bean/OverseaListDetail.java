/*
 * Serializable holder for a single name string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class OverseaListDetail implements Serializable {
    public String name;
}
