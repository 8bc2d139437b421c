// Stand-in for the rich-text library's RichEditText: an input that asks for a user when "@" is
// typed and for a topic when "#" is typed (OnEditTextUtilJumpListener), puts a picked user in as
// "@name ", colours the known "@name"s and "#topic#"s, deletes an "@name" whole on backspace and
// shows emoji tokens as pictures. The user list it was given is kept to the users still in the text.
package com.wzn.textlib;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.wzn.textlib.listener.OnEditTextUtilJumpListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RichEditText extends EditText {
    private List<UserModel> users = new ArrayList<>();
    private List<TopicModel> topics = new ArrayList<>();
    private int atColor = Color.BLUE;
    private int topicColor = Color.BLUE;
    private OnEditTextUtilJumpListener jumpListener;
    private boolean restyling;
    private int deleteStart = -1, deleteEnd = -1;

    /** Colour of a known "@name" or "#topic#". */
    private static class MentionSpan extends ForegroundColorSpan {
        MentionSpan(int color) {
            super(color);
        }
    }

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (restyling || count != 1 || after != 0) return;
                // One character goes: if it is inside an "@name", the whole name goes.
                String text = s.toString();
                for (UserModel u : users) {
                    String token = "@" + u.getUser_name();
                    for (int i = text.indexOf(token); i >= 0; i = text.indexOf(token, i + token.length())) {
                        if (start >= i && start < i + token.length()) {
                            deleteStart = i;
                            deleteEnd = i + token.length() - 1;
                            return;
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (restyling || count != 1 || jumpListener == null) return;
                char c = s.charAt(start);
                if (c == '@') jumpListener.notifyAt();
                else if (c == '#') jumpListener.notifyTopic();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (restyling) return;
                restyling = true;
                if (deleteStart >= 0 && deleteEnd <= s.length()) s.delete(deleteStart, deleteEnd);
                deleteStart = deleteEnd = -1;
                restyle(s);
                restyling = false;
            }
        });
    }

    void setRichEditParams(List<UserModel> userModels, List<TopicModel> topicModels, int atColor, int topicColor,
                           OnEditTextUtilJumpListener listener) {
        if (userModels != null) users = userModels;
        if (topicModels != null) topics = topicModels;
        this.atColor = atColor;
        this.topicColor = topicColor;
        jumpListener = listener;
        restyling = true;
        restyle(getText());
        restyling = false;
    }

    private void restyle(Editable s) {
        String text = s.toString();
        for (Iterator<UserModel> it = users.iterator(); it.hasNext(); ) {
            if (!text.contains("@" + it.next().getUser_name())) it.remove();
        }
        for (MentionSpan old : s.getSpans(0, s.length(), MentionSpan.class)) s.removeSpan(old);
        for (UserModel u : users) color(s, text, "@" + u.getUser_name(), atColor);
        for (TopicModel t : topics) color(s, text, "#" + t.getTopicName() + "#", topicColor);
        SmileUtils.addSmiles(getContext(), s, (int) (getTextSize() * 1.2f));
    }

    private static void color(Spannable s, String text, String token, int color) {
        for (int i = text.indexOf(token); i >= 0; i = text.indexOf(token, i + token.length())) {
            s.setSpan(new MentionSpan(color), i, i + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Puts a user picked after "@" was typed into the text, in place of that "@". */
    public void resolveAtResultByEnterAt(UserModel user) {
        if (user == null) return;
        boolean known = false;
        for (UserModel u : users) {
            if (String.valueOf(u.getUser_id()).equals(String.valueOf(user.getUser_id()))) known = true;
        }
        if (!known) users.add(user);
        Editable e = getText();
        int end = Math.max(0, getSelectionStart());
        int start = end > 0 && e.charAt(end - 1) == '@' ? end - 1 : end;
        String insert = "@" + user.getUser_name() + " ";
        e.replace(start, end, insert);
        setSelection(Math.min(e.length(), start + insert.length()));
    }

    /** The text as typed, with "@name"s and emoji tokens as plain text. */
    public String getRealText() {
        return getText().toString();
    }

    /** The users mentioned in the text now. */
    public List<UserModel> getRealUserList() {
        restyling = true;
        restyle(getText());
        restyling = false;
        return users;
    }
}
