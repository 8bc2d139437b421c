/*
 * Serializable holder of public string and int fields with no logic; an unset int field reads as
 * zero and an unset string reads as null.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReadStatusData implements Serializable {
    public String icon;
    public String nickname;
    public String time;
    public String aim_ct;
    public String img;
    public int isread;
    public int ct_id;
    public int aim_id;
    public int aim_topicId;
    public String aim_topicTitle;
    public String tip_ct;
    public String content;
    /**
     * Boxed Integer, so it can be null; unboxing it without a check throws.
     */
    public Integer aim_commt_id;
    public String aim_commt_nickname;

    public String aim_commt;
    public String aim_mentioned;
    public int followStatus;
    public int uid;

}
