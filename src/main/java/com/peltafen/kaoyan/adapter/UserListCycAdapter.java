/*
 * Binds user entries to RecyclerView rows that show a name, a signature, an avatar, a fan count
 * and a follow button. Callers fill the list with addList or empty it with clean, and both notify
 * the view. Taps on a row or on its button are passed to the UserCallBack given at construction,
 * together with that row's UserInfo.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.interfacelmp.UserCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListCycAdapter extends RecyclerView.Adapter<UserListCycAdapter.ViewHolder> {

    /**
     * Created at declaration and only cleared or appended to, never reassigned in this class.
     */
    private List<UserInfo> mlist = new ArrayList<>();
    private Context mContext;
    private UserCallBack msgCallBack;

    public UserListCycAdapter(Context context, UserCallBack callBack) {
        this.mContext = context;
        this.msgCallBack = callBack;
    }

    public void addList(List<UserInfo> list) {
        for (UserInfo userInfo : list) {
            mlist.add(userInfo);
        }
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mlist == null) {
            return 0;
        }
        return mlist.size();
    }

    /**
     * Exposes the live backing list; edits made through it skip notifyDataSetChanged.
     */
    public List<UserInfo> getMlist() {
        return mlist;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final UserInfo userInfo = mlist.get(position);
        holder.name.setText(userInfo.getName());
        if (StringUtils.isEmpty(userInfo.getSign())) {
            //未填写个性签名
            holder.sign.setText(mContext.getString(R.string.user_defult_sign));
        } else {
            holder.sign.setText(userInfo.getSign());
        }
        // The large avatar URL is handed to GjhyUtils.setPicture, which fills the circular image
        // view.
        GjhyUtils.setPicture(mContext, userInfo.getAvatarLarge(), holder.avatar);

        // The fan text is the fans label directly followed by the number, e.g. the label and then
        // 12, with no separator added here.
        StringBuffer fans = new StringBuffer();
        fans.append(mContext.getString(R.string.fans));
        fans.append(userInfo.getFansNumber());
        holder.fans.setText(fans.toString());


        // Listeners are set on every bind, so they capture the UserInfo now at this position
        // rather than one from an earlier use of the recycled holder.
        holder.container.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onUser(userInfo);
            }
        });


        // Status 1 gives the followed look; every other value, including unknown ones, gets the
        // unfollowed look with the attention text.
        if (userInfo.getAttentionStatus()==1){//已关注
            holder.attention.setBackgroundResource(R.mipmap.bg_gz_normal);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.attention.setText(mContext.getString(R.string.followed));
        }else{
            holder.attention.setBackgroundResource(R.mipmap.bg_gz_check);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.color_1));
            holder.attention.setText(mContext.getString(R.string.attention));
        }

        holder.attention.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                msgCallBack.onAttention(userInfo);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates one row using the parent for layout params but without attaching it, because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView sign;
        TextView fans;
        Button attention;

        CircleImageView avatar;
        RelativeLayout container;

        /**
         * Looks up each child view once, so that binding only sets data.
         */
        public ViewHolder(View inflate) {
            super(inflate);
            name = inflate.findViewById(R.id.tv_name);
            sign = inflate.findViewById(R.id.tv_sign);
            fans = inflate.findViewById(R.id.tv_num);
            avatar = inflate.findViewById(R.id.iv_icon);
            container = inflate.findViewById(R.id.relativeLayout);
            attention = inflate.findViewById(R.id.btn_attention);
        }
    }
}
