/*
 * Serializable record pairing an integer id with a title string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TopicNewestDataList implements Serializable{
    public int id;
    public String title;
}
