/*
 * Shows SettlementInfo records in a RecyclerView, one item_settlement row per record, with a
 * labelled kk value, a date, a bind-type label and an activation status. Callers fill it through
 * addList, which appends to the adapter's own list, and empty it through clear; both then call
 * notifyDataSetChanged so every visible row is rebound. onCreateViewHolder inflates a row and its
 * ViewHolder looks up the four TextViews once. onBindViewHolder then fills them from the record at
 * the given position, so a recycled row shows the new record's values.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;

import java.util.ArrayList;
import java.util.List;

public class SettlementCycAdapter extends RecyclerView.Adapter<SettlementCycAdapter.ViewHolder> {
    /**
     * Owned by the adapter: addList copies the elements in one by one, so clearing or changing the
     * caller's list later does not change what is shown.
     */
    private List<SettlementInfo> list;
    private Context mContext;
    public SettlementCycAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }
    /**
     * Appends in the given order after any existing entries and keeps duplicates. A null list
     * throws NullPointerException at the for-each before anything is added.
     */
    public void addList(List<SettlementInfo> list){
        for (SettlementInfo info:list){
            this.list.add(info);
        }
        // A full refresh is used because the changed range is not reported, so RecyclerView
        // rebinds all visible rows.
        notifyDataSetChanged();
    }
    /**
     * Pairs with addList to replace the whole list: calling clear first and then addList shows
     * only the new records.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettlementInfo info=list.get(position);
        StringBuffer buffer=new StringBuffer();
        // Builds "<smoke_number text>:  <kk>" with two spaces after the colon; for kk "12" the row
        // ends in ":  12", and a null kk appends the text "null".
        buffer.append(mContext.getString(R.string.smoke_number));
        buffer.append(":  ");
        buffer.append(info.getKk());
        holder.kkText.setText(buffer.toString());
        holder.dateText.setText(info.getDate());
        // Only bindType 1 and 2 set the label. Any other value clears it, so a reused row
        // does not keep the text it was last bound with.
        if (info.getBindType() == 1) {
            holder.bindTypeText.setText(mContext.getString(R.string.first_level));
            holder.bindTypeText.setTextColor(mContext.getResources().getColor(R.color.partner_four));

        } else if (info.getBindType() == 2) {
            holder.bindTypeText.setText(mContext.getString(R.string.two_level));
            holder.bindTypeText.setTextColor(mContext.getResources().getColor(R.color.partner_three));
        } else {
            holder.bindTypeText.setText("");
        }
        // Only 1 counts as activated; 0, the int default for an unset field, and every other value
        // show the inactivated text and colour.
        if (info.getActivationStatus()==1){
            holder.statusText.setText(mContext.getString(R.string.activated));
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
        }else{
            holder.statusText.setText(mContext.getString(R.string.inactivated));
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.fx_color));
        }
        holder.kkText.setText(buffer.toString());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params from item_settlement
        // apply while RecyclerView attaches the row itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_settlement,parent,false);
        return new ViewHolder(view);
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView bindTypeText;
        TextView statusText;
        TextView dateText;
        TextView kkText;
        /**
         * The lookups run once per holder, and onBindViewHolder reuses these references on every
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            kkText=itemView.findViewById(R.id.tv_kk);
            dateText=itemView.findViewById(R.id.tv_date);
            bindTypeText=itemView.findViewById(R.id.tv_bindType);
            statusText=itemView.findViewById(R.id.tv_status);
        }
    }
}
