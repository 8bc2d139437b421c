/*
 * BasePhpBean subclass carrying one integer vcode.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class VerificationCode extends BasePhpBean implements Serializable {
    public int vcode;
}
