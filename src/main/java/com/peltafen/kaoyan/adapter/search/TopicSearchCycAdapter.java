/*
 * Shows topic search results as one row type in a RecyclerView. Rows are appended with addList and
 * removed with clean, each followed by notifyDataSetChanged. Each bind shows the topic name
 * wrapped in #, a background image and join, read and post counts built from string resources, and
 * forwards row taps to the TopicCallBack given at construction.
 */
package com.peltafen.kaoyan.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.interfacelmp.TopicCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSearchCycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created eagerly and never replaced; getMlist returns this same instance.
     */
    private List<TopicInfo> mlist = new ArrayList<>();
    private Context         mContext;

    private TopicCallBack topicCallBack;

    public TopicSearchCycAdapter(Context context, TopicCallBack callBack) {
        this.mContext = context;
        this.topicCallBack = callBack;
    }

    /**
     * Appends in order and keeps duplicates; a null list throws from the loop.
     */
    public void addList(List<TopicInfo> list) {
        for (TopicInfo item : list)
            mlist.add(item);
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public List<TopicInfo> getMlist() {
        return mlist;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicInfo topicInfo = mlist.get(position);
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        // The name is wrapped in # on both sides, e.g. name "abc" shows as "#abc#".
        topicViewHolder.tvName.setText(new StringBuffer().append("#").append(topicInfo.getTopicName()).append("#").toString());
        GjhyUtils.setTopicDetBg(mContext, topicInfo.getImg(), topicViewHolder.ivBg);
        topicViewHolder.tvJoinNum.setText(new StringBuffer().append(topicInfo.getJoinNums()).append(mContext.getString(R.string.join)).toString());
        StringBuffer readBuffer = new StringBuffer();
        // Counts above 10000 are divided as integers before the cast, then given the 万 suffix;
        // e.g. 25000 becomes 2, shown as "2.0万". Exactly 10000 takes the else branch and shows
        // "10000".
        if (topicInfo.getReadNums() > 10000) {
            readBuffer.append((double) (topicInfo.getReadNums() / 10000));
            readBuffer.append("万");
        } else {
            readBuffer.append(topicInfo.getReadNums());
        }
        readBuffer.append(mContext.getString(R.string.read));
        topicViewHolder.tvReadNum.setText(readBuffer.toString());
        topicViewHolder.tvSquareNum.setText(new StringBuffer().append(topicInfo.getSquareNums()).append(mContext.getString(R.string.dyams)).toString());
        // A new listener per bind captures this row's topicInfo, since holders are recycled.
        topicViewHolder.relativeLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                topicCallBack.onTopicClick(topicInfo);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored and every row uses the topic search
        // layout.
        return new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_search, parent, false));
    }


    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView       tvName;
        TextView       tvJoinNum;
        TextView       tvSquareNum;
        TextView       tvReadNum;
        ImageView ivBg;
        RelativeLayout relativeLayout;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvJoinNum = itemView.findViewById(R.id.tv_join_num);
            tvSquareNum = itemView.findViewById(R.id.tv_square_num);
            tvReadNum = itemView.findViewById(R.id.tv_read_num);
            ivBg = itemView.findViewById(R.id.iv_bg);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
}
