/*
 * Response wrapper extending BasePhpBean whose data is a single string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareSqaThumbsUp extends BasePhpBean implements Serializable{
    public String data;
}
