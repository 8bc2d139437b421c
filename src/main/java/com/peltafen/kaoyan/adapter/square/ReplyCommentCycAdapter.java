/*
 * Shows a flat list of reply comments in a RecyclerView. Each row gets the author's name, time
 * text, avatar and content. A row also shows the reply target when that name differs from both the
 * current user's name and the author's. addList appends rows and clean empties them, and both
 * redraw every row. Taps on the name, target name, row and avatar go to the CommentCallBack given
 * to the constructor.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.peltafen.kaoyan.interfacelmp.CommentCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentCycAdapter extends RecyclerView.Adapter<ReplyCommentCycAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rows in display order; only addList and clean change it, and each then calls
     * notifyDataSetChanged.
     */
    private List<CommentInfo> list = new ArrayList<>();
    private CommentCallBack commentCallBack;
    public ReplyCommentCycAdapter(Context mContext, CommentCallBack commentCallBack) {
        this.mContext = mContext;
        this.commentCallBack=commentCallBack;
        list=new ArrayList<>();
    }

    /**
     * Adds each entry of list1 after the existing rows and keeps duplicates, then rebinds every
     * row; list1 must not be null, because the for-each loop reads it.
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
    /**
     * Gives the same result as getItemCount.
     */
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_reply_comment_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentInfo commentInfo = list.get(position);
          holder.nickName.setText(commentInfo.getNickName());
          holder.date.setText(commentInfo.getTimeDescrip());
          holder.comment.setText(GjhyUtils.displaySquareStr(commentInfo.getCommentContent()));
          GjhyUtils.setPicture(mContext,commentInfo.getIcon(),holder.avatar);
          // getCurNickName and getReplyNickName must not be null, because equals is called on
          // them. Example: current user "A" and author "B" replying to "C" show "C", the reply
          // label and ":content". Author "B" replying to "B", or a reply to "A", takes the else
          // branch.
          if (!commentInfo.getCurNickName().equals(commentInfo.getReplyNickName())&&!commentInfo.getReplyNickName().equals(commentInfo.getNickName())){
              holder.toName.setText(commentInfo.getReplyNickName());
              holder.reply.setText("回复");
              holder.comment.setText(":"+GjhyUtils.displaySquareStr(commentInfo.getCommentContent()));
          }else {
              // Holders are recycled, so the target name and label are cleared here; otherwise a
              // row could keep the reply target of the row it showed before.
              holder.toName.setText("");
             holder.reply.setText("");
              holder.comment.setText(GjhyUtils.displaySquareStr(commentInfo.getCommentContent()));
          }
          // Each bind sets new listeners that capture this row's commentInfo and replace the
          // previous row's. The second argument is null because these rows have no nested entry,
          // unlike SquareCommentCycAdapter, which passes the tapped nested entry.
          holder.nickName.setOnClickListener(new PerfectClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
                  commentCallBack.onNickNameClick(commentInfo,null);
              }
          });
        holder.toName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onToNickNameClick(commentInfo,null);
            }
        });
        holder.commentItem.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commentCallBack.onCommentItemClick(commentInfo,null);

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
        CircleImageView avatar;
        TextView nickName;
        TextView toName;
        TextView date;
        TextView comment;
        TextView reply;
        RelativeLayout commentItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            comment= (TextView) itemView.findViewById(R.id.tv_comment);
            date= (TextView) itemView.findViewById(R.id.tv_date);
            nickName= (TextView) itemView.findViewById(R.id.tv_name);
            avatar= (CircleImageView) itemView.findViewById(R.id.iv_avatar);
            toName= (TextView) itemView.findViewById(R.id.tv_to_name);
            reply= (TextView) itemView.findViewById(R.id.tv_reply);
            commentItem= (RelativeLayout) itemView.findViewById(R.id.rl_comment);
        }
    }
}
