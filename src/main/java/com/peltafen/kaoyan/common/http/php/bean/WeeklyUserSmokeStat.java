/*
 * Serializable per-week record of counts, duration and an integer percent, with title strings and
 * a nested UserSmokeStat breakdown.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class WeeklyUserSmokeStat implements Serializable {
    public int cigarette_count;
    public int duration;
    public int percent;
    public int puff_count;
    public UserSmokeStat stat;
    public String subtitle;
    public String title;
    public String week;
}
