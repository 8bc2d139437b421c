/*
 * Shows top-level comments in a RecyclerView. Each row carries the author, time, content, avatar,
 * a like button and up to three lines of nested replies drawn by CommentListTextView.
 * onBindViewHolder turns each comment's nested CommentInfo entries into CommentListTextView
 * entries and hides the reply list when there are none. Every tap goes to the CommentCallBack.
 * Taps on nested replies pass both the parent comment and the tapped entry. getMlist returns the
 * backing list itself, so changing it needs a notify call to redraw.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.peltafen.kaoyan.interfacelmp.CommentCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.wzn.textlib.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareCommentCycAdapter extends RecyclerView.Adapter<SquareCommentCycAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rows in display order; addList appends to it and clean empties it, and both trigger a full
     * rebind.
     */
    private List<CommentInfo> list = new ArrayList<>();
    private CommentCallBack commentCallBack;
    public SquareCommentCycAdapter(Context mContext, CommentCallBack commentCallBack) {
        this.mContext = mContext;
        this.commentCallBack=commentCallBack;
        list=new ArrayList<>();
    }

    /**
     * Keeps existing rows and duplicates; list1 must not be null, because the for-each loop reads
     * it.
     */
    public void addList(List<CommentInfo> list1) {
        for (CommentInfo infos : list1) {
            list.add(infos);
        }
        notifyDataSetChanged();
    }
    public void clean(){
        list.clear();
        notifyDataSetChanged();
    }
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the field itself, so a caller's changes show up only after a notify call.
     */
    public List<CommentInfo> getMlist() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_square_comment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured by every listener below, so each tap reports the comment of the row bound last
        // to this holder.
        final CommentInfo commentInfo = list.get(position);
        holder.name.setText(commentInfo.getNickName());
        holder.date.setText(commentInfo.getTimeDescrip());
        holder.comment.setText(GjhyUtils.displaySquareStr(commentInfo.getCommentContent()));
        holder.commentList.setMaxlines(3);
        // The more-string embeds the total reply count, for example getCommentNum 12 gives
        // "-查看全部回复12条". It is shown when the nested text passes the three-line limit.
        holder.commentList.setMoreStr("-查看全部回复"+commentInfo.getCommentNum()+"条");
        holder.commentList.setNameColor(mContext.getResources().getColor(R.color.head_color));
        holder.commentList.setCommentColor(mContext.getResources().getColor(R.color.color_90));
        holder.commentList.setTalkStr("回复");
        holder.commentList.setTalkColor(mContext.getResources().getColor(R.color.color_90));
        GjhyUtils.setPicture(mContext,commentInfo.getIcon(),holder.avatar);
        // Only likeStatus 1 picks the checked icon; 0 or any other value picks the normal one. The
        // drawable is set on every bind so a recycled row does not keep another row's state.
        Drawable imgDrawable = (commentInfo.getLikeStatus() == 1)?mContext.getResources().getDrawable(R.mipmap.icon_like_check) :mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
        holder.like.setCompoundDrawablesWithIntrinsicBounds(imgDrawable, null, null, null);
        // The gap between the icon and the text is 8 pixels.
        holder.like.setCompoundDrawablePadding(8);
        // The count text is written only when it is positive; otherwise the like label shows.
        if (commentInfo.getLikeNums() > 0) {
            holder.like.setText(String.valueOf(commentInfo.getLikeNums()));
        } else {
            holder.like.setText(mContext.getString(R.string.tab_msg_like));
        }
        // This local list holds only this row's nested entries and hides the adapter's field from
        // here on.
        List<CommentListTextView.CommentInfo> list=new ArrayList<>();
        for (CommentInfo info:commentInfo.getCommentInfos()){
            CommentListTextView.CommentInfo commentInfo1=new CommentListTextView.CommentInfo();
            commentInfo1.setComment(GjhyUtils.displaySquareStr(info.getCommentContent()));
            commentInfo1.setCommentId(info.getId());
            commentInfo1.setNickname(info.getNickName());
            // The target name is blanked when a reply is aimed at the top-level author or at its
            // own author. Example: author "A", "B" replying to "A" gives ""; "B" replying to "C"
            // gives "C". getNickName and getReplyNickName must not be null.
            commentInfo1.setToNickname((commentInfo.getNickName().equals(info.getReplyNickName())||info.getReplyNickName().equals(info.getNickName()))?"":info.getReplyNickName());
            commentInfo1.setUid(info.getUid());
            commentInfo1.setToUid(info.getReplyUid());
            list.add(commentInfo1);
        }
        // Both branches are needed because holders are recycled: a row without replies must hide a
        // list that an earlier row made visible.
        if (list.size()==0){
            holder.commentList.setVisibility(View.GONE);
        }else {
            holder.commentList.setVisibility(View.VISIBLE);
        }
        holder.commentList.setData(list);
        // The listener is replaced on each bind. Its parameters are named commentInfo1, so the
        // captured parent commentInfo stays reachable and goes first in every callback.
        holder.commentList.setonCommentListener(new CommentListTextView.onCommentListener() {
            @Override
            public void onCommentItemClick(final int position, final CommentListTextView.CommentInfo commentInfo1) {
                commentCallBack.onCommentItemClick(commentInfo,commentInfo1);
            }

            @Override
            public void onNickNameClick(final int position, final CommentListTextView.CommentInfo commentInfo1) {
                commentCallBack.onNickNameClick(commentInfo,commentInfo1);
            }

            @Override
            public void onToNickNameClick(final int position, final CommentListTextView.CommentInfo commentInfo1) {
                commentCallBack.onToNickNameClick(commentInfo,commentInfo1);
            }

            @Override
            public void onOtherClick() {
                commentCallBack.onOtherClick(commentInfo);
            }
        });
        holder.reply.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onReply(commentInfo);
            }
        });
        holder.like.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onLikeClick(commentInfo);
            }
        });
        // Tapping the name calls onAvatarClick, the same as tapping the avatar.
        holder.name.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onAvatarClick(commentInfo);
            }
        });
        holder.avatar.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onAvatarClick(commentInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Finds each child view once per inflated row, so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView comment;
        CommentListTextView commentList;
        TextView date;
        TextView name;
        CircleImageView avatar;
        TextView like;
        TextView reply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            comment= (TextView) itemView.findViewById(R.id.tv_comment);
            commentList= (CommentListTextView) itemView.findViewById(R.id.tv_comment_list);
            date= (TextView) itemView.findViewById(R.id.tv_date);
            name= (TextView) itemView.findViewById(R.id.tv_name);
            avatar= (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            like= (TextView) itemView.findViewById(R.id.tv_like);
            reply= (TextView) itemView.findViewById(R.id.tv_reply);

        }
    }
}
