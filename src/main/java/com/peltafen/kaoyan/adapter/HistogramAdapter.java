/*
 * Draws one vertical progress bar per StatisticsInfo, with its subtitle under it, and marks one
 * bar as selected. A boolean array parallel to the list holds the selection. The constructor and
 * setInitSelect select the first bar, setSelect moves the selection, and each bind picks highlight
 * or white colours from the array.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.StatisticsInfo;

import java.util.List;

public class HistogramAdapter extends BaseAdapter {

    private Context mContext;
    private List<StatisticsInfo> mlist;
    /**
     * Selection flags, one per list position; after any method here at most one is true.
     */
    private boolean[] array;

    /**
     * Keeps the caller's list itself, and sizes the flag array only once here, so it matches the
     * list length at construction; an empty list gives an empty array with nothing selected.
     */
    public HistogramAdapter(Context context, List<StatisticsInfo> list) {
        mContext = context;
        mlist = list;
        array = new boolean[list.size()];
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = true;
            } else {
                array[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_histogram, parent, false);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            view.setTag(holder);
        }
        StatisticsInfo info = mlist.get(position);
        // The bar's level comes straight from the entry's percentage value.
        holder.progressBar.setProgress(info.getPercentage());
        holder.dateView.setText(info.getSubtitle());
        // The selected bar gets the progress colour and drawable; every other bar is reset to
        // white, since views are reused.
        if (array[position]) {
            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.progress_color));
            holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_vertical));
        } else {
            holder.dateView.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.pg_bar_white_vertical));
        }
        return view;
    }

    static class ViewHolder {
        ProgressBar progressBar;
        TextView dateView;
    }

    /**
     * Sets only the given slot: on five bars, setSelect(2) gives false, false, true, false, false.
     * A position out of range clears every slot.
     */
    public void setSelect(int position) {
        for (int i = 0; i < array.length; i++) {
            if (i == position) {
                array[i] = true;
            } else {
                array[i] = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the constructor's state with only the first bar selected, then redraws.
     */
    public void setInitSelect() {
        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                array[i] = true;
            } else {
                array[i] = false;
            }
        }
        notifyDataSetChanged();
    }
}
