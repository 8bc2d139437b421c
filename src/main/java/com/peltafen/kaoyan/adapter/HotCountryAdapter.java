/*
 * ListView adapter for rows showing a country name and dialing code, using the view holder
 * pattern. A row is inflated once, its two TextViews are cached in the view's tag, and a recycled
 * row is only rebound. The list is kept by reference, so the caller's later changes show up after
 * notifyDataSetChanged.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.CountryInfo;

import java.util.List;

/**
 * 描述    热门国家列表(国家名称和区号)，行布局与 CountryAdapter 相同
 */
public class HotCountryAdapter extends BaseAdapter {
    private Context mContext;
    private List<CountryInfo> mlist;

    public HotCountryAdapter(Context context, List<CountryInfo> list) {
        mContext = context;
        mlist = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are not asked for any position.
        return mlist != null ? mlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries the holder stored by setTag below.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false because ListView adds the row itself; the parent is passed
            // only for layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.numberView = convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        }
        CountryInfo info = mlist.get(position);
        viewHolder.nameView.setText(info.getCountryName());
        viewHolder.numberView.setText(info.getCountryNumber());
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView numberView;
    }
}
