/*
 * Serializable holder pairing replyname with reply_uid and replyedname with replyed_uid, plus
 * replyid, reply_ct and comment_id.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReplyList implements Serializable {
    public String replyname;
    public int reply_uid;
    public String replyedname;
    public int replyed_uid;
    public int replyid;
    public String reply_ct;
    public int comment_id;
}
