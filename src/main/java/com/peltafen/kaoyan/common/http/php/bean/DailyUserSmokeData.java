/*
 * Serializable per-day totals: three int counters plus title and date strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DailyUserSmokeData implements Serializable {
    public int cigarette_count;
    public int puff_count;
    public int duration;
    public String title;
    public String date;
}
