/*
 * Serializable log entry with start_time and end_time strings plus int duration, cigarette_count
 * and puff_count.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SmokeLog implements Serializable {
    public String start_time;
    public String end_time;
    public int duration;
    public int cigarette_count;
    public int puff_count;
}
