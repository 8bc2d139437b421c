/*
 * Shaped like UserSmokeStat, but max and min are UserSmokeDailyStat instead of DailyUserSmokeData;
 * serializable.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class WeeklyUserSmokeDataDetail implements Serializable {
    public SmokeStat avg;
    public UserSmokeDailyStat max;
    public UserSmokeDailyStat min;
    public SmokeStat sum;
}
