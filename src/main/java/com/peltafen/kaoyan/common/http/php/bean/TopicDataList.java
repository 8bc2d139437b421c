/*
 * Holds two serializable arrays of topic entries, hot and newest.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TopicDataList implements Serializable {
    public TopicNewestDataList[] hot;
    public TopicNewestDataList[] newest;
}
