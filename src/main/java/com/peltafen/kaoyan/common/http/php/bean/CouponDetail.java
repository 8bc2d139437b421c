/*
 * Serializable coupon record in which value, condition, background_color, start_at and end_at are
 * all kept as strings.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class CouponDetail implements Serializable {
    public int promocard_id;
    public String title;
    public String value;
    public String condition;
    public String background_color;
    public String start_at;
    public String end_at;
}
