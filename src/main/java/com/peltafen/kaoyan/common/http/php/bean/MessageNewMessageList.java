/*
 * Response wrapper whose data is a ReadStatusData array, next to code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageNewMessageList extends BasePhpBean implements Serializable {
    public ReadStatusData[] data;
}
