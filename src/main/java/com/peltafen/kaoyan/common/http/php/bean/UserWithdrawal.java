/*
 * BasePhpBean subclass wrapping one UserWithdrawalDetail in its log field.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class UserWithdrawal extends BasePhpBean implements Serializable {
    public UserWithdrawalDetail log;
}
