/*
 * Backs a list view with StatisticsInfo rows; each row shows a time period and a duration line.
 * Rows reuse their child views through a ViewHolder stored as the view's tag.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticsInfo> statisticsInfoList;
    private int count = 0;

    public DynamicAdapter(Context context) {
        mContext = context;
        statisticsInfoList = new ArrayList<>();
    }

    /**
     * Appends the entries but sends no change notice, so the view updates only on a later notify,
     * such as from setCount or clear.
     */
    public void addDynamic(List<StatisticsInfo> list) {
        for (StatisticsInfo info : list) {
            statisticsInfoList.add(info);
        }
    }

    public void clear() {
        statisticsInfoList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return statisticsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return statisticsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so no lookups are repeated.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic, parent, false);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.lengthView = (TextView) view.findViewById(R.id.tv_length);
            view.setTag(holder);
        }
        StatisticsInfo info = statisticsInfoList.get(position);
        // The duration line is the length label, a colon, the number and the minute label; a
        // duration of 25 becomes the length label, then ":25", then the minute label.
        StringBuffer tempMin = new StringBuffer();
        tempMin.append(info.getDuration()).append(mContext.getString(R.string.minute));
        StringBuffer tempL = new StringBuffer();
        tempL.append(mContext.getString(R.string.length)).append(":").append(tempMin.toString());
        holder.lengthView.setText(tempL.toString());
        holder.timeView.setText(info.getTimePeriod());
        return view;
    }

    /**
     * Stores either the current list size or 4, depending on the flag, then redraws.
     */
    public void setCount(boolean isLoadMore){
        if(isLoadMore){
            count = statisticsInfoList.size();
        }else {
            count = 4;
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView timeView;
        TextView lengthView;
    }
}
