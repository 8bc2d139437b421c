/*
 * Response wrapper holding a MonthlyUserSmokeStat array in stats, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MonthlyUserSmokeStats extends BasePhpBean implements Serializable {
    public MonthlyUserSmokeStat[] stats;
}
