// Stand-in for the rich-text library's RichEditBuilder: hands a RichEditText its user and topic
// lists, colours (an int colour as text, e.g. "-16776961", or "#RRGGBB") and "@"/"#" listener.
package com.wzn.textlib;

import android.graphics.Color;

import com.wzn.textlib.listener.OnEditTextUtilJumpListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.List;

public class RichEditBuilder {
    private RichEditText editText;
    private List<UserModel> userModels;
    private List<TopicModel> topicModels;
    private String colorAtUser;
    private String colorTopic;
    private OnEditTextUtilJumpListener jumpListener;

    public RichEditBuilder setEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichEditBuilder setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
        return this;
    }

    public RichEditBuilder setTopicModels(List<TopicModel> topicModels) {
        this.topicModels = topicModels;
        return this;
    }

    public RichEditBuilder setColorAtUser(String color) {
        colorAtUser = color;
        return this;
    }

    public RichEditBuilder setColorTopic(String color) {
        colorTopic = color;
        return this;
    }

    public RichEditBuilder setEditTextAtUtilJumpListener(OnEditTextUtilJumpListener listener) {
        jumpListener = listener;
        return this;
    }

    private static int parseColor(String color) {
        if (color == null || color.isEmpty()) return Color.BLUE;
        return color.startsWith("#") ? Color.parseColor(color) : (int) Long.parseLong(color);
    }

    public RichEditText builder() {
        editText.setRichEditParams(userModels, topicModels, parseColor(colorAtUser), parseColor(colorTopic), jumpListener);
        return editText;
    }
}
