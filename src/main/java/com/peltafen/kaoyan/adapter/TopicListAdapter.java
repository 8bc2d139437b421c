/*
 * Adapts a list of topics for a list view, showing each topic as its name wrapped in # marks;
 * addList and clean change the backing list and then notify the view.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseAdapter {

    private List<TopicInfo> list = new ArrayList<>();
    private Context mContext;

    public TopicListAdapter(Context context) {
        this.mContext = context;
    }

    public void addList(List<TopicInfo> list){
        for (TopicInfo topicInfo : list) {
            this.list.add(topicInfo);
        }
        notifyDataSetChanged();
    }

    public void clean(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds an odd count up to the next even number by adding one blank row, e.g. 3 topics
        // give 4 rows while 4 topics give 4.
        if (list.size()%2==0){
            return list.size();
        }else{
            return list.size()+1;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<TopicInfo> getMlist() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View inflate;
        if (convertView!=null){
            inflate = convertView;
            viewHolder = (ViewHolder) inflate.getTag();
        }else{
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false);
            viewHolder.topic = inflate.findViewById(R.id.tv_topic);
            inflate.setTag(viewHolder);
        }


        // A position equal to list.size() can only be the padding row added by getCount, so it
        // gets empty text, which also clears text left behind by a recycled view.
        if (list.size()!=position){
            TopicInfo topicInfo = list.get(position);
            viewHolder.topic.setText("#"+topicInfo.getTopicName()+"#");
        }else{
            viewHolder.topic.setText("");
        }


        return inflate;
    }

    static class ViewHolder{
        TextView topic;
    }
}
