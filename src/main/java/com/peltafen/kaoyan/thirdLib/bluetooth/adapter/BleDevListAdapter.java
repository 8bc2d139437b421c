/*
 * ListView adapter for BleDevice entries that keeps one row per Bluetooth address and shows each
 * device's name and a signal icon. addDevice and clear update the device list and a parallel
 * address list together, and both redraw the view. Tapping a row passes that BleDevice to the
 * IBleDevice given at construction.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.interfacelmp.IBleDevice;
import com.peltafen.kaoyan.thirdLib.bluetooth.bean.BleDevice;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态的广播列表
 */
@SuppressWarnings("ALL")
public class BleDevListAdapter extends BaseAdapter {
    protected static final String TAG = "BleDevListAdapter";
    private ArrayList<BleDevice> mLeDevices;
    /**
     * Addresses of the entries in mLeDevices, in the same order; used only to reject repeats in
     * addDevice.
     */
    private ArrayList<String> devNames;
    private Context mContext;
    private LayoutInflater mInflater;
    private IBleDevice iBleDevice;

    public BleDevListAdapter(Context context, IBleDevice iBleDevice) {
        mLeDevices = new ArrayList<BleDevice>();
        devNames = new ArrayList<String>();
        this.mContext = context;
        this.iBleDevice = iBleDevice;
    }

    /**
     * Example: adding devices with addresses A, B, A gives two rows; the second A is dropped even
     * if it has a newer rssi, so the first A keeps its old signal value.
     */
    public void addDevice(BleDevice device) {
        Gjlog.d(TAG, "device.getBleAddress() = " + device.getBleAddress());
        if (!devNames.contains(device.getBleAddress())) {
            mLeDevices.add(device);
            devNames.add(device.getBleAddress());
        }
        // Redraws even when the device was rejected as a repeat.
        notifyDataSetChanged();
    }

    public void clear() {
        mLeDevices.clear();
        devNames.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the backing list itself, so a caller's changes skip both devNames and the redraw.
     */
    public List<BleDevice> getList() {
        return mLeDevices;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dev_list, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.layoutView = (RelativeLayout) view.findViewById(R.id.relativelayout);
            holder.rssiView = (ImageView) view.findViewById(R.id.iv_rssi);
            view.setTag(holder);
        }
        final BleDevice device = mLeDevices.get(i);
        holder.nameView.setText(device.getmBleName());
        // GjhyUtils.setRssiIv sets rssiView's image from the device's rssi value.
        GjhyUtils.setRssiIv(device.getRssi(), holder.rssiView);
        // Set again on each bind so a recycled row reports the device now at its position.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iBleDevice.onDeviceClick(device);
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView nameView;
        RelativeLayout layoutView;
        ImageView rssiView;
    }
}
