/*
 * Response wrapper extending BasePhpBean whose data field holds one ReplyListData object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetReplyList extends BasePhpBean implements Serializable {
    public ReplyListData data;
}
