/*
 * Serializable row with int uid and style plus nickname, icon, money and time strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class ScrollBarList implements Serializable{
    public int uid;
    public String nickname;
    public String icon;
    public String money;
    public String time;
    public int style;
}
