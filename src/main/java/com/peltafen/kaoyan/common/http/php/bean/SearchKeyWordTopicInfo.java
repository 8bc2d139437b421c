/*
 * Serializable topic row: ints readtotals, joiners, topicid and dyams, plus topictitle and backimg
 * strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchKeyWordTopicInfo implements Serializable {
    public int readtotals;
    public int joiners;
    public String topictitle;
    public int topicid;
    public int dyams;
    public String backimg;
}
