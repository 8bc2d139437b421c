/*
 * Response wrapper extending BasePhpBean whose data field holds one DynamDataDtail object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetDynamList extends BasePhpBean implements Serializable{
    public DynamDataDtail data;
}
