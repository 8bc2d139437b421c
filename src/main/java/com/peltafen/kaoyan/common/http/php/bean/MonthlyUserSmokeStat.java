/*
 * Serializable monthly stat with a month string, a nested UserSmokeStat, and its own counters,
 * percent, title and subtitle.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MonthlyUserSmokeStat implements Serializable {
    public String month;
    public UserSmokeStat stat;
    public int cigarette_count;
    public int puff_count;
    public int duration;
    public int percent;
    public String title;
    public String subtitle;
}
