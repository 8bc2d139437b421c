// Stand-in for the rich-text library's CommentListTextView: the replies under a comment, one a
// line, "name 回复 toName: text", at most maxlines of them and then the "more" text. A tap on a
// name, the other name or the text goes to the listener with the reply; a tap on "more" or beside
// the spans is onOtherClick.
package com.wzn.textlib;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CommentListTextView extends SpanTextView {

    public static class CommentInfo {
        private int commentId;
        private String comment;
        private String nickname;
        private String toNickname;
        private int uid;
        private int toUid;

        public int getCommentId() { return commentId; }
        public CommentInfo setCommentId(int commentId) { this.commentId = commentId; return this; }
        public String getComment() { return comment; }
        public CommentInfo setComment(String comment) { this.comment = comment; return this; }
        public String getNickname() { return nickname; }
        public CommentInfo setNickname(String nickname) { this.nickname = nickname; return this; }
        public String getToNickname() { return toNickname; }
        public CommentInfo setToNickname(String toNickname) { this.toNickname = toNickname; return this; }
        public int getUid() { return uid; }
        public CommentInfo setUid(int uid) { this.uid = uid; return this; }
        public int getToUid() { return toUid; }
        public CommentInfo setToUid(int toUid) { this.toUid = toUid; return this; }
    }

    public interface onCommentListener {
        void onNickNameClick(int position, CommentInfo commentInfo);

        void onToNickNameClick(int position, CommentInfo commentInfo);

        void onCommentItemClick(int position, CommentInfo commentInfo);

        void onOtherClick();
    }

    private int maxlines = 3;
    private String moreStr = "查看更多";
    private String talkStr = "回复";
    private int nameColor = Color.parseColor("#fe671e");
    private int commentColor = Color.parseColor("#242424");
    private int talkColor = Color.parseColor("#242424");
    private List<CommentInfo> data = new ArrayList<>();
    private onCommentListener listener;

    public CommentListTextView(Context context) {
        this(context, null);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOtherClick();
            }
        });
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    public void setMoreStr(String moreStr) {
        this.moreStr = moreStr;
    }

    public void setNameColor(int color) {
        nameColor = color;
    }

    public void setCommentColor(int color) {
        commentColor = color;
    }

    public void setTalkStr(String talkStr) {
        this.talkStr = talkStr;
    }

    public void setTalkColor(int color) {
        talkColor = color;
    }

    public void setonCommentListener(onCommentListener listener) {
        this.listener = listener;
    }

    public void setData(List<CommentInfo> list) {
        data = list == null ? new ArrayList<CommentInfo>() : list;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int shown = Math.min(data.size(), maxlines);
        for (int i = 0; i < shown; i++) {
            final int position = i;
            final CommentInfo info = data.get(i);
            if (i > 0) sb.append("\n");
            int start = sb.length();
            sb.append(String.valueOf(info.getNickname()));
            mark(sb, start, sb.length(), nameColor, new TapAction() {
                @Override
                public void onTap(View view) {
                    if (listener != null) listener.onNickNameClick(position, info);
                }
            });
            if (info.getToNickname() != null && !info.getToNickname().isEmpty()) {
                start = sb.length();
                sb.append(" ").append(talkStr).append(" ");
                sb.setSpan(new ForegroundColorSpan(talkColor), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = sb.length();
                sb.append(info.getToNickname());
                mark(sb, start, sb.length(), nameColor, new TapAction() {
                    @Override
                    public void onTap(View view) {
                        if (listener != null) listener.onToNickNameClick(position, info);
                    }
                });
            }
            start = sb.length();
            sb.append(": ").append(String.valueOf(info.getComment()));
            mark(sb, start, sb.length(), commentColor, new TapAction() {
                @Override
                public void onTap(View view) {
                    if (listener != null) listener.onCommentItemClick(position, info);
                }
            });
        }
        if (data.size() > maxlines) {
            sb.append("\n");
            int start = sb.length();
            sb.append(moreStr);
            mark(sb, start, sb.length(), nameColor, new TapAction() {
                @Override
                public void onTap(View view) {
                    if (listener != null) listener.onOtherClick();
                }
            });
        }
        SmileUtils.addSmiles(getContext(), sb, (int) (getTextSize() * 1.2f));
        showSpans(sb);
    }
}
