/*
 * Builds ListView rows for a ranking of PartnerRankInfo entries using the item_rank layout. The
 * first three positions show medal images and later positions show a numeric rank. Each row also
 * shows the name (run through GjhyUtils.setPphone), the title coloured by type, and the price with
 * two decimals. addList and clear both call notifyDataSetChanged, so the list refreshes right
 * after either call. getView reuses convertView and keeps its ViewHolder in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.partner.bean.PartnerRankInfo;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PartnerRankAdapter extends BaseAdapter {

    private Context mContext;
    private List<PartnerRankInfo> list;
    private int count = 0;


    public PartnerRankAdapter(Context mContext){
        this.mContext = mContext;
        list = new ArrayList<>();
    }

    /**
     * Appends after existing entries and then notifies; a null argument throws
     * NullPointerException before the notify.
     */
    public void addList(List<PartnerRankInfo> list){
        for (PartnerRankInfo info : list){
            this.list.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear(){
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
        // The row id is just the position, so ids shift when entries are cleared and added again.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A recycled view already carries the ViewHolder set through setTag below, so its child
        // lookups are skipped.
        if (convertView!=null){
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rank,parent,false);
            holder.rankView = (TextView) view.findViewById(R.id.tv_rank);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.priceView = (TextView) view.findViewById(R.id.tv_price);
            holder.imageView = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        }
        PartnerRankInfo info = list.get(position);
        // The rank depends on the list position, not on a field of the entry, so the list must
        // arrive already sorted. Every branch sets both visibilities, because a recycled row may
        // have shown the other view. For example, position 5 hides the image and shows "6".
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
        // "#0.00" always gives two decimals and no grouping. For example, 1234.5 becomes "¥
        // 1234.50" and 0.5 becomes "¥ 0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        StringBuffer buffer = new StringBuffer();
        buffer.append("¥ ").append(df.format(info.getPrice()));
        holder.priceView.setText(buffer.toString());
        // Types 4, 3, 2 and 1 map to partner_one through partner_four. Any other type sets no
        // colour, so the title keeps the layout's colour or the colour a previously bound row left
        // on a recycled view.
        if (info.getType()==4){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
        }else if (info.getType()==3){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_two));
        }else if(info.getType()==2){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_three));
        }else if(info.getType()==1){
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.partner_four));
        }
        return view;
    }

    static class ViewHolder{
        TextView rankView,nameView,titleView,priceView;
        ImageView imageView;
    }
}
