/*
 * Binds messages that mention the user to RecyclerView rows showing the sender's avatar, name and
 * time, a comment line, an unread mark, a follow button and a rich text body with clickable topic
 * and mention spans. Each bind registers the emoji table, builds the body text with its topic and
 * user span lists, and routes every tap to the SquareCallBack given at construction. Taps on the
 * row or the body go to onComment, taps on the name or avatar go to onAvatarClick, and the button
 * goes to onAttention. The backing list is filled by addList and emptied by clean, and both notify
 * the view.
 */
package com.peltafen.kaoyan.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.wzn.textlib.RichTextView;
import com.wzn.textlib.SmileUtils;
import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class MsgAtCycAdapter extends RecyclerView.Adapter<MsgAtCycAdapter.ViewHolder> {

    private List<SquareInfo> mlist = new ArrayList<>();
    private Context mContext;
    private SquareCallBack squareCallBack;

    public MsgAtCycAdapter(Context context, SquareCallBack callBack) {
        this.mContext = context;
        this.squareCallBack = callBack;
    }

    /**
     * Builds the emoji table for SmileUtils. For i from 1 to 63 it pairs the text token [e1]
     * through [e63] with the drawable of the same name e1 through e63 in this package.
     * getIdentifier yields 0 for a name that has no drawable.
     */
    private void initEmoji() {
        List<Integer> icons = new ArrayList<>();
        List<String> iconTexts = new ArrayList<>();
        for (int i = 1; i < 64; i++) {
            //获取图片名称
            String imgBaseName = "e" + i;
            //获取到图片资源
            int resId = mContext.getResources().getIdentifier(imgBaseName, "drawable", mContext.getPackageName());
            icons.add(resId);
            iconTexts.add("[" + imgBaseName + "]");
        }
        // The two lists share indexes, so token k and resource k describe the same emoji; both are
        // passed to addPatternAll together with SmileUtils.getEmoticons().
        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), iconTexts, icons);
    }

    public void addList(List<SquareInfo> list) {
        for (SquareInfo squareInfo : list) {
            mlist.add(squareInfo);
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
     * Returns the live list; edits made through it do not notify the view.
     */
    public List<SquareInfo> getMlist() {
        return mlist;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SquareInfo squareInfo = mlist.get(position);

        holder.nickName.setText(squareInfo.getNickName());
        // The send time is shown as the stored string, with no formatting here.
        holder.time.setText(squareInfo.getSendTime());
        GjhyUtils.setPicture(mContext, squareInfo.getIconUrl(), holder.avatar);
        holder.comment.setText(squareInfo.getTipCt());

        // Status 0 shows the unread mark and colors the comment with tv_phone_color. Any other
        // status hides the mark and uses tv_content_color, so a recycled row never keeps the wrong
        // state.
        int status = squareInfo.getMsgStatus();
        //未读状态
        if (status == 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.comment.setTextColor(mContext.getResources().getColor(R.color.tv_phone_color));
        } else {
            holder.unread.setVisibility(View.GONE);
            holder.comment.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        }


        // Only status 1 makes the button visible. Status 0 restyles the button without touching
        // its visibility, and any other value changes nothing, so the button keeps whatever the
        // layout or an earlier bind of this recycled holder set.
        if (squareInfo.getAttentionStatus() == 1) {
            //已关注
            holder.attention.setBackgroundResource(R.mipmap.bg_gz_normal);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.attention.setText(mContext.getString(R.string.followed));
            holder.attention.setVisibility(View.VISIBLE);
        } else if (squareInfo.getAttentionStatus() == 0) {
            //未关注
            holder.attention.setBackgroundResource(R.mipmap.bg_gz_check);
            holder.attention.setTextColor(mContext.getResources().getColor(R.color.color_1));
            holder.attention.setText(mContext.getString(R.string.attention));
        }


        // Registers the emoji table again on every bind, before the body text is set.
        initEmoji();
        List<UserModel> lList = new ArrayList<>();
        List<TopicModel> tList = new ArrayList<>();
        StringBuffer content = new StringBuffer();
        // A topic becomes a #name# prefix plus a TopicModel that carries its name and its id as
        // text. For example, topic Math with id 7 gives the prefix #Math# and TopicModel(Math, 7).
        if (!StringUtils.isEmpty(squareInfo.getTopicName())) {
            content.append("#");
            content.append(squareInfo.getTopicName());
            content.append("#");
            TopicModel topicModel = new TopicModel(squareInfo.getTopicName(), String.valueOf(squareInfo.getTopicId()));
            tList.add(topicModel);
        }

        // A non-empty atName is turned into UserModel entries by JsonUtils.getUserList; otherwise
        // the mention list stays empty.
        if (!StringUtils.isEmpty(squareInfo.getAtName())) {
            lList = JsonUtils.getUserList(squareInfo.getAtName());
        }

        // The body follows any topic prefix, after passing through GjhyUtils.displaySquareStr.
        content.append(GjhyUtils.displaySquareStr(squareInfo.getContent()));

        holder.content.setAtColor(mContext.getResources().getColor(R.color.at_color));
        holder.content.setTopicColor(mContext.getResources().getColor(R.color.topic_color));

        // Number and URL display are switched off, yet taps on url and phone spans still call
        // onComment, the same as a tap on the body.
        holder.content.setNeedNumberShow(false);
        holder.content.setNeedUrlShow(false);
        holder.content.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View view, UserModel userModel) {
                squareCallBack.onAt(userModel);
            }
        });
        holder.content.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View view, TopicModel topicModel) {
                squareCallBack.onTopic(topicModel);
            }
        });
        holder.content.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View view, String s) {
                squareCallBack.onComment(squareInfo);
            }

            @Override
            public void phone(View view, String s) {
                squareCallBack.onComment(squareInfo);
            }
        });
        holder.content.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                squareCallBack.onComment(squareInfo);
            }
        });


        // Sets the assembled text together with the mention and topic lists built above.
        holder.content.setRichText(content.toString(), lList, tList);



        // All listeners are set on each bind, so they capture this position's SquareInfo rather
        // than one from an earlier use of the holder.
        holder.container.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                squareCallBack.onComment(squareInfo);
            }
        });

        // The name and the avatar both open the sender through onAvatarClick.
        holder.nickName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                squareCallBack.onAvatarClick(squareInfo);
            }
        });

        holder.avatar.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                squareCallBack.onAvatarClick(squareInfo);
            }
        });

        holder.attention.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                squareCallBack.onAttention(squareInfo);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it to the parent, because RecyclerView adds the row
        // itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_at, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView time;
        Button attention;
        TextView comment;
        RichTextView content;
        ImageView unread;

        ImageView avatar;
        RelativeLayout container;

        public ViewHolder(View inflate) {
            super(inflate);
            avatar = inflate.findViewById(R.id.iv_avatar);
            nickName = inflate.findViewById(R.id.tv_name);
            time = inflate.findViewById(R.id.tv_time);

            unread = inflate.findViewById(R.id.iv_msg_unread);
            attention = inflate.findViewById(R.id.btn_attention);
            container = inflate.findViewById(R.id.relativeLayout);
            comment = inflate.findViewById(R.id.tv_comment);
            content = inflate.findViewById(R.id.tv_content);
        }
    }
}
