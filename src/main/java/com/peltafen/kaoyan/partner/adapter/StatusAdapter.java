/*
 * Supplies the names of SettlementInfo records to an AdapterView through the BaseAdapter protocol,
 * with getCount, getItem and getItemId exposing an internal list by position and getView building
 * each item_status row. Records only enter through addList, which appends without calling
 * notifyDataSetChanged, so an attached view shows them once it is next notified or redrawn.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Package-private, so classes in this package can read or change the list directly.
     */
    List<SettlementInfo> settlements;
    public StatusAdapter(Context context) {
        mContext = context;
        settlements = new ArrayList<>();
    }
    public void addList(List<SettlementInfo> list) {
        for (SettlementInfo info:list){
            this.settlements.add(info);
        }
    }
    @Override
    public int getCount() {
        return settlements.size();
    }

    @Override
    public Object getItem(int position) {
        return settlements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are added before an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row carries the ViewHolder stored in its tag by the branch below, so
        // findViewById runs only when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_status, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }
        SettlementInfo info=settlements.get(position);
        holder.nameText.setText(info.getName());
        return convertView;
    }
    static class ViewHolder{
        TextView nameText;
    }
}
