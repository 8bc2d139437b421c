/*
 * Serializable record of post content with delreson, mentioned and update_time strings, and a
 * topic id and title.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ViolatDynam implements Serializable {
    public String content;
    public String delreson;
    public String mentioned;
    public int topicid;
    public String topictitle;
    public String update_time;
}
