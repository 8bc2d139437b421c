/*
 * Serializable pair of two integer status fields, normalStatus and shopmallStatus.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class stuDetail implements Serializable {
    public int normalStatus;
    public int shopmallStatus;
}
