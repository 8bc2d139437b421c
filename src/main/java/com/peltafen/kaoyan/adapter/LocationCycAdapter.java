/*
 * Lists LocationInfo entries in a RecyclerView and reports a tapped entry to the LoctionCallBack
 * given at construction. addList appends to the backing list and clean empties it, and each
 * refreshes the whole list. onBindViewHolder chooses one of two row styles from info.isShow(). The
 * row container's click listener hands that row's LocationInfo to the callback.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.LocationInfo;
import com.peltafen.kaoyan.interfacelmp.LoctionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述    位置
 */
public class LocationCycAdapter extends RecyclerView.Adapter<LocationCycAdapter.ViewHolder> {
    private List<LocationInfo> mlist;
    private Context mContext;

    /**
     * Called on every row tap with no null check, so the constructor must receive a non-null
     * callback.
     */
    private LoctionCallBack msgCallBack;

    public LocationCycAdapter(Context context,LoctionCallBack callBack) {
        msgCallBack = callBack;
        mlist = new ArrayList<>();
        mContext = context;

    }

    public void addList(List<LocationInfo> list) {

        for (LocationInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null guard returns 0 rows, though the constructor always sets a list.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's own entry.
        final LocationInfo info = mlist.get(position);
        // isShow true shows name and address with no icon; false shows only the name in
        // topic_color, next to the blue icon. Each branch sets the visibility of both the address
        // and the icon, so a recycled holder never keeps the other style.
        if(info.isShow()){
            holder.addressView.setText(info.getAddress());
            holder.nameView.setText(info.getName());
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
            holder.addressView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        }else {
            holder.nameView.setText(info.getName());
            holder.addressView.setVisibility(View.GONE);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.topic_color));
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.mipmap.icon_sure_blue);
        }

        // PerfectClickListener delivers taps through onNoDoubleClick, so the callback receives
        // this row's info.
        holder.containerLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onLocation(info);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_location_list, parent, false);
        return new LocationCycAdapter.ViewHolder(view);
    }

    /**
     * Caches the four row views, looked up once when onCreateViewHolder inflates a row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView addressView;
        TextView nameView;
        RelativeLayout containerLayout;
        ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            addressView = view.findViewById(R.id.tv_address);
            nameView = view.findViewById(R.id.tv_name);
            containerLayout = view.findViewById(R.id.relativeLayout);
            iconView = view.findViewById(R.id.imageView);
        }
    }
}
