/*
 * Serializable record of one collected item that pairs its title, content and img with author
 * details and int ids such as dynaid, topic_id, uid and storeid, all as public fields.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CollectionDataInfo implements Serializable {
    public String title;
    public String content;
    public String img;
    public String collecttime;
    public String icon;
    public String nickname;
    public String timedescrip;
    public String position;
    public String city;
    public String mentioned;
    public int thumb_status;
    public int follow_status;
    public int dynaid;
    public int topic_id;
    public int uid;
    public int storeid;
}
