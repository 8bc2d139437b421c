/*
 * Lists plain strings, one text row each. addList appends and clean empties the list, and each
 * calls notifyDataSetChanged so the view binds its rows again.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述    话题
 */
public class SearchAdapter extends BaseAdapter {
    private List<String> list;
    private Context mContext;

    public SearchAdapter(Context context) {
        list = new ArrayList<>();
        mContext = context;
    }

    public void addList(List<String> infoList) {

        for (String info : infoList) {
            list.add(info);
        }
        notifyDataSetChanged();
    }

    public void clean() {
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
        // The position doubles as the id, so an item's id shifts after clean or when rows are
        // added.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row carries its ViewHolder as its tag, so the TextView lookup runs only when
        // a row is first inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.topicText = convertView.findViewById(R.id.tv_topic);

            convertView.setTag(viewHolder);
        }

        // Rebinds the text every time, because a recycled row still shows its previous string.
        viewHolder.topicText.setText(list.get(position));

        return convertView;
    }

    static class ViewHolder {
        TextView topicText;
    }
}
