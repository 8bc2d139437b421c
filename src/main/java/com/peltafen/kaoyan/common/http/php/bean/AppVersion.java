/*
 * Serializable id and name pair that ClientParamsDetail exposes as latest_version.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class AppVersion implements Serializable {

    public int id;
    public String name;
}
