/*
 * BasePhpBean subclass carrying a phone string and an integer verify_code.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class VerifyCode extends BasePhpBean implements Serializable {
    public String phone;
    public int verify_code;
}
