/*
 * Response wrapper holding a NoticeMessageStatus in data, plus code and msg.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class MessageNoticeMessageStatus extends BasePhpBean implements Serializable {
    public NoticeMessageStatus data;
}
