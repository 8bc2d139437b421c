/*
 * Response wrapper holding an IsNewMessageInfo in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageIsNewMessage extends BasePhpBean implements Serializable {
    public IsNewMessageInfo data;
}
