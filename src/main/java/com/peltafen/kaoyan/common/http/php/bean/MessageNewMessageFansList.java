/*
 * Response wrapper whose data is a FansReadStatusData array, next to code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageNewMessageFansList extends BasePhpBean implements Serializable {
    public FansReadStatusData[] data;
}
