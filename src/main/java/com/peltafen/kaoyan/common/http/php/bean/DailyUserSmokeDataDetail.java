/*
 * Pairs a SmokeLog array in logs with a SmokeStat summary in sum.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DailyUserSmokeDataDetail implements Serializable {
    public SmokeLog[] logs;
    public SmokeStat sum;
}
