// Stand-in for the rich-text library's RichTextView: shows a text with its "@name" users and
// "#topic#" topics (those given with it) coloured and tappable, links and phone numbers tappable
// when asked for, and emoji tokens as pictures. Taps go to the span callbacks.
package com.wzn.textlib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends SpanTextView {
    private static final Pattern PHONE = Pattern.compile("(\\+?\\d{2,4}[- ]?)?\\d{3,4}[- ]?\\d{7,8}|\\d{7,}");

    private int atColor = Color.BLUE;
    private int topicColor = Color.BLUE;
    private int linkColor = Color.BLUE;
    private boolean needNumberShow = true;
    private boolean needUrlShow = true;
    private SpanAtUserCallBack atUserCallBack;
    private SpanTopicCallBack topicCallBack;
    private SpanUrlCallBack urlCallBack;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAtColor(int color) {
        atColor = color;
    }

    public void setTopicColor(int color) {
        topicColor = color;
    }

    public void setNeedNumberShow(boolean need) {
        needNumberShow = need;
    }

    public void setNeedUrlShow(boolean need) {
        needUrlShow = need;
    }

    public void setSpanAtUserCallBackListener(SpanAtUserCallBack callBack) {
        atUserCallBack = callBack;
    }

    public void setSpanTopicCallBackListener(SpanTopicCallBack callBack) {
        topicCallBack = callBack;
    }

    public void setSpanUrlCallBackListener(SpanUrlCallBack callBack) {
        urlCallBack = callBack;
    }

    public void setRichText(String text, List<UserModel> users, List<TopicModel> topics) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (users != null) {
            for (final UserModel user : users) {
                if (user == null || user.getUser_name() == null || user.getUser_name().isEmpty()) continue;
                markAll(sb, "@" + user.getUser_name(), atColor, new TapAction() {
                    @Override
                    public void onTap(View view) {
                        if (atUserCallBack != null) atUserCallBack.onClick(view, user);
                    }
                });
            }
        }
        if (topics != null) {
            for (final TopicModel topic : topics) {
                if (topic == null || topic.getTopicName() == null || topic.getTopicName().isEmpty()) continue;
                markAll(sb, "#" + topic.getTopicName() + "#", topicColor, new TapAction() {
                    @Override
                    public void onTap(View view) {
                        if (topicCallBack != null) topicCallBack.onClick(view, topic);
                    }
                });
            }
        }
        if (needUrlShow) {
            Matcher m = Patterns.WEB_URL.matcher(sb.toString());
            while (m.find()) {
                final String url = m.group();
                mark(sb, m.start(), m.end(), linkColor, new TapAction() {
                    @Override
                    public void onTap(View view) {
                        if (urlCallBack != null) urlCallBack.url(view, url);
                    }
                });
            }
        }
        if (needNumberShow) {
            Matcher m = PHONE.matcher(sb.toString());
            while (m.find()) {
                final String phone = m.group();
                mark(sb, m.start(), m.end(), linkColor, new TapAction() {
                    @Override
                    public void onTap(View view) {
                        if (urlCallBack != null) urlCallBack.phone(view, phone);
                    }
                });
            }
        }
        SmileUtils.addSmiles(getContext(), sb, (int) (getTextSize() * 1.2f));
        showSpans(sb);
    }
}
