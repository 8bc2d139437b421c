/*
 * Shows MsgInfo messages in a RecyclerView, one row per message, with title, content, date, a type
 * icon and an unread dot. A tap on a row is passed to the MsgCallBack given to the constructor.
 * addList appends and clean empties the list, and both redraw every row.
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
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.interfacelmp.MsgCallBack;

import java.util.ArrayList;
import java.util.List;

public class ConversationCycAdapter extends RecyclerView.Adapter<ConversationCycAdapter.ViewHolder> {
    private List<MsgInfo> mlist = new ArrayList<>();
    private Context mContext;
    private MsgCallBack msgCallBack;

    public ConversationCycAdapter(Context context, MsgCallBack callBack) {
        mContext = context;
        msgCallBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener below captures this message, so a tap reports the row as it was bound.
        MsgInfo msg = mlist.get(position);
        holder.titleText.setText(msg.getMsgTitle());
        holder.contentText.setText(msg.getMsgContent());
        holder.dateText.setText(msg.getMsgDate());
        // Type 1 gets the general message icon and type 2 the order message icon; other types set
        // no image here.
        if (msg.getMsgType() == 1) {
            holder.iconView.setImageResource(R.mipmap.icon_defult_msg);
        } else if (msg.getMsgType() == 2) {
            holder.iconView.setImageResource(R.mipmap.icon_defult_order_msg);
        }
        // Status 0 counts as unread: the dot shows and the content takes the highlight colour. Any
        // other status hides the dot and uses the normal content colour.
        if (msg.getMsgStatus() == 0) {
            holder.unreadDot.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
        } else {
            holder.unreadDot.setVisibility(View.GONE);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }
        // The whole row layout is the tap target.
        holder.itemLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onMsg(msg);
            }
        });
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, before it is sized.
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, contentText, dateText;
        ImageView iconView, unreadDot;
        RelativeLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            contentText = view.findViewById(R.id.tv_content);
            iconView = view.findViewById(R.id.iv_icon);
            unreadDot = view.findViewById(R.id.iv_msg_unread);
            dateText = view.findViewById(R.id.tv_date);
            itemLayout = view.findViewById(R.id.relativeLayout);
        }
    }

    /**
     * Appends in order, then redraws every row.
     */
    public void addList(List<MsgInfo> list) {
        for (MsgInfo msg : list) {
            mlist.add(msg);
        }
        notifyDataSetChanged();
    }
}
