/*
 * Lists device entries in a RecyclerView, one row each, showing the name, bind date, version and a
 * status label whose text, colour, padding and icon depend on status codes 1 to 4. A boolean array
 * with one slot per list position holds each row's check state. Check icons appear only in show
 * mode, set through setShow. Taps go out through two interfaces: the check icon flips its slot and
 * calls IAppBleDevice.onDeviceClick, the row calls DeviceCallBack.onStatusDeviceItem only outside
 * show mode, and the version button calls onCheckVersion for status 1. addList must run before any
 * row binds, because binding reads the check array by position.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.interfacelmp.DeviceCallBack;
import com.peltafen.kaoyan.interfacelmp.IAppBleDevice;

import java.util.ArrayList;
import java.util.List;

public class DevListCycAdapter extends RecyclerView.Adapter<DevListCycAdapter.ViewHolder> {

    private Context mContext;

    private List<AppBleBindInfo> list = new ArrayList<>();
    /**
     * Check flags indexed by list position; null until the first addList call, which rebuilds the
     * array.
     */
    private boolean[] isChecked;
    /**
     * When true, every row shows its check icon and a row tap no longer reaches the item callback.
     */
    private boolean isShow = false;
    private IAppBleDevice iAppBleDevice;
    private DeviceCallBack callBack;

    public DevListCycAdapter(Context context,IAppBleDevice iAppBleDevice,DeviceCallBack callBack) {
        mContext = context;
        this.iAppBleDevice = iAppBleDevice;
        this.callBack = callBack;
        list = new ArrayList<>();
    }

    /**
     * Appends the entries, then replaces the check array with a fresh all-false one sized to the
     * whole list, so earlier checks are dropped: three entries with one checked plus two more give
     * five slots, all false. This method sends no change notice.
     */
    public void addList(List<AppBleBindInfo> alist) {
        for (AppBleBindInfo info : alist) {
            list.add(info);
        }
        isChecked = new boolean[list.size()];
        int length = list.size();
        for (int i = 0; i < length; i++) {
            isChecked[i] = false;
        }
    }

    /**
     * Empties the list and redraws; the check array keeps its previous length.
     */
    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the array itself rather than a copy, so the caller sees later toggles and can change
     * slots in place.
     */
    public boolean[] getChecks() {
        return isChecked;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_list, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AppBleBindInfo info = list.get(position);
        holder.nameView.setText(info.getDeviceName());
        if (isShow) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        // Bind date text is the label resource followed directly by the create date.
        StringBuffer tempDate = new StringBuffer();
        tempDate.append(mContext.getString(R.string.dev_bind_time)).append(info.getCreateDate());
        holder.dateView.setText(tempDate.toString());
        // Hidden first because reused holders may still show it from a connected row; only the
        // status 1 branch shows it again.
        holder.versionButton.setVisibility(View.GONE);
        StringBuffer tempV = new StringBuffer();
        tempV.append(mContext.getString(R.string.dev_version));
        // An empty version leaves just the label; otherwise "V" and the version follow it.
        if (!StringUtils.isEmpty(info.getVersion())) {
            tempV.append("V");
            tempV.append(info.getVersion());
        }
        holder.versionView.setText(tempV.toString());
        // Each status branch resets the background, padding and compound drawables, because the
        // holder may carry another status's style; a status outside 1 to 4 leaves the reused
        // view's previous look.
        if (info.getStatus() == 1) {
            holder.statusView.setText(mContext.getString(R.string.scan_connected));
            holder.statusView.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
            holder.statusView.setBackgroundResource(0);
            holder.statusView.setPadding(0, 0, 0, 0);
            holder.statusView.setCompoundDrawables(null, null, null, null);
            //显示升级按钮
            if (info.getVersionCode().equals("0")) {
                holder.versionButton.setBackgroundResource(R.mipmap.bg_btn_blue);
                holder.versionButton.setText(mContext.getString(R.string.inspect_new_version));
            } else {
                holder.versionButton.setBackgroundResource(R.mipmap.new_vison_bg);
                holder.versionButton.setText(mContext.getString(R.string.find_new_version));
            }
            holder.versionButton.setVisibility(View.VISIBLE);
        } else if (info.getStatus() == 2) {
            // Status 2 is drawn as a shape-backed label with 50 px padding on each side.
            holder.statusView.setText(mContext.getString(R.string.connected));
            holder.statusView.setTextColor(mContext.getResources().getColor(R.color.partner_one));
            holder.statusView.setPadding(50, 0, 50, 0);
            holder.statusView.setBackgroundResource(R.drawable.btn_partner_title_1_shape);
            holder.statusView.setCompoundDrawables(null, null, null, null);
        } else if (info.getStatus() == 3) {
            // Status 3 puts a prompt icon left of the text with 5 px spacing.
            holder.statusView.setPadding(0, 0, 0, 0);
            holder.statusView.setText(mContext.getString(R.string.scan_bt_disabled));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_ble_prompt);
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.statusView.setCompoundDrawablePadding(5);
            holder.statusView.setBackgroundResource(0);
            holder.statusView.setTextColor(mContext.getResources().getColor(R.color.ble_close_color));
        } else if (info.getStatus() == 4) {
            holder.statusView.setText(mContext.getString(R.string.dev_disconnected));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_dev_prompt);
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.statusView.setCompoundDrawablePadding(5);
            holder.statusView.setBackgroundResource(0);
            holder.statusView.setPadding(0, 0, 0, 0);
            holder.statusView.setTextColor(mContext.getResources().getColor(R.color.d_color));
        }
        // The listener keeps this bind's position and entry; after the toggle,
        // notifyDataSetChanged rebinds all rows, so the icon chosen below shows the new state.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            holder.checkView.setImageResource(R.mipmap.icon_dev_check);
        } else {
            holder.checkView.setImageResource(R.mipmap.icon_dev_nornal);
        }
        // Row taps reach the callback only while check icons are hidden.
        holder.deviceLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!isShow) {
                    callBack.onStatusDeviceItem(info);
                }
            }
        });
        // Status is checked again at click time, although the button is only visible for status 1.
        holder.versionButton.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (info.getStatus() == 1) {
                    callBack.onCheckVersion(info);
                }
            }
        });
    }

    /**
     * Sets every slot to the same value, then redraws; addList must have run first so the array
     * exists.
     */
    public void setAllChecked(boolean isCheck) {
        int length = isChecked.length;
        for (int i = 0; i < length; i++) {
            isChecked[i] = isCheck;
        }
        notifyDataSetChanged();
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /***
     * view一次性加载
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView statusView;
        TextView dateView;
        TextView versionView;
        /**
         * Its image changes with the slot on each bind, and it is hidden unless show mode is on.
         */
        ImageView checkView;
        Button versionButton;
        RelativeLayout deviceLayout;

        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            statusView = (TextView) view.findViewById(R.id.tv_status);
            checkView = (ImageView) view.findViewById(R.id.iv_check);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            versionButton = (Button) view.findViewById(R.id.btn_version);
            deviceLayout = (RelativeLayout) view.findViewById(R.id.rl_dev);
            versionView = (TextView) view.findViewById(R.id.tv_version);
        }
    }
}
