/*
 * Response wrapper holding one CouponDetail in coupon, plus the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class Coupon extends BasePhpBean implements Serializable {
    public CouponDetail coupon;
}
