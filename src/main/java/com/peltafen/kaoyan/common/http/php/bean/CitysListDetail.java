/*
 * Serializable pair of a cityName and reginList, both kept as plain strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CitysListDetail implements Serializable {
    public String cityName;
    public String reginList;
}
