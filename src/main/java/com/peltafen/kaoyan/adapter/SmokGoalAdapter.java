/*
 * Supplies exactly 20 rows numbered 1 to 20 with no backing data; getItem returns the position
 * itself.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;

/**
 * 描述    减烟目标
 */
public class SmokGoalAdapter extends BaseAdapter {
    private Context mContext;


    public SmokGoalAdapter(Context context) {

        mContext = context;
    }

    @Override
    public int getCount() {
        // Constant row count; the highest number shown equals this value.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A reused row already holds its ViewHolder as its tag; only a new row is inflated and
        // looked up.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smok_goal, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.numberView = convertView.findViewById(R.id.tv_num);

            convertView.setTag(viewHolder);
        }


        // The display is one-based: position 0 shows 1 and position 19 shows 20.
        viewHolder.numberView.setText(String.valueOf(position + 1));


        return convertView;
    }

    class ViewHolder {
        TextView numberView;
    }
}
