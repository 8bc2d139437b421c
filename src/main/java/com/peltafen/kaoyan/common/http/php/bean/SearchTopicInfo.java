/*
 * Serializable holder pairing an int topicid with a topictitle string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SearchTopicInfo implements Serializable{
    public int topicid;
    public String topictitle;
}
