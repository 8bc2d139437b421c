/*
 * Serializable reply item sharing most fields with ReplyList, but carrying id, icon and add_time
 * in place of replyid.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReplyListInfo implements Serializable{
    public int id;
    public int comment_id;
    public String icon;
    public String replyname;
    public int reply_uid;
    public String replyedname;
    public int replyed_uid;
    public String reply_ct;
    public String add_time;
}
