/*
 * Serializable plain holder of a topic's title, description, image string and three integer
 * counts.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TopicDetailInfo implements Serializable {
    public String backimg;
    public String descrip;
    public int dyams;
    public int joiners;
    public int readtotals;
    public String title;
}
