/*
 * Shows SettlementInfo records in a RecyclerView as item_w_record rows with a date, a "¥
 * "-prefixed commission price and a coloured status name, and reports taps on a row. addList and
 * clear change the adapter's own list and then call notifyDataSetChanged. Each ViewHolder keeps
 * the status TextView's colours as inflated, so onBindViewHolder can restore them for statuses
 * without a colour of their own. Each bind installs a new click listener on the row's rl_record
 * layout that passes the bound record to the WdDetCallBack given at construction.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;
import com.peltafen.kaoyan.partner.interfacelmp.WdDetCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WrecordCycAdapter extends RecyclerView.Adapter<WrecordCycAdapter.ViewHolder> {
    private List<SettlementInfo> list;
    private Context mContext;
    /**
     * Called on every row tap with no null check in onClick, so it has to be non-null whenever
     * rows can be tapped.
     */
    private WdDetCallBack wdDetCallBack;

    public WrecordCycAdapter(Context context, WdDetCallBack wdDetCallBack) {
        mContext = context;
        list = new ArrayList<>();
        this.wdDetCallBack = wdDetCallBack;
    }

    /**
     * Appends in order, keeping duplicates; a null list throws before anything is added.
     */
    public void addList(List<SettlementInfo> list) {
        for (SettlementInfo info : list) {
            this.list.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the anonymous listener below can capture it; each bind replaces the
        // row's listener, so a recycled row reports its current record, not an earlier one.
        final SettlementInfo info = list.get(position);
        holder.dateText.setText(info.getDate());
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        StringBuffer buffer=new StringBuffer();
        buffer.append("¥");
        buffer.append(" ");
        // The amount is appended as stored, for example "12.50" becomes "¥ 12.50".
        buffer.append(info.getCommissionPrice());
        holder.priceText.setText(buffer.toString());
        // Statuses other than 0, 2, 4 and 5 use the layout's original text colour.
        if (info.getWdStatus() == 0) {
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.clz_color));
        } else if (info.getWdStatus() == 2 || info.getWdStatus() == 4) {
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.wgs_color));
        } else if (info.getWdStatus() == 5) {
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
        } else {
            holder.statusText.setTextColor(holder.defaultStatusColors);
        }
        // The visible text comes from getWdStatusName, which is independent of the numeric status
        // used for the colour.
        holder.statusText.setText(info.getWdStatusName());
        holder.recordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wdDetCallBack.onClick(info);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_w_record, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView priceText;
        TextView statusText;
        RelativeLayout recordLayout;
        ColorStateList defaultStatusColors;

        public ViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            priceText = itemView.findViewById(R.id.tv_price);
            statusText = itemView.findViewById(R.id.tv_status);
            // Read straight after inflation, before any bind changes it, so it holds the layout's
            // own colour list; setTextColor with a ColorStateList puts back its state-dependent
            // colours too.
            defaultStatusColors = statusText.getTextColors();
            recordLayout=itemView.findViewById(R.id.rl_record);
        }
    }
}
