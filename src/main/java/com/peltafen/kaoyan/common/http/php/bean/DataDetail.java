/*
 * Serializable record with update_time, int level and state_code, and string order_state,
 * tol_price and number.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class DataDetail implements Serializable {
    public String update_time;
    public int level;
    public int state_code;
    public String order_state;
    public String tol_price;
    public String number;
}
