package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

/**
 * Response wrapper extending BasePhpBean whose data is a single string.
 */
public class SquareSqaComment extends BasePhpBean implements Serializable{
public String data;
}
