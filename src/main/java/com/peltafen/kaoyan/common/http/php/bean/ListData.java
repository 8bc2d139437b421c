/*
 * Serializable list entry for one content item: text, img and video, author uid, icon and
 * nickname, location, and counters. It matches DynamDetailInfo except that it has timedescrip in
 * place of publish_time, read_nums and the store fields.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ListData implements Serializable {
    public int id;
    public String content;
    public String img;
    public int uid;
    public int topic_id;
    public String mentioned;
    public String icon;
    public int thumb_status;
    public int follow_status;
    public String timedescrip;
    public String nickname;
    public String position;
    public String city;
    public String video;
    public int thumbs_nums;
    public int comment_nums;
    public String topicname;
    public int play_nums;
    public int kcoins;
}
