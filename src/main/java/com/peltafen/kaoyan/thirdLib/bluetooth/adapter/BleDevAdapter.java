/*
 * ListView adapter that shows AppBleBindInfo entries as rows with the device name and a status
 * label, optionally with a warning icon. Callers fill it with addList or empty it with clear, and
 * both redraw the list. update redraws from the current entries without changing them. Tapping a
 * row passes that row's AppBleBindInfo to the IAppBleDevice given at construction.
 */
package com.peltafen.kaoyan.thirdLib.bluetooth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.interfacelmp.IAppBleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 静态的广播列表
 */
@SuppressWarnings("ALL")
public class BleDevAdapter extends BaseAdapter {
    /**
     * Kept in insertion order; addList appends without checking for entries already present.
     */
    private List<AppBleBindInfo> mLeDevices;
    private Context mContext;
    private IAppBleDevice iBleDevice;

    public BleDevAdapter(Context context, IAppBleDevice iBleDevice) {
        mLeDevices = new ArrayList<AppBleBindInfo>();
        this.mContext = context;
        this.iBleDevice = iBleDevice;
    }

    /**
     * Appends every entry of list in order and then redraws once; a null list throws
     * NullPointerException from the loop.
     */
    public void addList(List<AppBleBindInfo> list) {
        for (AppBleBindInfo leDevice : list) {
            mLeDevices.add(leDevice);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mLeDevices.clear();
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
        // The row position is used as the id, so an id names a different device after clear and a
        // new addList.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
        // per inflated row.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_ble_device, viewGroup, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.layoutView = (RelativeLayout) view.findViewById(R.id.relativelayout);
            view.setTag(holder);
        }
        final AppBleBindInfo device = mLeDevices.get(i);
        // Removes any icon left on a recycled row by statuses 3 or 4, since statuses 1 and 2 set
        // text only.
        holder.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // 状态：1 已连接，2 未连接，3 蓝牙已关闭，4 设备离线
        if (device.getStatus() == 1)
            holder.statusView.setText(mContext.getString(R.string.scan_connected));
        else if (device.getStatus() == 2)
            holder.statusView.setText(mContext.getString(R.string.scan_not_connected));
        else if (device.getStatus() == 3) {
            // Statuses 3 and 4 also add a left-hand icon; a status outside 1 to 4 sets no text, so
            // the row keeps whatever label it last showed.
            holder.statusView.setText(mContext.getString(R.string.scan_bt_disabled));
            Drawable mDrawable = mContext.getResources().getDrawable(R.mipmap.icon_ble_prompt);
            /*
             * 这一步必须要做,否则不会显示.
             */
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            // Gap between icon and text, in pixels.
            holder.statusView.setCompoundDrawablePadding(5);
        } else if (device.getStatus() == 4) {
            holder.statusView.setText(mContext.getString(R.string.dev_disconnected));
            Drawable mDrawable = mContext.getResources().getDrawable(R.mipmap.icon_dev_prompt);
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            holder.statusView.setCompoundDrawablePadding(5);
        }
        holder.nameView.setText(device.getDeviceName());
        // A new listener is set on every bind so the tap reports the device now at this position,
        // not the one bound when the row was first made.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iBleDevice.onDeviceClick(device);
            }
        });
        return view;
    }

    /**
     * Only redraws; the entries are not changed.
     */
    public void update() {
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    static class ViewHolder {
        TextView nameView;
        RelativeLayout layoutView;
        TextView statusView;
    }
}
