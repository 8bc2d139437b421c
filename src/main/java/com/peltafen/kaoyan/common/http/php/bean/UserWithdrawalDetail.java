/*
 * Serializable record of one withdrawal, holding every field of Withdrawal plus alipay_account,
 * mode and remark, with amount stored as a float.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserWithdrawalDetail implements Serializable {
    public String alipay_account;
    public float amount;
    public String mode;
    public String order_no;
    public String remark;
    public String request_time;
    public int status;
    public String status_name;
    public String type;
}
