/*
 * Serializable holder with separate arrays of PrivinceListDetail and OverseaListDetail entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class RegionCitys implements Serializable{
    public PrivinceListDetail[] privinceList;
    public OverseaListDetail[] overseaList;
}
