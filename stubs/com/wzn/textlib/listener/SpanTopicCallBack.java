// Stand-in for the rich-text library's SpanTopicCallBack: a tap on a "#topic#".
package com.wzn.textlib.listener;

import android.view.View;

import com.wzn.textlib.model.TopicModel;

public interface SpanTopicCallBack {
    void onClick(View view, TopicModel topicModel);
}
