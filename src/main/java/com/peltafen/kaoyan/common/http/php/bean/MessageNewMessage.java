/*
 * Response wrapper holding a FlagNewMessage in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageNewMessage extends BasePhpBean implements Serializable {
    public FlagNewMessage data;
}
