/*
 * Serializable per-period record of counts and duration keyed by a start_date string, also used
 * for the monthly stats in UserSmokeStatsDetail.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserSmokeWeeklyStat implements Serializable {
    public int cigarette_count;
    public int duration;
    public int puff_count;
    public String start_date;
    public String title;
}
