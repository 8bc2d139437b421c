/*
 * Serializable tip entry: an int busitype with tip text and a time string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageestDetatil implements Serializable {
    public int busitype;
    public String tip;
    public String time;
}
