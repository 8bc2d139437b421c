/*
 * Response wrapper holding a dataInfoDetail in data, plus the inherited code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageMessageList extends BasePhpBean implements Serializable {
    public dataInfoDetail data;
}
