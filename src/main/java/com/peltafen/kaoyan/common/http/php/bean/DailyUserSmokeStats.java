/*
 * Response wrapper holding a DailyUserSmokeStat array in stats, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DailyUserSmokeStats extends BasePhpBean implements Serializable {
    public DailyUserSmokeStat[] stats;
}
