/*
 * Serializable per-day stat with the same fields as DailyUserSmokeData, plus percent, subtitle and
 * its own SmokeLog array.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DailyUserSmokeStat implements Serializable {
    public int cigarette_count;
    public int puff_count;
    public int duration;
    public int percent;
    public String title;
    public String subtitle;
    public String date;
    public SmokeLog[] logs;
}
