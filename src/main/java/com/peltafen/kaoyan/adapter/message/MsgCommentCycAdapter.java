/*
 * Turns a list of comment notifications into RecyclerView rows, one MsgInfo per row. Callers fill
 * the list with addList and empty it with clean. onBindViewHolder then fills each recycled
 * ViewHolder from its MsgInfo: sender name and avatar, time, reply text, the commented post as
 * rich text with topic and @user spans, an optional picture, the unread mark and the follow
 * button. Every tap is forwarded to the MsgCallBack given to the constructor, which decides what
 * happens next.
 */
package com.peltafen.kaoyan.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.interfacelmp.MsgCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.RichTextView;
import com.wzn.textlib.SmileUtils;
import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentCycAdapter extends RecyclerView.Adapter<MsgCommentCycAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Rows appear in this order, and only addList and clean change it.
     */
    private List<MsgInfo> mlist = new ArrayList<>();
    /**
     * Every click listener calls this directly, so it must be non-null before any row is tapped.
     */
    private MsgCallBack msgCallBack;

    public MsgCommentCycAdapter(Context context, MsgCallBack msgCallBack) {
        this.mContext = context;
        this.msgCallBack = msgCallBack;
    }

    //初始化emoji表情
    private void initEmoji() {
        // The two lists are index-aligned, so entry i in patter is drawn with the drawable in
        // entry i of resId.
        List<Integer> resId = new ArrayList<Integer>();
        List<String> patter = new ArrayList<String>();
        // The loop runs from 1 to 63 and yields 63 pairs; for example, emojiCount 5 pairs the text
        // "[e5]" with the drawable named e5.
        for (int emojiCount = 1; emojiCount < 64; emojiCount++) {
            //按名称 e1..e63 查找 drawable 资源
            int flag = mContext.getResources().getIdentifier("e" + emojiCount, "drawable", mContext.getPackageName());
            resId.add(flag);
            patter.add("[e" + emojiCount + "]");
        }
        // Adds all pairs to SmileUtils' emoticon set; onBindViewHolder calls this on every bind,
        // just before the rich text is set.
        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), patter, resId);
    }

    /**
     * Appends the given items after the existing ones in the same order, then redraws the whole
     * list; a null argument throws NullPointerException in the for-each.
     */
    public void addList(List<MsgInfo> list) {
        for (MsgInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so getItemCount drops to 0.
     */
    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy; if a caller changes it, no notify call is
     * made.
     */
    public List<MsgInfo> getMlist() {
        return mlist;
    }

    @NonNull
    @Override
    public MsgCommentCycAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_comment, parent, false);
        return new MsgCommentCycAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    /**
     * Looks each row view up once when the holder is created, so later binds do not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView timeText;
        ImageView unreadIcon;
        Button attentionButton;
        RelativeLayout contentLayout;
        TextView commentText;
        TextView commentContentText;
        TextView squareCommentText;
        RichTextView squareContentText;
        ImageView squareImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            squareImageView = itemView.findViewById(R.id.iv_square);
            nameText = itemView.findViewById(R.id.tv_name);
            commentText = itemView.findViewById(R.id.tv_comment);
            timeText = itemView.findViewById(R.id.tv_time);
            commentContentText = itemView.findViewById(R.id.tv_comment_content);
            squareCommentText = itemView.findViewById(R.id.tv_square_comment);
            squareContentText = itemView.findViewById(R.id.tv_square_content);
            unreadIcon = itemView.findViewById(R.id.iv_msg_unread);
            attentionButton = itemView.findViewById(R.id.btn_attention);
            contentLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listeners below report the item bound at this position.
        final MsgInfo msg = mlist.get(position);
        holder.nameText.setText(msg.getNickName());
        holder.commentText.setText( msg.getTipCt());
        // Both branches set visibility because holders are reused; a row hidden for an empty reply
        // must be shown again when it is bound to a non-empty one.
        if (StringUtils.isEmpty(msg.getContent())) {
            holder.commentContentText.setVisibility(View.GONE);
        } else {
            holder.commentContentText.setText(GjhyUtils.displaySquareStr(msg.getContent()));
            holder.commentContentText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(msg.getTime());
        // The quoted original comment follows the same rule: it is hidden when empty and shown
        // otherwise.
        if (StringUtils.isEmpty(msg.getAimCommt())) {
            holder.squareCommentText.setVisibility(View.GONE);
        } else {
            holder.squareCommentText.setVisibility(View.VISIBLE);
            holder.squareCommentText.setText(GjhyUtils.displaySquareStr(msg.getAimCommt()));
        }
        initEmoji();
        //@用户列表
        List<UserModel> atUserList = new ArrayList<>();
        //话题列表
        List<TopicModel> topicList = new ArrayList<>();
        StringBuffer ss = new StringBuffer();
        //添加话题
        if (!StringUtils.isEmpty(msg.getTopicTitle())) {
            ss.append("#").append(msg.getTopicTitle()).append("#");
            // The topic id is passed as text, so a topicId of 7 becomes "7".
            topicList.add(new TopicModel(msg.getTopicTitle(), String.valueOf(msg.getTopicId())));
        }

        //添加@用户
        if (!StringUtils.isEmpty(msg.getMentioned())) {
            atUserList = JsonUtils.getUserList(msg.getMentioned());
        }
        holder.squareContentText.setAtColor(mContext.getResources().getColor(R.color.at_color));
        holder.squareContentText.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
        holder.squareContentText.setNeedNumberShow(false);
        holder.squareContentText.setNeedUrlShow(false);
        holder.squareContentText.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View atView, UserModel user) {
            }
        });
        holder.squareContentText.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View topicView, TopicModel topic) {
            }
        });
        holder.squareContentText.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View urlView, String urlStr) {
            }

            @Override
            public void phone(View phoneView, String phoneStr) {
            }
        });
        // A tap on the post text counts as a tap on the whole message.
        holder.squareContentText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onMsg(msg);
            }
        });
        // The post text goes through displaySquareStr first and is then set together with the
        // topic and @user lists collected above.
        holder.squareContentText.setRichText(GjhyUtils.displaySquareStr(msg.getAimCt()), atUserList, topicList);
        GjhyUtils.setPicture(mContext, msg.getIcon(), holder.avatarView);
        // The picture view is hidden when there is no image URL, so a reused row does not keep an
        // earlier row's picture.
        if (StringUtils.isEmpty(msg.getImg())) {
            holder.squareImageView.setVisibility(View.GONE);
        } else {
            holder.squareImageView.setVisibility(View.VISIBLE);
            GjhyUtils.setSquarePicture(mContext, msg.getImg(), holder.squareImageView);
        }

        // A msgStatus of 0 shows the unread dot and colours the reply text differently; any other
        // value hides the dot.
        if (msg.getMsgStatus() == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            holder.commentContentText.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
            holder.commentContentText.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }

        //关注状态(0-未关注，1-已关注)
        if (msg.getFollowStatus() == 1) {
            holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_normal);
            holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.attentionButton.setText(mContext.getString(R.string.followed));
            holder.attentionButton.setVisibility(View.VISIBLE);
        } else if (msg.getFollowStatus() == 0) {
            // Hides the follow button when the uid read for sp_login_uid (default 0) equals the
            // sender's uid; for example, a stored 42 and a msg uid of 42 give no button.
            if(GjhySpUtils.getInt(R.string.sp_login_uid, 0)==msg.getUid()){
                holder.attentionButton.setVisibility(View.GONE);
            }else{
                holder.attentionButton.setVisibility(View.VISIBLE);
            }
            holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_check);
            holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.color_1));
            holder.attentionButton.setText(mContext.getString(R.string.attention));
        } else {
            // Any follow status other than 0 or 1 hides the button.
            holder.attentionButton.setVisibility(View.GONE);
        }

        // Taps are routed by target: the row and the post text go to onMsg, the name and avatar to
        // onAvatarClick, the reply to onReplyClick, the quoted comment to onCommentClick and the
        // button to onAttention.
        holder.contentLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onMsg(msg);
            }
        });
        holder.nameText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onAvatarClick(msg);
            }
        });
        holder.avatarView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onAvatarClick(msg);
            }
        });
        holder.commentContentText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onReplyClick(msg);
            }
        });
        holder.squareCommentText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onCommentClick(msg);
            }
        });
        holder.attentionButton.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onAttention(msg);
            }
        });
    }
}
