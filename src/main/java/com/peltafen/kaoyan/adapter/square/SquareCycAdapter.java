/*
 * Renders a feed of SquareInfo posts in a RecyclerView. Each row shows the author, location, time,
 * counts, follow or delete controls, a picture grid, an optional video player and rich text with
 * topic and @ spans. Callers fill the shared mlist through addList and clean. setType and
 * setDelete decide, at the next bind, whether position 0 becomes a header row and whether the
 * owner's posts show a delete icon. onBindViewHolder reads one SquareInfo, fills the cached views
 * of the ViewHolder and sends user actions back to the SquareCallBack given at construction,
 * except the K-coin tap (a toast) and picture taps, which start PictureBrowseActivity directly.
 */
package com.peltafen.kaoyan.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.peltafen.kaoyan.view.VideoJzvdStd;
import com.wzn.textlib.RichTextView;
import com.wzn.textlib.SmileUtils;
import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;
import com.wzn.videoplaylib.JZDataSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SquareCycAdapter extends RecyclerView.Adapter<SquareCycAdapter.ViewHolder> {
    /**
     * Backing list for all rows. Adapter positions index straight into it, and getMlist hands out
     * this same instance.
     */
    private List<SquareInfo> mlist = new ArrayList<>();//数据集合
    private Context mContext;
    /**
     * Read only while binding the signed-in user's own posts with attention status 0. Rows that
     * are already bound keep their delete icon state until they are bound again.
     */
    private boolean isDelete = false;
    /**
     * Only the value 33 is ever tested. It makes every row a post row, and any other value turns
     * position 0 into the layout_square_empty row.
     */
    private int type;
    private SquareCallBack squareCallBack;

    public SquareCycAdapter(Context context, int type,
                            SquareCallBack squareCallBack) {
        mContext = context;
        this.squareCallBack = squareCallBack;
        this.type = type;
    }

    /**
     * Registers the 63 tokens "[e1]" to "[e63]" with SmileUtils. Each token is mapped to the
     * drawable of the same base name found through getIdentifier, which yields 0 when no such
     * drawable exists. It is called on every post bind before setRichText, so the patterns are in
     * place when the content is parsed.
     */
    private void initEmoji() {
        List<Integer> icons = new ArrayList<>();
        List<String> iconTexts = new ArrayList<>();
        for (int i = 1; i < 64; i++) {
            int id = mContext.getResources().getIdentifier("e" + i, "drawable",
                    mContext.getPackageName());
            icons.add(id);
            String key = "[e" + i + "]";
            iconTexts.add(key);
        }

        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), iconTexts, icons);
    }

    /**
     * @param list 添加数据
     */
    public void addList(List<SquareInfo> list) {
        // Appends after the existing items, so paging works by calling addList repeatedly.
        // notifyDataSetChanged then rebinds every row.
        for (SquareInfo info : list) {
            mlist.add(info);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除
     */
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for a three-item list, type 33 gives view types 33, 33, 33. Type 0 gives 32,
        // 33, 33, so position 0 shows the layout_square_empty row in place of mlist.get(0).
        if (type == 33) {
            return 33;
        }
        // 根据不同type，做不同处理
        if (position == 0) {
            return 32;
        }
        return 33;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts share one ViewHolder class. Its lookups find only the ids that the inflated
        // layout contains, and type 32 rows are never filled in onBindViewHolder.
        if (viewType == 32) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_square_empty, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows of type 32 are left as inflated. Below, each view is set in every branch of its
        // condition, because a recycled holder still carries the previous post's state.
        if (getItemViewType(position) == 33) {

            final SquareInfo info = mlist.get(position);
            holder.nameView.setText(info.getNickName());
            GjhyUtils.setPicture(mContext, info.getIconUrl(), holder.avatarView);

            // The location is the city and the place name joined by a space. It is hidden whenever
            // the city is empty, whatever the place name holds.
            if (StringUtils.isEmpty(info.getCity())) {
                holder.locationView.setVisibility(View.GONE);
            } else {
                holder.locationView.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(info.getCity());
                stringBuffer.append(" ");
                stringBuffer.append(info.getLocationName());
                holder.locationView.setText(stringBuffer.toString());
            }

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(info.getTimeDes());

            // 动态更新
            if (info.getSquareType() == 1) {
                stringBuffer.append(" 动态更新");
            }
            holder.timeView.setText(stringBuffer.toString());

            //点赞
            if (info.getLikeNums() > 0) {
                holder.likeCountView.setText(String.valueOf(info.getLikeNums()));
            } else {
                holder.likeCountView.setText(mContext.getString(R.string.tab_msg_like));
            }

            //评论
            if (info.getCommentNums() > 0) {
                holder.commentCountView.setText(String.valueOf(info.getCommentNums()));
            } else {
                holder.commentCountView.setText(mContext.getString(R.string.tab_msg_comments));
            }

            //kb
            if (info.getKcoins() > 0) {
                holder.kbView.setText(String.valueOf(info.getKcoins()));
            } else {
                // Restores the text captured from the layout when the holder was created, because
                // a recycled holder may still show another post's coin count.
                holder.kbView.setText(holder.kbDefaultText);
            }

            //关注
            if (info.getAttentionStatus() == 1) {
                // 关注
                holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_normal);
                holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.attentionButton.setText(mContext.getString(R.string.followed));
                holder.attentionButton.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else if (info.getAttentionStatus() == 0) {
                if (GjhySpUtils.getInt(R.string.sp_login_uid, 0) == info.getUid()) {
                    //本人
                    holder.attentionButton.setVisibility(View.GONE);
                    if (isDelete) {
                        holder.deleteIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.attentionButton.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setVisibility(View.GONE);
                }
                holder.attentionButton.setBackgroundResource(R.mipmap.bg_gz_check);
                holder.attentionButton.setTextColor(mContext.getResources().getColor(R.color.color_1));
                holder.attentionButton.setText(mContext.getString(R.string.attention));
            } else if (info.getAttentionStatus() == 2) {
                holder.attentionButton.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                //未知情况，先不处理
                holder.attentionButton.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so the captured info is always the post now in
            // this row. The same pattern holds for every listener below.
            holder.attentionButton.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onAttention(info);
                }
            });

            //是否点赞
            Drawable drawable;
            // Any likeStatus other than 1 shows the normal icon. The icon sits left of the count
            // with 8 px of padding.
            if (info.getLikeStatus() == 1) {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_check);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
            }
            holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.likeCountView.setCompoundDrawablePadding(8);

            holder.likeCountView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onLike(info);
                }
            });

            //图片显示
            if (StringUtils.isEmpty(info.getImgsUrl())) {

                holder.imageGrid.setVisibility(View.GONE);
                holder.pictureLayout.setVisibility(View.GONE);
                holder.pictureNumView.setVisibility(View.GONE);
            } else {

                holder.imageGrid.setVisibility(View.VISIBLE);
                holder.pictureLayout.setVisibility(View.VISIBLE);

                final List<String> squarePictureList = JsonUtils.getSquarePictureList(info.getImgsUrl());
                SquareImgAdapter squareImgAdapter = new SquareImgAdapter(mContext);

                squareImgAdapter.addList(squarePictureList);
                // One picture takes a single column of the screen width minus 46 px. Two or more
                // use two columns of (screen width minus 51 dp) / 2 with 5 dp spacing. For
                // example, a 1080 px screen with 51 dp = 153 px gives columns of (1080 - 153) / 2
                // = 463 px. SquareImgAdapter shows at most two cells, so above two pictures the
                // badge shows the full count.
                if (squarePictureList.size() == 1) {
                    holder.imageGrid.setColumnWidth(ScreenUtils.getScreenWidth(mContext) - 46);
                    holder.imageGrid.setNumColumns(1);
                    holder.imageGrid.setHorizontalSpacing(0);
                    holder.pictureNumView.setVisibility(View.GONE);
                } else {
                    holder.imageGrid.setHorizontalSpacing(DensityUtils.dp2px(mContext, 5));
                    holder.imageGrid.setColumnWidth((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 51)) / 2);
                    holder.imageGrid.setNumColumns(2);
                    if (squarePictureList.size() > 2) {
                        holder.pictureNumView.setVisibility(View.VISIBLE);
                        holder.pictureNumView.setText(String.valueOf(squarePictureList.size()));
                    } else {
                        holder.pictureNumView.setVisibility(View.GONE);
                    }
                }

                holder.imageGrid.setAdapter(squareImgAdapter);

                // The viewer gets the full parsed list, not only the two visible cells, along with
                // the tapped cell's index as its start position and a status extra of 1.
                holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 启动图片浏览器
                        Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                        intent.putExtra("status", 1);
                        intent.putExtra("list", (ArrayList) squarePictureList);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
            }

            //视频显示
            if (StringUtils.isEmpty(info.getVideosUrl())) {
                holder.videoLayout.setVisibility(View.GONE);

            } else {
                holder.videoPlayer.setVideoId(info.squareId);
                holder.videoLayout.setVisibility(View.VISIBLE);
                LinkedHashMap map = new LinkedHashMap<>();
                map.put("高清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());
                map.put("标清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());
                map.put("普清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());


                // The share link is a fixed base and detail path, with squareId appended as the id
                // query value.
                StringBuffer stringBuffer1 = new StringBuffer();
                stringBuffer1.append("http://api.example");
                stringBuffer1.append("/Square/shareDynamDetail?id=");
                stringBuffer1.append(info.squareId);
                map.put("video_share_url", stringBuffer1.toString());
                map.put("video_title", info.getContent());
                map.put("video_play_num", info.getPlayNums());
                map.put("video_duration", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoDuration());
                map.put("video_size", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoSize());

                JZDataSource jzDataSource = new JZDataSource(map);

                // Looping is switched off on the data source before setUp hands it to the player.
                // The thumbnail is then loaded into the player's own thumbImageView.
                jzDataSource.looping = false;
                holder.videoPlayer.setUp(jzDataSource, 1);

                Glide.with(mContext).load(JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoThumbnail()).into(holder.videoPlayer.thumbImageView);
            }

            //内容显示

            initEmoji();//初始化表情
            List<UserModel> userList = new ArrayList<>();
            List<TopicModel> topicList = new ArrayList<>();

            // The rich text is "#topic#", added only when a topic name exists, followed by the
            // content passed through displaySquareStr. topicList carries the topic name and id, so
            // a topic span click reports the right topic.
            StringBuffer topicBuffer = new StringBuffer();

            if (!StringUtils.isEmpty(info.getTopicName())) {
                topicBuffer.append("#");
                topicBuffer.append(info.getTopicName());
                topicBuffer.append("#");//话题

                //添加话题
                topicList.add(new TopicModel(info.getTopicName(), String.valueOf(info.getTopicId())));
            }


            //添加@对象
            if (!StringUtils.isEmpty(info.getAtName())) {
                // The @ names are parsed from JSON into user models. With no names, userList stays
                // empty.
                userList = JsonUtils.getUserList(info.getAtName());
            }
            //添加内容
            topicBuffer.append(GjhyUtils.displaySquareStr(info.getContent()));//内容

            holder.contentView.setAtColor(mContext.getResources().getColor(R.color.at_color));
            holder.contentView.setTopicColor(mContext.getResources().getColor(R.color.topic_color));

            holder.contentView.setNeedNumberShow(false);
            holder.contentView.setNeedUrlShow(false);

            holder.contentView.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
                @Override
                public void onClick(View v, UserModel user) {
                    squareCallBack.onAt(user);
                }
            });
            holder.contentView.setSpanTopicCallBackListener(new SpanTopicCallBack() {
                @Override
                public void onClick(View v, TopicModel topic) {
                    squareCallBack.onTopic(topic);
                }
            });
            // Number and URL display are turned off above, yet any URL or phone span click still
            // goes to onComment, the same action as tapping the text itself.
            holder.contentView.setSpanUrlCallBackListener(new SpanUrlCallBack() {
                @Override
                public void url(View v, String url) {
                    squareCallBack.onComment(info);
                }

                @Override
                public void phone(View v, String phoneNum) {
                    squareCallBack.onComment(info);
                }
            });
            holder.contentView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onComment(info);
                }
            });

            holder.contentView.setRichText(topicBuffer.toString(), userList, topicList);

            //跳转动态详情
            holder.squareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row opens the post through onSquare. Unlike the other
                    // actions, it uses a plain OnClickListener.
                    squareCallBack.onSquare(info);
                }
            });

            holder.nameView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Both the name and the avatar report the same onAvatarClick.
                    squareCallBack.onAvatarClick(info);
                }
            });

            holder.avatarView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onAvatarClick(info);
                }
            });

            holder.kbView.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The K-coin view only shows the tips_dev string as a toast. No callback is
                    // made.
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_dev));
                }
            });

            holder.deleteIcon.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The icon is only visible in the attention cases above that show it, so only
                    // those posts can reach onDeleteSquare.
                    squareCallBack.onDeleteSquare(info);
                }
            });

        }
    }

    /**
     * Returns the live backing list. A caller that changes it must call a notify method for the
     * rows to update.
     */
    public List<SquareInfo> getMlist() {
        return mlist;
    }

    /**
     * Looks up every view once for each inflated row. For the layout_square_empty row, lookups of
     * ids that layout lacks give null, and those fields are never used because type 32 rows are
     * not filled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView timeView;
        private TextView nameView;
        private TextView locationView;

        private Button attentionButton;
        private RichTextView contentView;
        private GridView imageGrid;
        private VideoJzvdStd videoPlayer;
        private TextView kbView;
        private CharSequence kbDefaultText;
        private TextView commentCountView;
        private TextView likeCountView;
        private TextView pictureNumView;
        private RelativeLayout squareLayout;
        private RelativeLayout pictureLayout;
        private RelativeLayout videoLayout;
        private ImageView deleteIcon;

        public ViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
            this.locationView = (TextView) view.findViewById(R.id.tv_location);
            this.attentionButton = (Button) view.findViewById(R.id.btn_attention);

            this.contentView = (RichTextView) view.findViewById(R.id.tv_content);
            this.imageGrid = (GridView) view.findViewById(R.id.gridView);
            this.videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
            this.videoPlayer = (VideoJzvdStd) view.findViewById(R.id.videoPlayer);

            this.kbView = (TextView) view.findViewById(R.id.tv_kb);
            // Stores the layout's initial coin text before any bind changes it. The null check
            // covers a layout without tv_kb.
            this.kbDefaultText = this.kbView != null ? this.kbView.getText() : null;
            this.commentCountView = (TextView) view.findViewById(R.id.tv_comment);
            this.likeCountView = (TextView) view.findViewById(R.id.tv_like);
            this.pictureNumView = (TextView) view.findViewById(R.id.tv_picture_num);
            this.squareLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            this.pictureLayout = (RelativeLayout) view.findViewById(R.id.rl_picture);
            this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Does not notify the adapter. Rows show the new value only when they are bound again.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

}
