/*
 * Carries an InitParamsDetail under init_params next to the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class InitParams extends BasePhpBean implements Serializable {
    public InitParamsDetail init_params;
}
