/*
 * Backs a ListView-style widget with top-level comments, each shown as its text plus a
 * CommentListTextView of nested replies. getView reuses recycled row views through their tag
 * holder. It rebuilds the nested-reply entries and the list's styling on every call. Taps on a
 * nested reply only show a toast with the tapped comment text, nickname or target nickname.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.wzn.textlib.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class SquareCommentAdapter extends BaseAdapter {
        private Context mContext;
    /**
     * Rows in display order; addList appends to it and clean empties it, and both call
     * notifyDataSetChanged.
     */
    private List<CommentInfo> list = new ArrayList<>();
    public SquareCommentAdapter(Context mContext) {
        this.mContext=mContext;
    }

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
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already holds its ViewHolder as its tag, so it is inflated and looked up
        // only when convertView is null.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_square_comment, parent, false);
            viewHolder.comment= (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.commentList= (CommentListTextView) convertView.findViewById(R.id.tv_comment_list);
            convertView.setTag(viewHolder);
        }
        CommentInfo commentInfo=list.get(position);
        viewHolder.comment.setText(commentInfo.getCommentContent());

        // Styling is set again on every bind: at most 100 lines, the more-string, and fixed name,
        // comment and talk colours.
        viewHolder.commentList.setMaxlines(100);
        viewHolder.commentList.setMoreStr("查看更多");
        viewHolder.commentList.setNameColor(Color.parseColor("#fe671e"));
        viewHolder.commentList.setCommentColor(Color.parseColor("#242424"));
        viewHolder.commentList.setTalkStr("回复");
        viewHolder.commentList.setTalkColor(Color.parseColor("#242424"));

        // This local list holds only the nested entries for one row and hides the adapter's field
        // from here on.
        List<CommentListTextView.CommentInfo> list=new ArrayList<>();
        for (CommentInfo info:commentInfo.getCommentInfos()){
            // Copies id, content, nickname and reply nickname as they are, with no filtering of
            // the target name.
            CommentListTextView.CommentInfo commentInfo1=new CommentListTextView.CommentInfo().setCommentId(info.getId()).setComment(info.getCommentContent()).setNickname(info.getNickName()).setToNickname(info.getReplyNickName());
            list.add(commentInfo1);
        }
        viewHolder.commentList.setData(list);
        viewHolder.commentList.setonCommentListener(new CommentListTextView.onCommentListener() {
            @Override
            public void onCommentItemClick(final int position, final CommentListTextView.CommentInfo commentInfo) {
                // String concatenation turns a null field into the text "null" instead of
                // throwing.
                MyToast.showToast(mContext,""+commentInfo.getComment());
            }

            @Override
            public void onNickNameClick(final int position, final CommentListTextView.CommentInfo commentInfo) {
                MyToast.showToast(mContext,""+commentInfo.getNickname());
            }

            @Override
            public void onToNickNameClick(final int position, final CommentListTextView.CommentInfo commentInfo) {
                MyToast.showToast(mContext,""+commentInfo.getToNickname());
            }

            @Override
            public void onOtherClick() {

            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView comment;
        CommentListTextView commentList;
    }
}
