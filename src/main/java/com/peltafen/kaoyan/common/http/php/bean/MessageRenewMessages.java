/*
 * Same shape as MessageRenewMessage: the inherited code and msg plus a string data.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageRenewMessages extends BasePhpBean implements Serializable {
    public String data;
}
