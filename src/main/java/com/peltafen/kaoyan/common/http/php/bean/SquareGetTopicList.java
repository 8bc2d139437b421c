/*
 * Response wrapper extending BasePhpBean whose data field holds one TopicDataList object.
 */
package com.peltafen.kaoyan.common.http.php.bean;

import java.io.Serializable;

public class SquareGetTopicList extends BasePhpBean implements Serializable {
    public TopicDataList data;
}
