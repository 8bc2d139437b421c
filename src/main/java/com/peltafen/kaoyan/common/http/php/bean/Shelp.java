/*
 * Serializable holder with shareurl and title strings; SquareTopicInfo holds one as sharehelp.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class Shelp implements Serializable {
    public String shareurl;
    public String title;
}
