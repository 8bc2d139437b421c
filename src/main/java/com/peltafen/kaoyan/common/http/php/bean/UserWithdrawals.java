/*
 * BasePhpBean subclass with an array of Withdrawal logs and a string amount_sum.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserWithdrawals extends BasePhpBean implements Serializable {
    public String amount_sum;
    public Withdrawal[] logs;
}
