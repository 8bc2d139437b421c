/*
 * Response wrapper extending BasePhpBean whose data field holds one ViolatDynam object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareSqaViolatDynam extends BasePhpBean implements Serializable{
    public ViolatDynam data;
}
