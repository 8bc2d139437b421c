/*
 * Serializable single comment with author, text, counts and a nested ReplyList array; its eleven
 * fields match HotcommentList one for one.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CommentList implements Serializable {
    public int commentid;
    public int uid;
    public String nickname;
    public int replytotals;
    public String icon;
    public int thumb_status;
    public String comment_ct;
    public String publish_time;
    public int thumbedtotal;
    public String timedescrip;
    public ReplyList[] replys;
}
