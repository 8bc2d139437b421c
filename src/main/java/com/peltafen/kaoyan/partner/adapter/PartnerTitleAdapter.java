/*
 * Lists PartnerTitleInfo entries in a ListView, one item_partner_title row each. Each row shows
 * the level, the description, a title button styled by type or by name, and a status button. The
 * status button's text and style depend on the entry's status and on whether its name matches
 * pt_title_one. Tapping the status button of an entry whose status is not 1 passes that entry to
 * the TitleCallBack given at construction. getView reuses convertView through a tag-held
 * ViewHolder and binds a fresh click listener on each call.
 */
package com.peltafen.kaoyan.partner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.interfacelmp.TitleCallBack;
import com.peltafen.kaoyan.partner.bean.PartnerTitleInfo;

import java.util.ArrayList;
import java.util.List;

public class PartnerTitleAdapter extends BaseAdapter {
    /**
     * Package-private and created in the constructor; addList is the only method here that adds to
     * it.
     */
    List<PartnerTitleInfo> titles ;
    private Context mContext;
    private TitleCallBack callBack;

    /**
     * callBack receives the tapped entry from the status button's listener and is stored as given.
     */
    public PartnerTitleAdapter(Context mContext, TitleCallBack callBack){
        this.mContext = mContext;
        this.callBack = callBack;
        titles = new ArrayList<>();
    }

    /**
     * Appends entries in order, then notifies so the ListView redraws; a null list throws
     * NullPointerException.
     */
    public void addList(List<PartnerTitleInfo> list){
        for (PartnerTitleInfo info : list){
            this.titles.add(info);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // The tag set when a row is first inflated lets a recycled row skip its four findViewById
        // lookups.
        if (convertView!=null){
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_partner_title,parent,false);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.titleButton = (Button) view.findViewById(R.id.btn_title);
            holder.statusButton = (Button) view.findViewById(R.id.btn_status);
            view.setTag(holder);
        }
        final PartnerTitleInfo info = titles.get(position);
        holder.titleView.setText(info.getLevel());
        holder.contentView.setText(info.getDescribe());
        holder.titleButton.setText(info.getName());
        // Status 1 shows the pt_title_open style. Any other status shows pt_title_service if the
        // name equals the pt_title_one string, and pt_title_now_open otherwise. The names are
        // compared with string resources, so the matches follow the resources loaded for the
        // current locale, and a null name throws NullPointerException.
        if (info.getStatus()==1){
            holder.statusButton.setBackgroundResource(R.drawable.btn_partner_title_1_shape);
            holder.statusButton.setTextColor(mContext.getResources().getColor(R.color.partner_one));
            holder.statusButton.setText(mContext.getString(R.string.pt_title_open));
        }else {
            if (info.getName().equals(mContext.getString(R.string.pt_title_one))){
                holder.statusButton.setBackgroundResource(R.drawable.btn_partner_title_5_shape);
                holder.statusButton.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
                holder.statusButton.setText(mContext.getString(R.string.pt_title_service));
            }else {
                holder.statusButton.setBackgroundResource(R.drawable.btn_partner_title_5_shape);
                holder.statusButton.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
                holder.statusButton.setText(mContext.getString(R.string.pt_title_now_open));
            }
        }
        // Types 4 to 1 each have their own colour and shape. Other types are styled by name:
        // pt_title_five in gold, pt_title_six in mediumOrchid, and anything else in
        // tv_content_color. Every path sets both colour and background.
        if (info.getType()==4){
           holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.partner_one));
            holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_1_shape);
        }else if (info.getType()==3){
            holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.partner_two));
            holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_2_shape);
        }else if(info.getType()==2){
            holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.partner_three));
            holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_3_shape);
        }else if(info.getType()==1){
            holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.partner_four));
            holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_4_shape);
        }else {
            if (info.getName().equals(mContext.getString(R.string.pt_title_five))){
                holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.gold));
                holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_7_shape);
            }else if (info.getName().equals(mContext.getString(R.string.pt_title_six))){
                holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.mediumOrchid));
                holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_6_shape);
            }else {
                holder.titleButton.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
                holder.titleButton.setBackgroundResource(R.drawable.btn_partner_title_5_shape);
            }
        }
        // A new listener is set on every bind, so a recycled button always refers to the entry now
        // shown. The status check is made at click time, and entries with status 1 never reach the
        // callback.
        holder.statusButton.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (info.getStatus()!=1){
                    callBack.onClick(info);
                }
            }
        });
        return view;
    }

    /**
     * Holds the row's child views between recycles; it is stored in the row view's tag.
     */
    static class ViewHolder{
        TextView titleView,contentView;
        Button titleButton,statusButton;
    }

}
