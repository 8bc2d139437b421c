/*
 * BasePhpBean subclass wrapping one RegionCitys object in its data field.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserGetRegionCitys extends BasePhpBean implements Serializable {
    public RegionCitys data;
}
