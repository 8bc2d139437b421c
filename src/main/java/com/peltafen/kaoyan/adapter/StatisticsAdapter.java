/*
 * Feeds a list view with study statistics rows. Callers fill an internal list through addList or
 * empty it with clear, and the list view pulls counts and rows through the BaseAdapter methods.
 * Each row shows a name, a duration, a count and an optional date. Row views are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.StatisticsInfo;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends BaseAdapter{

    private List<StatisticsInfo> list;
    private Context mContext;

    public StatisticsAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Appends each entry in the given order; it does not call notifyDataSetChanged itself, whereas
     * clear does.
     */
    public void addList(List<StatisticsInfo> list) {
        for (StatisticsInfo statisticsInfo : list) {
            this.list.add(statisticsInfo);
        }
    }

    public void clear(){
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
        // Uses the position as the id, so an id belongs to a slot rather than to a particular
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View inflate;
        // A recycled view already carries its ViewHolder in its tag; only a fresh inflate looks up
        // the four TextViews.
        if (convertView!=null){
            inflate = convertView;
            viewHolder = (ViewHolder) inflate.getTag();
        }else {
            viewHolder = new ViewHolder();
            inflate = LayoutInflater.from(mContext).inflate(R.layout.item_statistice, parent, false);
            viewHolder.name = inflate.findViewById(R.id.tv_name);
            viewHolder.minute = inflate.findViewById(R.id.tv_mintue);
            viewHolder.num = inflate.findViewById(R.id.tv_ke);
            viewHolder.date = inflate.findViewById(R.id.tv_date);
            inflate.setTag(viewHolder);
        }
        StatisticsInfo statisticsInfo = list.get(position);
        viewHolder.name.setText(statisticsInfo.getName());
        viewHolder.minute.setText(String.valueOf(statisticsInfo.getDuration()));
        viewHolder.num.setText(String.valueOf(statisticsInfo.getNum()));
        // Hides the date when it is empty and sets it visible again otherwise, since a recycled
        // row may have hidden it earlier.
        if (StringUtils.isEmpty(statisticsInfo.getDate())){
            viewHolder.date.setVisibility(View.GONE);
        }else {
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(statisticsInfo.getDate());
        }

        return inflate;
    }

    static class ViewHolder{
        TextView name;
        TextView date;
        TextView minute;
        TextView num;
    }
}
