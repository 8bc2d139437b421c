/*
 * Shows message-list rows, each with a title, content, date, type icon and unread mark, from a
 * list of MsgInfo. Items are appended with addList and cleared with clean. Each bind refreshes the
 * row from its MsgInfo, and a tap on the row sends that message to MsgCallBack.onMsg.
 */
package com.peltafen.kaoyan.adapter.message;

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

public class MsgCycAdapter extends RecyclerView.Adapter<MsgCycAdapter.ViewHolder>{

    private Context mContext;
    private List<MsgInfo> mlist = new ArrayList<>();
    private MsgCallBack msgCallBack;

    public MsgCycAdapter(Context context,MsgCallBack msgCallBack) {
        this.mContext = context;
        this.msgCallBack = msgCallBack;
    }

    /**
     * Copies the given items onto the end of mlist in their order and redraws every row; a null
     * argument throws NullPointerException.
     */
    public void addList(List<MsgInfo> list) {
        for (MsgInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MsgCycAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the shared item_msg_list row without attaching it, since RecyclerView adds it
        // to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg_list, parent, false);
        return new MsgCycAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(mlist==null){
            return 0;
        }
        return mlist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView contentText;
        ImageView iconImageView;
        ImageView unreadIcon;
        TextView dateText;
        RelativeLayout contentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            iconImageView = itemView.findViewById(R.id.iv_icon);
            unreadIcon = itemView.findViewById(R.id.iv_msg_unread);
            dateText = itemView.findViewById(R.id.tv_date);
            contentLayout = itemView.findViewById(R.id.relativeLayout);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below reports the message bound at this position.
        final MsgInfo msg = mlist.get(position);
        holder.titleText.setText(msg.getMsgTitle());
        holder.contentText.setText(msg.getMsgContent());
        holder.dateText.setText(msg.getMsgDate());
        // Only types 1 and 2 set an icon here: type 1 gets the default message icon and type 2 the
        // shop icon.
        if (msg.getMsgType() == 1) {
            holder.iconImageView.setImageResource(R.mipmap.icon_defult_msg);
        } else if (msg.getMsgType() == 2) {
            //店铺消息
            holder.iconImageView.setImageResource(R.mipmap.icon_shop_notif_n);
        }

        // Status 0 shows the unread dot and colours the content text; any other status hides the
        // dot. Both branches set the values because holders are reused.
        if (msg.getMsgStatus() == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
        } else {
            holder.unreadIcon.setVisibility(View.GONE);
            holder.contentText.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }
        // The listener is replaced on every bind, so a reused row always reports its current
        // message.
        holder.contentLayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onMsg(msg);
            }
        });
    }
}
