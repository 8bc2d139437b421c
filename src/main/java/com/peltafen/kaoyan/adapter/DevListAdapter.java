/*
 * Lists bound BLE devices (AppBleBindInfo) in a ListView. Each row shows the device name, the bind
 * time, a status label styled by its status code, and a check icon shown in selection mode. As in
 * the collection list, a boolean array holds one checked flag per index. addList rebuilds the
 * array, setAllChecked overwrites it and getChecks exposes it. A check tap flips one flag and
 * reports the device to IAppBleDevice.onDeviceClick, and row views are reused through a holder
 * kept in each view's tag.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.interfacelmp.IAppBleDevice;

import java.util.ArrayList;
import java.util.List;

public class DevListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppBleBindInfo> list = new ArrayList<>();
    private boolean isShow = false;
    private boolean[] isChecked;
    private IAppBleDevice iAppBleDevice;

    public DevListAdapter(Context context, IAppBleDevice callBack) {
        mContext = context;
        iAppBleDevice = callBack;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; a new row is inflated and given
        // one.
        if (view != null) {
            holder = ((ViewHolder) view.getTag());
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, viewGroup, false);
            holder = new ViewHolder();
            holder.nameText = view.findViewById(R.id.tv_name);
            holder.statusText = view.findViewById(R.id.tv_status);
            holder.checkIcon = view.findViewById(R.id.iv_check);
            holder.dateText = view.findViewById(R.id.tv_date);
            view.setTag(holder);
        }
        AppBleBindInfo info = list.get(position);
        holder.nameText.setText(info.getDeviceName());
        if (isShow) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The date line is the dev_bind_time string followed directly by the creation date.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mContext.getString(R.string.dev_bind_time));
        buffer.append(info.getCreateDate());
        holder.dateText.setText(buffer.toString());
        // Statuses 1 to 4 map to connected, not connected, Bluetooth disabled and disconnected.
        // Each branch sets the text, colour, background and icon, because a reused view may carry
        // another branch's styling. Other status values set none of these.
        if (info.getStatus() == 1) {
            holder.statusText.setText(mContext.getString(R.string.scan_connected));
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
            // Resource 0 removes the background, and null drawables clear an icon left from status
            // 3 or 4.
            holder.statusText.setBackgroundResource(0);
            holder.statusText.setCompoundDrawables(null, null, null, null);
        } else if (info.getStatus() == 2) {
            holder.statusText.setText(mContext.getString(R.string.scan_not_connected));
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            holder.statusText.setBackgroundResource(R.drawable.et_bg_shape);
            holder.statusText.setCompoundDrawables(null, null, null, null);
        } else if (info.getStatus() == 3) {
            holder.statusText.setText(mContext.getString(R.string.scan_bt_disabled));
            // setCompoundDrawablesWithIntrinsicBounds uses the drawable's own size, so no bounds
            // need setting; the icon sits left of the text with 5 pixels of padding.
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_ble_prompt);
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            holder.statusText.setCompoundDrawablePadding(5);
            holder.statusText.setBackgroundResource(0);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.ble_close_color));
        } else if (info.getStatus() == 4) {
            holder.statusText.setText(mContext.getString(R.string.dev_disconnected));
            Drawable leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_dev_prompt);
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            holder.statusText.setCompoundDrawablePadding(5);
            holder.statusText.setBackgroundResource(0);
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.dev_diconn_color));
        }
        // The listener captures this position and device. A tap flips that flag, reports the
        // device, then redraws so the icon image below follows the flag.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked[position]) {
                    isChecked[position] = false;
                } else {
                    isChecked[position] = true;
                }
                iAppBleDevice.onDeviceClick(info);
                notifyDataSetChanged();
            }
        });
        if (isChecked[position]) {
            holder.checkIcon.setImageResource(R.mipmap.icon_dev_check);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.icon_dev_nornal);
        }
        return view;
    }

    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order, then reallocates all flags as false at the new size, clearing earlier
     * selections. The caller must refresh the view.
     */
    public void addList(List<AppBleBindInfo> lists) {
        for (AppBleBindInfo info : lists) {
            this.list.add(info);
        }
        isChecked = new boolean[list.size()];
        for (int i = 0, len = list.size(); i < len; i++) {
            isChecked[i] = false;
        }
    }

    /**
     * The flag array must already exist, which addList ensures.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0, len = isChecked.length; i < len; i++) {
            isChecked[i] = checked;
        }
        notifyDataSetChanged();
    }

    public boolean[] getChecks() {
        return isChecked;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Static holder stored as the row view's tag.
     */
    static class ViewHolder {
        TextView nameText, statusText, dateText;
        ImageView checkIcon;
    }
}
