/*
 * Combines a DailyUserSmokeDataDetail in today with an array of UserSmokeDailyStat entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DailyUserSmokeStatsDetail implements Serializable {
    public DailyUserSmokeDataDetail today;
    public UserSmokeDailyStat[] daily_stats;
}
