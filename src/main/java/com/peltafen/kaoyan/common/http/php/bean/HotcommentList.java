/*
 * Serializable comment record with the same eleven fields as CommentList, including the nested
 * ReplyList array in replys.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class HotcommentList implements Serializable {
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
