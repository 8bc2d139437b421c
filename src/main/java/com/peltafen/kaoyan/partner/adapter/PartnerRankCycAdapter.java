/*
 * Shows the same PartnerRankInfo ranking as PartnerRankAdapter, with the same item_rank layout,
 * but through a RecyclerView. Rows are bound by the same rules: medal images for positions 0 to 2,
 * a one-based number after that, two-decimal prices and title colours chosen by type. Unlike the
 * ListView version, addList does not notify, so added entries show only after a notify call; clear
 * does notify. ViewHolder resolves the five child views once, in its constructor.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.PartnerRankInfo;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PartnerRankCycAdapter extends RecyclerView.Adapter<PartnerRankCycAdapter.ViewHolder> {

    private Context mContext;
    private List<PartnerRankInfo> list;
    private int mListItemHeight;

    public PartnerRankCycAdapter(Context mContext){
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Appends in order with no notify call; a null argument throws NullPointerException.
     */
    public void addList(List<PartnerRankInfo> list){
        for (PartnerRankInfo info : list){
            this.list.add(info);
        }
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes the list directly and must be below getItemCount.
        PartnerRankInfo info = list.get(position);
        // The rank comes from the position alone, so entries must already be in rank order. Both
        // visibilities are set in each branch because ViewHolders are reused. For example,
        // position 3 shows the text "4".
        if (position==0){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.rankView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.rank_one);
        }else if(position==1){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.rankView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.rank_two);
        }else if (position==2){
            holder.imageView.setVisibility(View.VISIBLE);
            holder.rankView.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.rank_three);
        }else {
            holder.imageView.setVisibility(View.GONE);
            holder.rankView.setVisibility(View.VISIBLE);
            holder.rankView.setText(String.valueOf(position+1));
        }
        holder.nameView.setText(GjhyUtils.setPphone(info.getName()));
        holder.titleView.setText(info.getTitle());
        // For example, a price of 88 is shown as "¥ 88.00", and 1234.5 as "¥ 1234.50", with no
        // thousands separator.
        DecimalFormat df = new DecimalFormat("#0.00");
        StringBuffer buffer = new StringBuffer();
        buffer.append("¥ ").append(df.format(info.getPrice()));
        holder.priceView.setText(buffer.toString());
        // Only types 1 to 4 set a colour; for other types the title keeps whatever colour the
        // reused holder already had.
        if (info.getType()==4){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
        }else if (info.getType()==3){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_two));
        }else if(info.getType()==2){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_three));
        }else if(info.getType()==1){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_four));
        }
    }

    @Override
    public int getItemCount() {
        // list is created in the constructor and only cleared, so its size is the item count.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView rankView,nameView,titleView,priceView;
        ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            imageView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
