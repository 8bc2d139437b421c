/*
 * Response wrapper extending BasePhpBean whose data is a plain string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareDelDynam extends BasePhpBean implements Serializable {
 public String data;
}
