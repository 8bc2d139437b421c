/*
 * Serializable full record of one entry: content, img and video, author fields, location, and
 * counters such as read_nums, thumbs_nums, comment_nums and play_nums. It shares most fields with
 * ListData, but it adds publish_time, read_nums, store_nums and store_status and has no
 * timedescrip.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DynamDetailInfo implements Serializable {
    public int id;
    public String content;
    public String img;
    public int uid;
    public int topic_id;
    public String mentioned;
    public String icon;
    public int thumb_status;
    public int follow_status;
    public String nickname;
    public String publish_time;
    public String position;
    public String city;
    public int read_nums;
    public String video;
    public int thumbs_nums;
    public int comment_nums;
    public String topicname;
    public int play_nums;
    public int store_nums;
    public int store_status;
    public int kcoins;
}
