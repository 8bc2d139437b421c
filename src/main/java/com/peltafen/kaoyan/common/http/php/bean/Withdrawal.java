/*
 * Serializable summary row of one withdrawal: float amount, order number, request time, integer
 * status and its status_name label.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class Withdrawal implements Serializable {
    public float amount;
    public String order_no;
    public String request_time;
    public int status;
    public String status_name;
    public String type;
}
