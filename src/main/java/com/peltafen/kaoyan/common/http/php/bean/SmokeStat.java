/*
 * Serializable totals of cigarette_count, puff_count and duration, all ints that default to zero.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SmokeStat implements Serializable {
    public int cigarette_count;
    public int puff_count;
    public int duration;
}
