/*
 * BasePhpBean subclass carrying an array of WeeklyUserSmokeStat entries.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class WeeklyUserSmokeStats extends BasePhpBean implements Serializable {
    public WeeklyUserSmokeStat[] stats;
}
