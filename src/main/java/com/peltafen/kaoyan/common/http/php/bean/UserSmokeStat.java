/*
 * Groups avg and sum as SmokeStat with max and min as DailyUserSmokeData, serializable.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserSmokeStat implements Serializable {
    public SmokeStat avg;
    public DailyUserSmokeData max;
    public DailyUserSmokeData min;
    public SmokeStat sum;
}
