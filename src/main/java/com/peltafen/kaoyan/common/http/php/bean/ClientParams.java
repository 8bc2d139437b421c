/*
 * Wraps a ClientParamsDetail in data next to the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ClientParams extends BasePhpBean implements Serializable {
    public ClientParamsDetail data;
}
