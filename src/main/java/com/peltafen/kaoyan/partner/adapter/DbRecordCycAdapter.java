/*
 * Shows SettlementInfo records in a RecyclerView, one item_db_record row per record, with a count
 * label, a date, a price, a level label coloured by bind type and an order-status text. A caller
 * fills the adapter with addList and empties it with clear. clear notifies the view, but addList
 * only appends, so new rows appear once the adapter is notified. onCreateViewHolder inflates a row
 * and ViewHolder looks up its five TextViews once; onBindViewHolder writes one record's fields
 * into them each time a row is bound.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;

import java.util.ArrayList;
import java.util.List;

public class DbRecordCycAdapter extends RecyclerView.Adapter<DbRecordCycAdapter.ViewHolder> {

    private Context mContext;
    private List<SettlementInfo> list = new ArrayList<>();

    public DbRecordCycAdapter(Context mContext){
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Appends the items after any already held, keeping their order. A null argument throws
     * NullPointerException from the loop.
     */
    public void addList(List<SettlementInfo> list){
        for(SettlementInfo info : list){
            this.list.add(info);
        }
    }

    public void clear(){
        if (list!=null){
            list.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_db_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // position indexes the held list directly, so it must be below getItemCount.
        final SettlementInfo info = list.get(position);

        StringBuffer buffer = new StringBuffer();
        // Builds the label as the smoke_number string, then ":  ", then getKk's value; for
        // example, a label string "N" and a value 3 give "N:  3".
        buffer.append(mContext.getString(R.string.smoke_number)).append(":  ").append(info.getKk());
        holder.kkView.setText(buffer.toString());
        holder.dateView.setText(info.getDate());
        new StringBuffer().append(info.getdProportion());
        holder.buyPriceView.setText(info.getDevPrice());
        // A bind type of 1 gives first_level in partner_four and 2 gives two_level in
        // partner_three. Every other value, including 0 or 3, falls through to three_level in
        // partner_one, so text and colour are always reset for a recycled row.
        if (info.getBindType()==1){
            holder.bindTypeView.setText(mContext.getString(R.string.first_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_four));
        }else if(info.getBindType()==2){
            holder.bindTypeView.setText(mContext.getString(R.string.two_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_three));
        }else {
            holder.bindTypeView.setText(mContext.getString(R.string.three_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
        }
        holder.orderStatusView.setText(info.getOrderInstructions());
        // The status colour is set on every bind, so a reused row never keeps another row's
        // colour.
        holder.orderStatusView.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));

    }

    @Override
    public int getItemCount() {
        // list is assigned in both the field initializer and the constructor and is only ever
        // cleared, so in practice this returns its size.
        if (list==null){
            return 0;
        }else {
            return list.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView kkView,dateView,bindTypeView,buyPriceView,
                orderStatusView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            kkView = (TextView) itemView.findViewById(R.id.tv_kk);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            bindTypeView = (TextView) itemView.findViewById(R.id.tv_bindType);
            buyPriceView = (TextView) itemView.findViewById(R.id.tv_buy_price);
            orderStatusView = (TextView) itemView.findViewById(R.id.tv_order_status);
        }
    }
}
