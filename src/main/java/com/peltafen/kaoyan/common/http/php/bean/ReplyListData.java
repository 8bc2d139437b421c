/*
 * Serializable holder of counts, text and author fields plus a replys array of ReplyListInfo;
 * replytotals is a separate int and nothing ties it to the array length.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ReplyListData implements Serializable{
   public int id;
    public String icon;
    public String nickname;
    public int uid;
    public String timedescrip;
    public int thumb_status;
    public int replytotals;
    public int thumbedtotal;
    public String publish_time;
    public String comment_ct;
    public ReplyListInfo[] replys;
}
