/*
 * Shows FunctionInfo rows of name and description in a list view, decorating each row by its
 * numeric id. Ids 1 and 2 may get an add icon right of the description, and ids 3 to 5 get a right
 * arrow. Id 3 also gets a tinted background. Child views are reused through a ViewHolder kept in
 * the view's tag.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.FunctionInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends BaseAdapter {

    private Context mContext;
    private List<FunctionInfo> list;

    public FunctionAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Unlike the plain appends in the other adapters, this one redraws the list right after
     * appending.
     */
    public void addList(List<FunctionInfo> alist) {
        for (FunctionInfo info : alist) {
            list.add(info);
        }
        notifyDataSetChanged();
    }

    public void clear() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Reuse path: the holder saved on the first inflate is read back from the tag.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_function, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.describeView = (TextView) view.findViewById(R.id.tv_describe);
            holder.backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);
            view.setTag(holder);
        }
        FunctionInfo info = list.get(position);
        holder.nameView.setText(info.getName());
        holder.describeView.setText(info.getDescribe());
        // Reset to white on every bind because id 3 sets a tinted background and the view may be
        // reused for another id.
        holder.backgroundLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Converts 18 dp to pixels for the gap between description text and icon, so the gap looks
        // the same on any screen density.
        int padding = DensityUtils.dp2px(mContext,18.0F);
        // Id 1 always shows the add icon at the right end of the description.
        if (info.getId() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_f_add);
            holder.describeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.describeView.setCompoundDrawablePadding(padding);
        } else if (info.getId() == 2) {
            // For id 2 the icon is removed when the description contains the "ke" string resource;
            // otherwise it shows like id 1.
            if (info.getDescribe().contains(mContext.getString(R.string.ke))) {
                holder.describeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_f_add);
                holder.describeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                holder.describeView.setCompoundDrawablePadding(padding);
            }
        } else if (info.getId() == 3) {
            // Id 3 gets the right arrow plus the tips background, which replaces the white set
            // above.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.set_right);
            holder.describeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.describeView.setCompoundDrawablePadding(padding);
            holder.backgroundLayout.setBackgroundColor(mContext.getResources().getColor(R.color.tips_bg));
        } else if (info.getId() == 4
                || info.getId() == 5) {
            // Ids 4 and 5 get the same arrow as id 3 but keep the white background.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.set_right);
            holder.describeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            holder.describeView.setCompoundDrawablePadding(padding);
        }
        return view;
    }

    static class ViewHolder {
        TextView nameView;
        TextView describeView;
        RelativeLayout backgroundLayout;
    }
}
