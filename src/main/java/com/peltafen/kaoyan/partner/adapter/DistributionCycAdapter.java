/*
 * Shows distribution and commission records (SettlementInfo) in a RecyclerView, one
 * item_distribution row per record. The caller feeds data through addList and clear, in the same
 * way as DbRecordCycAdapter: clear notifies the view and addList does not. At bind time, the
 * record's bind type picks the level label, its colour and the proportion caption. Its refund flag
 * picks the buy and income captions and the colour of both amounts. ViewHolder caches the nine
 * TextViews of a row once, when the row is created.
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

public class DistributionCycAdapter extends RecyclerView.Adapter<DistributionCycAdapter.ViewHolder> {

    private Context mContext;
    private List<SettlementInfo> list = new ArrayList<>();

    public DistributionCycAdapter(Context mContext){
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Appends in order without calling any notify method; a null argument throws
     * NullPointerException.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_distribution,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // position must be below getItemCount, because it indexes the list with no bounds check.
        final SettlementInfo info = list.get(position);

        StringBuffer buffer = new StringBuffer();
        buffer.append(mContext.getString(R.string.smoke_number)).append(":  ").append(info.getKk());
        holder.kkView.setText(buffer.toString());
        holder.dateView.setText(info.getDate());
        // A fresh buffer keeps the count label built above out of the proportion text;
        // getdProportion's value is shown as its plain string form.
        buffer = new StringBuffer();
        buffer.append(info.getdProportion());
        holder.proportionView.setText(buffer.toString());
        holder.buyPriceView.setText(info.getDevPrice());
        holder.commissionView.setText(info.getCommissionPrice());
        // Bind type 1 uses partner_four and 2 uses partner_three, and both show
        // distribution_proportion as the caption. Every other value uses partner_one and the jc_bl
        // caption. The level label and the proportion share one colour in each branch.
        if (info.getBindType()==1){
            holder.bindTypeView.setText(mContext.getString(R.string.first_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_four));
            holder.proportionView.setTextColor(mContext.getResources().getColor(R.color.partner_four));
            holder.distributionView.setText(mContext.getString(R.string.distribution_proportion));
        }else if(info.getBindType()==2){
            holder.bindTypeView.setText(mContext.getString(R.string.two_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_three));
            holder.proportionView.setTextColor(mContext.getResources().getColor(R.color.partner_three));
            holder.distributionView.setText(mContext.getString(R.string.distribution_proportion));
        }else {
            holder.bindTypeView.setText(mContext.getString(R.string.three_level));
            holder.bindTypeView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
            holder.proportionView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
            holder.distributionView.setText(mContext.getString(R.string.jc_bl));
        }

        // Only an isRefund of exactly 1 gives the retreat captions, with both amounts in
        // tv_content_color. Any other value, such as 0 or 2, gives the buy and receive captions in
        // red. Both branches set all four views, so recycled rows are fully reset.
        if (info.getIsRefund()==1){
            holder.buyView.setText(mContext.getString(R.string.kk_retreat));
            holder.incomeView.setText(mContext.getString(R.string.commission_retreat));
            holder.buyPriceView.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            holder.commissionView.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }else {
            holder.buyView.setText(mContext.getString(R.string.kk_buy));
            holder.incomeView.setText(mContext.getString(R.string.commission_receive));
            holder.buyPriceView.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.commissionView.setTextColor(mContext.getResources().getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        // list is never set to null after construction, so this is effectively list.size().
        if (list==null){
            return 0;
        }else {
            return list.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Each field is filled once in the constructor and reused for every record bound to this
         * row.
         */
        TextView kkView,dateView,bindTypeView,proportionView,
                commissionView,buyPriceView,buyView,distributionView,
                incomeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            kkView = (TextView) itemView.findViewById(R.id.tv_kk);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            bindTypeView = (TextView) itemView.findViewById(R.id.tv_bindType);
            proportionView = (TextView) itemView.findViewById(R.id.tv_proportion);
            commissionView = (TextView) itemView.findViewById(R.id.tv_commission);
            buyPriceView = (TextView) itemView.findViewById(R.id.tv_buy_price);
            buyView = (TextView) itemView.findViewById(R.id.tv_buy);
            distributionView = (TextView) itemView.findViewById(R.id.tv_distribution);
            incomeView = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }
}
