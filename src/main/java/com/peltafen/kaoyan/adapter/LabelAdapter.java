/*
 * Shows a set of text labels that the user can switch between selected and unselected. addList
 * appends labels and rebuilds the parallel isChecked array, so index i of getChecks always belongs
 * to item i of getMlist. getView paints each label with a selected or normal background and text
 * colour read from that array. A click on a label flips its flag and calls notifyDataSetChanged,
 * which makes getView repaint the row.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends BaseAdapter {
    private List<String> list;
    /**
     * Selection flags, index-aligned with list; each addList call replaces the array rather than
     * growing it.
     */
    private boolean[] isChecked;

    private Context mContext;

    public LabelAdapter(Context context) {
        list = new ArrayList<>();
        mContext = context;
    }

    public void addList(List<String> infoList) {

        for (String info : infoList) {
            list.add(info);
        }
        // The array is reallocated at the new total size, so flags of earlier labels are reset
        // too; e.g. 3 labels already selected plus 2 new ones give 5 false flags.
        isChecked = new boolean[list.size()];
        int index = list.size();
        for (int i = 0; i < index; i++) {
            isChecked[i] = false;
        }
        notifyDataSetChanged();
    }

    public void addList(List<String> infoList, boolean isselect) {

        for (String info : infoList) {
            list.add(info);
        }
        // Every flag, old and new, gets isselect, so passing true marks the whole list as
        // selected.
        isChecked = new boolean[list.size()];
        int index = list.size();
        for (int i = 0; i < index; i++) {
            isChecked[i] = isselect;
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
        return position;
    }

    public List<String> getMlist() {
        return list;

    }

    public boolean [] getChecks(){
        // Returns the array itself, so flips made by later clicks are visible to the caller
        // through the same reference.
        return isChecked;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TopicListAdapter.ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (TopicListAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_label_gv, parent, false);
            viewHolder = new TopicListAdapter.ViewHolder();
            viewHolder.topic = convertView.findViewById(R.id.tv_report_label);

            convertView.setTag(viewHolder);
        }

        viewHolder.topic.setText(list.get(position));

        if (isChecked[position]) {
            viewHolder.topic.setBackgroundResource(R.mipmap.bg_report_select);
            viewHolder.topic.setTextColor(mContext.getResources().getColor(R.color.topic_color));
        } else {
            viewHolder.topic.setBackgroundResource(R.mipmap.bg_report_normal);
            viewHolder.topic.setTextColor(mContext.getResources().getColor(R.color.color_90));
        }

        // Toggle the checked state of this label
        viewHolder.topic.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Flips this row's flag; notifyDataSetChanged makes getView run again, and it
                // picks the matching background and colour.
                if(isChecked[position]){
                    isChecked[position] = false;
                }else {
                    isChecked[position] = true;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
    }
}
