/*
 * Lists follower notifications, one UserInfo per row, with name, date, avatar, tip text, unread
 * mark and follow button. Callers fill the list with addList and clear it with clean. Each bind
 * fills a reused holder from its UserInfo. Taps on the row, name or avatar go to
 * UserCallBack.onUser, and a tap on the follow button goes to onAttention.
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
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.interfacelmp.UserCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgFunsCycAdapter extends RecyclerView.Adapter<MsgFunsCycAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Owned by the adapter; addList appends to it, clean empties it, and the index of an entry is
     * its row position.
     */
    private List<UserInfo> mlist = new ArrayList<>();
    private UserCallBack userCallBack;

    public MsgFunsCycAdapter(Context context, UserCallBack userCallBack) {
        this.mContext = context;
        this.userCallBack = userCallBack;
    }

    /**
     * Appends the given users in order and redraws every row; a null argument throws
     * NullPointerException in the for-each.
     */
    public void addList(List<UserInfo> list) {
        for (UserInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    /**
     * Gives callers the live list rather than a copy; if they change it directly, no notify call
     * is made.
     */
    public List<UserInfo> getMlist() {
        return mlist;
    }

    @NonNull
    @Override
    public MsgFunsCycAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_funs, parent, false);
        return new MsgFunsCycAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView timeText;
        TextView commentText;
        ImageView unreadIcon;
        Button attentionButton;
        RelativeLayout contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);

            unreadIcon = itemView.findViewById(R.id.iv_msg_unread);
            attentionButton = itemView.findViewById(R.id.btn_attention);
            contentLayout = itemView.findViewById(R.id.relativeLayout);
            commentText = itemView.findViewById(R.id.tv_comment);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserInfo user = mlist.get(position);
        holder.nameText.setText(user.getNickName());
        holder.timeText.setText(user.getCurrDate());
        // The avatar is loaded from the user's large avatar URL through GjhyUtils.setPicture.
        GjhyUtils.setPicture(mContext, user.getAvatarLarge(), holder.avatarView);
        holder.commentText.setText(user.getTipCt());
        // A msgStatus of 0 shows the unread dot and a different tip text colour; any other value
        // hides the dot. Both branches are set because holders are reused between rows.
        if (user.getMsgStatus() == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            holder.commentText.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
            holder.commentText.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }
        // Status 1 shows a visible "followed" button with white text, and status 0 shows the
        // follow style. Only the status 1 branch sets the button's visibility.
        if (user.getAttentionStatus() == 1) {
            holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_normal);
            holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.attentionButton.setText(mContext.getString(R.string.followed));
            holder.attentionButton.setVisibility(View.VISIBLE);
        } else if (user.getAttentionStatus() == 0) {
            holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_check);
            holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.color_1));
            holder.attentionButton.setText(mContext.getString(R.string.attention));
        }
        // The row, the name and the avatar each open the same user through onUser.
        holder.contentLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                userCallBack.onUser(user);
            }
        });
        holder.nameText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                userCallBack.onUser(user);
            }
        });
        holder.avatarView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                userCallBack.onUser(user);
            }
        });
        // Only the follow button calls onAttention; the callback receives the same UserInfo object
        // held in the list.
        holder.attentionButton.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                userCallBack.onAttention(user);
            }
        });
    }
}
