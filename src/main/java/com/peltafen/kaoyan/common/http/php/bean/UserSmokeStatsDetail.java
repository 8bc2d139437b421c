/*
 * Serializable container of daily, weekly and monthly stat arrays, where the monthly array reuses
 * UserSmokeWeeklyStat.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserSmokeStatsDetail implements Serializable {
    public UserSmokeDailyStat[] daily_stats;
    public UserSmokeWeeklyStat[] monthly_stats;
    public UserSmokeWeeklyStat[] weekly_stats;
}
