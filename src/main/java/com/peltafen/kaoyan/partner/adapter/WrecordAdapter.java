/*
 * Shows SettlementInfo records in an AdapterView as item_w_record rows holding a date, a "¥
 * "-prefixed commission price and a status name whose colour depends on getWdStatus. addList
 * appends to the adapter's own list and clear empties it, each followed by notifyDataSetChanged.
 * getView reuses a recycled row's ViewHolder from its tag, or inflates a new row and tags it with
 * a fresh holder, then binds the record at that position.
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

public class WrecordAdapter extends BaseAdapter {
    private Context mContext;
    List<SettlementInfo> settlements;

    public WrecordAdapter(Context context) {
        mContext = context;
        settlements = new ArrayList<>();
    }

    /**
     * Appends in order, keeping duplicates; a null list throws before anything is added.
     */
    public void addList(List<SettlementInfo> list){
        for (SettlementInfo info:list){
            settlements.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear(){
        settlements.clear();
        notifyDataSetChanged();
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
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder in the tag was stored when this row was inflated, which spares the three
        // findViewById calls on reuse.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_w_record, parent, false);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        }
        SettlementInfo info=settlements.get(position);
        holder.dateText.setText(info.getDate());
        // The price string is shown as given, without number formatting: commissionPrice "12.50"
        // displays as "¥ 12.50", and a null value as "¥ null".
        StringBuffer buffer=new StringBuffer();
        buffer.append("¥");
        buffer.append(" ");
        buffer.append(info.getCommissionPrice());
        holder.priceText.setText(buffer.toString());
        // Status 0 maps to clz_color, 2 and 4 share wgs_color, and 5 uses data_bg_color; other
        // values set no colour in this method.
        if (info.getWdStatus()==0){
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.clz_color));
        }else if (info.getWdStatus()==2||info.getWdStatus()==4){
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.wgs_color));
        }else if (info.getWdStatus()==5){
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
        }
        // The text comes from getWdStatusName, separately from the numeric status that chose the
        // colour above.
        holder.statusText.setText(info.getWdStatusName());
        return convertView;
    }

    static class ViewHolder{
        TextView dateText;
        TextView priceText;
        TextView statusText;
    }
}
