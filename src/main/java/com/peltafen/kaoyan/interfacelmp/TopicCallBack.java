/*
 * Callback that hands the tapped TopicInfo to its implementer through onTopicClick.
 */
package com.peltafen.kaoyan.interfacelmp;

import com.peltafen.kaoyan.bean.TopicInfo;

public interface TopicCallBack {
    void onTopicClick(TopicInfo topicInfo);
}
