/*
 * Shows SmokInfo items from a list handed in at construction, with each row showing that item's
 * title and description. The list is held by reference and never copied or modified, so row count
 * and contents follow whatever the caller's list holds when the view next asks for them.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.SmokInfo;

import java.util.List;

/**
 * 描述    戒烟小贴士
 */
public class SmokTipsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must be non-null, because getCount calls size() without a guard.
     */
    private List<SmokInfo> smokInfos;

    public SmokTipsAdapter(Context context, List<SmokInfo> info) {
        mContext = context;
        smokInfos = info;
    }

    @Override
    public int getCount() {
        // Reads the caller's list live, so additions made by the caller appear once the hosting
        // view refreshes.
        return smokInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return smokInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row reuses its tagged ViewHolder, so the three findViewById calls run only
        // when a row is inflated.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smok_tips, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.descriptionView = convertView.findViewById(R.id.tv_description);
            viewHolder.avatarView = convertView.findViewById(R.id.iv_avatar);

            convertView.setTag(viewHolder);
        }

        // The item is looked up by position in the shared list, so the list must not shrink
        // between getCount and getView.
        SmokInfo info = smokInfos.get(position);
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.descriptionView.setText(info.getDescription());

        return convertView;
    }

    static class ViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView descriptionView;
    }
}
