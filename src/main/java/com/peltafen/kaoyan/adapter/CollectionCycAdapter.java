/*
 * Binds collected posts (CollectionInfo) into a RecyclerView. Each row shows the author's avatar
 * and nickname, an optional city and location line, an optional image, the time, rich text with
 * topic and @-user spans, and a follow button. A boolean array holds one checked flag per list
 * index, and addList and updateList rebuild it at the list's size. setAllChecked overwrites every
 * flag, and getChecks exposes the array so a caller can pair flags with getMlist by index. setShow
 * switches the check icons on or off, and every tap on a row is forwarded to the
 * CollectionCallBack given to the constructor. onBindViewHolder reads isChecked[position], so
 * addList or updateList must have sized the array before rows are bound.
 */
package com.peltafen.kaoyan.adapter;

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
import com.peltafen.kaoyan.bean.CollectionInfo;
import com.peltafen.kaoyan.interfacelmp.CollectionCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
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

public class CollectionCycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows in display order. getMlist returns this same instance, so a caller's changes to
     * it change what the rows show.
     */
    private List<CollectionInfo> list = new ArrayList<>();
    private Context mContext;
    private CollectionCallBack collectionCallBack;
    /**
     * Selection mode: when true, every bound row shows its check icon.
     */
    private boolean isShow = false;
    /**
     * One flag per list index. It is null until addList or updateList runs; clean empties the list
     * but leaves this array as it was.
     */
    private boolean[] isChecked;

    public CollectionCycAdapter(Context context, CollectionCallBack callBack) {
        mContext = context;
        collectionCallBack = callBack;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collection_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Visibility is set on every bind because holders are recycled; a holder last bound in
        // selection mode would otherwise keep its icon.
        if (isShow) {
            ((ViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).checkIcon.setVisibility(View.GONE);
        }
        CollectionInfo info = list.get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        // The listener captures this bind's position. A tap flips the flag at that index, reports
        // the row's info, then redraws all rows so the icon image below follows the new flag.
        viewHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked[position]) {
                    isChecked[position] = false;
                } else {
                    isChecked[position] = true;
                }
                collectionCallBack.onCheckClick(info);
                notifyDataSetChanged();
            }
        });
        if (isChecked[position]) {
            ((ViewHolder) holder).checkIcon.setImageResource(R.mipmap.icon_dev_check);
        } else {
            ((ViewHolder) holder).checkIcon.setImageResource(R.mipmap.icon_dev_nornal);
        }
        viewHolder.nickText.setText(info.getNickName());
        GjhyUtils.setPicture(mContext, info.getIconUrl(), viewHolder.avatarView);
        GjhyUtils.setCollectPicture(mContext, info.getImgsUrl(), viewHolder.imagesView);
        // The location line appears only when the city is non-empty. Its text is the city, a
        // space, then the location name; city "A" and location "B" give "A B".
        if (StringUtils.isEmpty(info.getCity())) {
            viewHolder.locationText.setVisibility(View.GONE);
        } else {
            viewHolder.locationText.setVisibility(View.VISIBLE);
            StringBuffer location = new StringBuffer();
            location.append(info.getCity());
            location.append(" ");
            location.append(info.getLocationName());
            viewHolder.locationText.setText(location.toString());
        }
        // The image is hidden when the image URL is empty; setCollectPicture above is called
        // either way.
        if (StringUtils.isEmpty(info.getImgsUrl())) {
            viewHolder.imagesView.setVisibility(View.GONE);
        } else {
            viewHolder.imagesView.setVisibility(View.VISIBLE);
        }
        viewHolder.timeText.setText(info.getTimeDes());
        // Registers the emoticon patterns on each bind, before setRichText parses the content.
        initEmoji();
        List<UserModel> userModelList = new ArrayList<>();
        List<TopicModel> topicModelList = new ArrayList<>();
        // When a topic name exists, the text starts with "#name#" and one TopicModel carries that
        // name and the topic id as a string, so the span matches the prefix. Topic "math" with
        // content "hi" gives "#math#" followed by displaySquareStr("hi").
        StringBuffer content = new StringBuffer();
        if (!StringUtils.isEmpty(info.getTopicName())) {
            content.append("#");
            content.append(info.getTopicName());
            content.append("#");
            topicModelList.add(new TopicModel(info.getTopicName(), String.valueOf(info.getTopicId())));

        }
        // @-users are parsed from getAtName by JsonUtils; with no names the empty list above is
        // passed.
        if (!StringUtils.isEmpty(info.getAtName())) {
            userModelList = JsonUtils.getUserList(info.getAtName());
        }
        content.append(GjhyUtils.displaySquareStr(info.getContent()));
        viewHolder.contentView.setAtColor(mContext.getResources().getColor(R.color.at_color));
        viewHolder.contentView.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
        // Number and URL detection are off, and the URL and phone callbacks below do nothing.
        viewHolder.contentView.setNeedNumberShow(false);
        viewHolder.contentView.setNeedUrlShow(false);
        viewHolder.contentView.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View v, UserModel model) {
                collectionCallBack.onAt(model);
            }
        });
        viewHolder.contentView.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View v, TopicModel model) {
                collectionCallBack.onTopic(model);
            }
        });
        viewHolder.contentView.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View v, String url) {
            }

            @Override
            public void phone(View v, String tel) {
            }
        });
        // A tap on the text opens the post through onCollectionClick; the avatar and the nickname
        // below both go to onAvatarClick.
        viewHolder.contentView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                collectionCallBack.onCollectionClick(info);
            }
        });
        // Called after the colours and span callbacks are set, with the composed text and both
        // span model lists.
        viewHolder.contentView.setRichText(content.toString(), userModelList, topicModelList);
        viewHolder.avatarView.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                collectionCallBack.onAvatarClick(info);
            }
        });
        viewHolder.nickText.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                collectionCallBack.onAvatarClick(info);
            }
        });
        // Status 1 shows the "followed" style. Status 0 shows the "follow" style, but hides the
        // button when the logged-in uid stored under sp_login_uid (default 0) equals the post's
        // uid. Any other status hides it.
        if (info.getAttentionStatus() == 1) {
            viewHolder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_normal);
            viewHolder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.attentionButton.setText(mContext.getString(R.string.followed));
            viewHolder.attentionButton.setVisibility(View.VISIBLE);
        } else if (info.getAttentionStatus() == 0) {
            if (GjhySpUtils.getInt(R.string.sp_login_uid, 0) == info.getUid()) {
                viewHolder.attentionButton.setVisibility(View.GONE);
            } else {
                viewHolder.attentionButton.setVisibility(View.VISIBLE);
            }
            viewHolder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_check);
            viewHolder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.color_1));
            viewHolder.attentionButton.setText(mContext.getString(R.string.attention));
        } else {
            viewHolder.attentionButton.setVisibility(View.GONE);
        }
        viewHolder.attentionButton.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                collectionCallBack.onAttention(info);
            }
        });
    }

    /**
     * Builds 63 pairs for i from 1 to 63: the drawable named "e" + i, found by name through
     * getIdentifier, and the tag "[e" + i + "]". For i = 5 the tag is "[e5]" and the drawable is
     * e5. Both lists are handed to SmileUtils.addPatternAll.
     */
    private void initEmoji() {
        List<Integer> listIcon = new ArrayList<>();
        List<String> listTag = new ArrayList<>();
        for (int i = 1; i < 64; i++) {
            int value = mContext.getResources().getIdentifier("e" + i, "drawable", mContext.getPackageName());
            listIcon.add(value);
            listTag.add("[e" + i + "]");
        }
        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), listTag, listIcon);
    }

    /**
     * Reallocates the flags at the current list size, all false. It does not refresh the rows.
     */
    public void updateList() {
        isChecked = new boolean[list.size()];
        for (int i = 0, len = list.size(); i < len; i++) {
            isChecked[i] = false;
        }
    }

    /**
     * Empties the rows and redraws; the flag array keeps its old length.
     */
    public void clean() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order, then reallocates the flags at the new size, so every earlier selection is
     * cleared. It does not notify, so the caller refreshes the view.
     */
    public void addList(List<CollectionInfo> lists) {
        for (CollectionInfo info : lists) {
            this.list.add(info);
        }
        isChecked = new boolean[list.size()];
        for (int i = 0, len = list.size(); i < len; i++) {
            isChecked[i] = false;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets every flag to the same value and redraws; the array must already exist.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0, len = isChecked.length; i < len; i++) {
            isChecked[i] = checked;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy; its indexes line up with getMlist.
     */
    public boolean[] getChecks() {
        return isChecked;
    }

    public List<CollectionInfo> getMlist() {
        return list;
    }

    public void setShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once per inflated row so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickText, timeText, locationText;
        Button attentionButton;
        RichTextView contentView;
        ImageView avatarView, imagesView, checkIcon;
        RelativeLayout devLayout;

        public ViewHolder(View view) {
            super(view);

            nickText = view.findViewById(R.id.tv_name);
            timeText = view.findViewById(R.id.tv_time);
            avatarView = view.findViewById(R.id.iv_avatar);
            locationText = view.findViewById(R.id.tv_location);
            attentionButton = view.findViewById(R.id.btn_attention);
            contentView = view.findViewById(R.id.tv_content);
            checkIcon = view.findViewById(R.id.iv_check);
            imagesView = view.findViewById(R.id.iv_bg);
            devLayout = view.findViewById(R.id.rl_dev);
        }
    }
}
