/*
 * Serializable row that has every FansReadStatusData field plus content, img, mentioned, dyamid,
 * title and topicid.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MetionReadStatusData implements Serializable {
    public int id;
    public int uid;
    public String icon;
    public String nickname;
    public int isread;
    public String time;
    public String content;
    public String tip_ct;
    public String img;
    /**
     * An Integer, not an int, so it is null rather than 0 when unset, and unboxing it needs a null
     * check first.
     */
    public Integer topicid;
    public int followStatus;
    public String mentioned;
    public int dyamid;
    public String title;
}
