/*
 * Serializable per-day record of cigarette count, puff count and duration, with a date and a title
 * string.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserSmokeDailyStat implements Serializable {
    public int cigarette_count;
    public String date;
    public int duration;
    public int puff_count;
    public String title;
}
