/*
 * Response wrapper with a single string data payload next to code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageRenewMessage extends BasePhpBean implements Serializable {
    public String data;
}
