/*
 * Serializable row with uid, icon and nickname, int isread and followStatus, and time and tip_ct
 * strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class FansReadStatusData implements Serializable {
    public int id;
    public int uid;
    public String icon;
    public String nickname;
    public int isread;
    public String time;
    public int followStatus;
    public String tip_ct;
}
