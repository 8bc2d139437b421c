/*
 * Serializable holder with one skwords string; SearchHistoryHot keeps two arrays of these.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SchHistory implements Serializable {
    public String skwords;
}
