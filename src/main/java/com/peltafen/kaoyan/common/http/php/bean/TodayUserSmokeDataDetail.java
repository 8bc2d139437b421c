/*
 * Serializable aggregate nesting a SmokeStat daily sum, a SmokeLog array, UserSmokeStat,
 * UserSmokeHistory and SmokeNotice beside an int target.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class TodayUserSmokeDataDetail implements Serializable {
    public int target_cigarette_count;
    public SmokeStat daily_sum;
    public SmokeLog[] daily_logs;
    public UserSmokeStat monthly_stat;
    public UserSmokeHistory history;
    public SmokeNotice notice;
}
