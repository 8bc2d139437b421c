/*
 * Response wrapper whose data is a MetionReadStatusData array, next to code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageNewMessageMetionList extends BasePhpBean implements Serializable {
    public MetionReadStatusData[] data;
}
