/*
 * Renders StatisticsInfo rows: a name, a duration number, a count number and an optional date.
 * Rows of type 2 use red name and count text with the targe and excess captions. Every other type
 * uses the normal colours with the minute and ke captions. addList appends without calling
 * notifyDataSetChanged, so callers have to trigger a refresh themselves; clear refreshes at once.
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

public class ShareAdapter extends BaseAdapter {
    private List<StatisticsInfo> list;
    private Context mContext;

    public ShareAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Appends in order; until the hosting view refreshes, getCount already reports the larger
     * size.
     */
    public void addList(List<StatisticsInfo> sharInfos) {
        for (StatisticsInfo info : sharInfos) {
            list.add(info);
        }


    }

    public void clear() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.minuteView = convertView.findViewById(R.id.tv_mintue);
            viewHolder.keView = convertView.findViewById(R.id.tv_ke);
            viewHolder.dateView = convertView.findViewById(R.id.tv_date);
            viewHolder.keLabelView = convertView.findViewById(R.id.tv_k);
            viewHolder.minuteLabelView = convertView.findViewById(R.id.tv_m);
            // The holder is stored as the tag so later getView calls for a recycled row skip the
            // six lookups.
            convertView.setTag(viewHolder);
        }

        StatisticsInfo info = list.get(position);
        viewHolder.nameView.setText(info.getName());
        // Numbers are converted with String.valueOf so they are shown as text.
        viewHolder.minuteView.setText(String.valueOf(info.getDuration()));
        viewHolder.keView.setText(String.valueOf(info.getNum()));
        // An empty date hides the date view. Both branches set its visibility, so a recycled row
        // does not keep the previous row's hidden or shown state.
        if (StringUtils.isEmpty(info.getDate())) {
            viewHolder.dateView.setVisibility(View.GONE);
        } else {
            viewHolder.dateView.setVisibility(View.VISIBLE);

            viewHolder.dateView.setText(info.getDate());
        }
        // Both branches restyle the name, the count and both captions, so a recycled row never
        // keeps the other type's colours. For example, type 2 turns the name red and puts targe
        // under the minutes and excess under the count, while type 1 restores ke and minute.
        if (info.getType() == 2) {
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.red_one));
            viewHolder.minuteLabelView.setText(mContext.getString(R.string.targe));
            viewHolder.keLabelView.setText(mContext.getString(R.string.excess));
            viewHolder.keView.setTextColor(mContext.getResources().getColor(R.color.red_one));
        } else {
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
            viewHolder.keView.setTextColor(mContext.getResources().getColor(R.color.head_color));
            viewHolder.keLabelView.setText(mContext.getString(R.string.ke));
            viewHolder.minuteLabelView.setText(mContext.getString(R.string.minute));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView nameView;//名称
        TextView dateView;//时间
        TextView minuteView;//分钟
        TextView keView;//支数
        /**
         * Caption views beside the minute and count values; their text is swapped for each row
         * type.
         */
        TextView minuteLabelView;
        TextView keLabelView;
    }
}
