/*
 * RecyclerView adapter listing LeDevice entries, each row showing a device_name label followed by
 * the device's name. One inflater is created in the constructor and reused for every row.
 * addDevice fills the list and clear empties it and refreshes.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.interfacelmp.IBleDevice;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeDevice;

import java.util.ArrayList;

// TODO 动态的广播列表
//选择机器列表
public class BleDeviceListAdapter extends RecyclerView.Adapter<BleDeviceListAdapter.ViewHolder> {

    private ArrayList<LeDevice> mLeDevices;
    private Context mContext;
    private LayoutInflater mInflater;
    private IBleDevice iBleDevice;

    public BleDeviceListAdapter(Context context, IBleDevice iBleDevice) {
        this.mContext = context;
        mLeDevices = new ArrayList<LeDevice>();
        this.iBleDevice = iBleDevice;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Repeats are judged by contains, which uses LeDevice's equals; this does not notify the
     * adapter, so new rows show only after a later refresh.
     */
    public void addDevice(LeDevice device) {
        if (!mLeDevices.contains(device)) {
            mLeDevices.add(device);
        }
    }

    public void clear() {
        mLeDevices.clear();
        notifyDataSetChanged();
    }

    public LeDevice getItem(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public int getItemCount() {
        return mLeDevices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final LeDevice leDevice = mLeDevices.get(i);
        // Example: a device named X shows the device_name string followed directly by X, with no
        // separator added here.
        viewHolder.nameView.setText(mContext.getResources().getString(R.string.device_name) + leDevice.getName());
        viewHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the same row layout as BleDevAdapter, but only tv_name and relativelayout are bound
        // here.
        View view = mInflater.inflate(R.layout.item_ble_device, viewGroup, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout layoutView;

        /**
         * Child views are found once per created row and reused on every bind.
         */
        ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            layoutView = (RelativeLayout) view.findViewById(R.id.relativelayout);
        }
    }
}
