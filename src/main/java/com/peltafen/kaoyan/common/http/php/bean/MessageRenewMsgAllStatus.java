/*
 * Response wrapper carrying only a string data next to the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageRenewMsgAllStatus extends BasePhpBean implements Serializable {
    public String data;
}
