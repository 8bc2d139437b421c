// Stand-in for the rich-text library's TopicModel (com.wzn.textlib.model): a topic written as
// "#name#" in a text.
package com.wzn.textlib.model;

public class TopicModel {
    private String topicName;
    private String topicId;

    public TopicModel(String topicName, String topicId) {
        this.topicName = topicName;
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicId() {
        return topicId;
    }
}
