/*
 * Shows mixed search results in one RecyclerView, rendering each SquareInfo as a user card, a grid
 * of topics or a full post card depending on its type. getItemViewType maps type 1 and 2 to
 * themselves and every other value to 3. onCreateViewHolder inflates the layout for that number,
 * and onBindViewHolder casts the holder back to the matching class, so the three numbers must stay
 * in step across all three methods. Items build up through addList and are emptied through clean,
 * each followed by a full notifyDataSetChanged. Most taps are forwarded to the
 * ComplexSearchCallBack given at construction; picture taps open PictureBrowseActivity directly
 * and coin taps only show a toast.
 */
package com.peltafen.kaoyan.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.TopicListAdapter;
import com.peltafen.kaoyan.adapter.square.SquareImgAdapter;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.interfacelmp.ComplexSearchCallBack;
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

/**
 * Holds its rows in one list shared by all three view types; the Context is used both to inflate
 * layouts and to start activities, so it must be able to start an activity.
 */
public class ComplexSearchCycAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created eagerly and never replaced, so it is non-null from this class; getMlist hands out
     * this same instance, so outside changes to it need a notify call to show.
     */
    private List<SquareInfo> mlist = new ArrayList<>();
    private Context          mContext;

    /**
     * Receives every forwarded user action; it is not null-checked, so a null callback throws on
     * the first tap rather than at construction.
     */
    private ComplexSearchCallBack squareCallBack;

    public ComplexSearchCycAdapter(Context context, ComplexSearchCallBack callBack) {
        this.mContext = context;
        this.squareCallBack = callBack;
    }

    // Registers the emoji drawables e1..e63 under their "[eN]" text codes
    private void initEmoji() {
        // The two lists are filled in step, so index i of the drawable ids matches index i of the
        // text codes; getIdentifier returns 0 when no drawable of that name exists.
        List<Integer> pictrues = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int i = 1; i < 64; i++) {
            int id = mContext.getResources().getIdentifier("e" + i, "drawable", mContext.getPackageName());
            pictrues.add(id);
            texts.add("[e" + i + "]");
        }

        // Registers the pairs in SmileUtils' shared emoticon table; it runs before setRichText in
        // onBindViewHolder so the codes are known when the post text is parsed.
        SmileUtils.addPatternAll(SmileUtils.getEmoticons(), texts, pictrues);
    }

    /**
     * Appends in the given order and keeps duplicates; a null list throws from the for-each loop
     * before anything is added.
     */
    public void addList(List<SquareInfo> list) {
        for (SquareInfo item : list)
            mlist.add(item);
        notifyDataSetChanged();
    }

    public void clean() {
        mlist.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mlist == null ? 0 : mlist.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: getType() of 1 gives the user card, 2 the topic grid, and 0 or 5 both fall
        // through to the post card, value 3.
        SquareInfo squareInfo = mlist.get(position);
        if (squareInfo.getType() == 1) {
            return 1;
        } else if (squareInfo.getType() == 2) {
            return 2;
        } else {
            return 3;
        }
    }


    public List<SquareInfo> getMlist() {
        return mlist;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SquareInfo squareInfo = mlist.get(position);
        if (getItemViewType(position) == 1) {
            // User rows must carry at least one entry in getUserInfos and it must be a UserInfo;
            // only the first entry is shown.
            UserInfo userInfo = (UserInfo) squareInfo.getUserInfos().get(0);
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.tvName.setText(userInfo.getName());
            if (StringUtils.isEmpty(userInfo.getSign())) {
                userViewHolder.tvSign.setText(mContext.getString(R.string.user_defult_sign));
            } else {
                userViewHolder.tvSign.setText(userInfo.getSign());
            }
            GjhyUtils.setPicture(mContext, userInfo.getAvatarLarge(), userViewHolder.ivIcon);
            // The fans label and the count are joined with no separator, e.g. label text
            // immediately followed by "12".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(mContext.getString(R.string.fans)).append(userInfo.getFansNumber());
            userViewHolder.tvNum.setText(stringBuffer.toString());
            // Listeners are set anew on every bind because holders are recycled; each one captures
            // the userInfo of the current position.
            userViewHolder.relativeLayout.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onUserClick(userInfo);
                }
            });
            // Only status 1 shows the followed style; every other value shows the follow style,
            // and the button is never hidden for user rows.
            if (userInfo.getAttentionStatus() == 1) {
                userViewHolder.btnAttention.setBackgroundResource(R.mipmap.bg_gz_normal);
                userViewHolder.btnAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                userViewHolder.btnAttention.setText(mContext.getString(R.string.followed));
            } else {
                userViewHolder.btnAttention.setBackgroundResource(R.mipmap.bg_gz_check);
                userViewHolder.btnAttention.setTextColor(mContext.getResources().getColor(R.color.color_1));
                userViewHolder.btnAttention.setText(mContext.getString(R.string.attention));
            }
            userViewHolder.btnAttention.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onUserAttention(userInfo);
                }
            });
        } else if (getItemViewType(position) == 2) {
            // A fresh TopicListAdapter is built per bind, so the grid always shows just this row's
            // topics.
            TopicListAdapter topicListAdapter = new TopicListAdapter(mContext);
            topicListAdapter.addList(squareInfo.getTopicInfos());
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            topicViewHolder.gridView.setAdapter(topicListAdapter);
            topicViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    // The clicked item comes from the grid's own adapter and is cast to TopicInfo
                    // for the callback.
                    squareCallBack.onTopicClick((TopicInfo) parent.getItemAtPosition(p));
                }
            });
        } else {
            SquareViewHolder squareViewHolder = (SquareViewHolder) holder;

            squareViewHolder.tvName.setText(squareInfo.getNickName());

            GjhyUtils.setPicture(mContext, squareInfo.getIconUrl(), squareViewHolder.ivAvatar);

            // The location line appears only when a city is present; city and location name are
            // then joined by one space.
            if (StringUtils.isEmpty(squareInfo.getCity())) {
                squareViewHolder.tvLocation.setVisibility(View.GONE);
            } else {
                squareViewHolder.tvLocation.setVisibility(View.VISIBLE);
                StringBuffer locationBuffer = new StringBuffer();
                locationBuffer.append(squareInfo.getCity()).append(" ").append(squareInfo.getLocationName());
                squareViewHolder.tvLocation.setText(locationBuffer.toString());
            }
            squareViewHolder.tvTime.setText(squareInfo.getTimeDes());
            // A positive count shows the number; zero or less shows the string resource label
            // instead.
            if (squareInfo.getLikeNums() > 0) {
                squareViewHolder.tvLike.setText(String.valueOf(squareInfo.getLikeNums()));
            } else {
                squareViewHolder.tvLike.setText(mContext.getString(R.string.tab_msg_like));
            }
            if (squareInfo.getCommentNums() > 0) {
                squareViewHolder.tvComment.setText(String.valueOf(squareInfo.getCommentNums()));
            } else {
                squareViewHolder.tvComment.setText(mContext.getString(R.string.tab_msg_comments));
            }

            if (squareInfo.getKcoins() > 0) {
                squareViewHolder.tvKb.setText(String.valueOf(squareInfo.getKcoins()));
            } else {
                // The tag holds the layout's original text, stored in the SquareViewHolder
                // constructor, so a recycled holder that showed a coin count gets its default text
                // back.
                squareViewHolder.tvKb.setText((CharSequence) squareViewHolder.tvKb.getTag());
            }

            // Three cases: status 1 shows the visible followed style; status 0 shows the follow
            // style but hides the button when the post belongs to the logged-in uid read from
            // preferences (default 0); any other status hides the button.
            if (squareInfo.getAttentionStatus() == 1) {
                squareViewHolder.btnAttention.setBackgroundResource(R.mipmap.bg_gz_normal);
                squareViewHolder.btnAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                squareViewHolder.btnAttention.setText(mContext.getString(R.string.followed));
                squareViewHolder.btnAttention.setVisibility(View.VISIBLE);
            } else if (squareInfo.getAttentionStatus() == 0) {
                int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
                if (uid == squareInfo.getUid()) {
                    squareViewHolder.btnAttention.setVisibility(View.GONE);
                } else {
                    squareViewHolder.btnAttention.setVisibility(View.VISIBLE);
                }
                squareViewHolder.btnAttention.setBackgroundResource(R.mipmap.bg_gz_check);
                squareViewHolder.btnAttention.setTextColor(mContext.getResources().getColor(R.color.color_1));
                squareViewHolder.btnAttention.setText(mContext.getString(R.string.attention));
            } else {
                squareViewHolder.btnAttention.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is hidden, with the same squareInfo
            // captured as the rest of this bind.
            squareViewHolder.btnAttention.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onAttention(squareInfo);
                }
            });

            // Both branches set the icon on the left with 8 px padding, so only the drawable
            // differs between liked and not liked.
            if (squareInfo.getLikeStatus() == 1) {
                Drawable nav_like = mContext.getResources().getDrawable(R.mipmap.icon_like_check);
                squareViewHolder.tvLike.setCompoundDrawablesWithIntrinsicBounds(nav_like, null, null, null);
                squareViewHolder.tvLike.setCompoundDrawablePadding(8);
            } else {
                Drawable nav_like = mContext.getResources().getDrawable(R.mipmap.icon_like_normal);
                squareViewHolder.tvLike.setCompoundDrawablesWithIntrinsicBounds(nav_like, null, null, null);
                squareViewHolder.tvLike.setCompoundDrawablePadding(8);
            }


            squareViewHolder.tvLike.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onLike(squareInfo);
                }
            });


            // With no image JSON the grid, its container and the picture counter are all hidden.
            if (StringUtils.isEmpty(squareInfo.getImgsUrl())) {
                squareViewHolder.gridView.setVisibility(View.GONE);
                squareViewHolder.rlPicture.setVisibility(View.GONE);
                squareViewHolder.tvPictureNum.setVisibility(View.GONE);
            } else {
                squareViewHolder.gridView.setVisibility(View.VISIBLE);
                squareViewHolder.rlPicture.setVisibility(View.VISIBLE);
                ArrayList pictureList = JsonUtils.getSquarePictureList(squareInfo.getImgsUrl());
                SquareImgAdapter squareImgAdapter = new SquareImgAdapter(mContext);
                squareImgAdapter.addList(pictureList);
                // One picture fills a single column of screen width minus 46 px with no spacing.
                // Two or more use two columns spaced 5 dp, each (screen width minus 51 dp) / 2
                // wide, e.g. on a 1080 px screen where dp2px gives 153 px that is (1080 - 153) / 2
                // = 463 px. The counter is shown only above 2 pictures.
                if (pictureList.size() == 1) {
                    squareViewHolder.gridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) - 46);
                    squareViewHolder.gridView.setNumColumns(1);
                    squareViewHolder.gridView.setHorizontalSpacing(0);
                    squareViewHolder.tvPictureNum.setVisibility(View.GONE);
                } else {
                    squareViewHolder.gridView.setHorizontalSpacing(DensityUtils.dp2px(mContext, 5.0F));
                    squareViewHolder.gridView.setColumnWidth((ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 51.0F)) / 2);
                    squareViewHolder.gridView.setNumColumns(2);
                    if (pictureList.size() > 2) {
                        squareViewHolder.tvPictureNum.setVisibility(View.VISIBLE);
                        squareViewHolder.tvPictureNum.setText(String.valueOf(pictureList.size()));
                    } else {
                        squareViewHolder.tvPictureNum.setVisibility(View.GONE);
                    }
                }
                squareViewHolder.gridView.setAdapter(squareImgAdapter);
                // The tap opens the picture browser with the whole picture list and the tapped
                // index, so it can start on that picture.
                squareViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                        intent.putExtra("status", 1);
                        intent.putExtra("list", pictureList);
                        intent.putExtra("position", p);
                        mContext.startActivity(intent);
                    }
                });
            }

            if (StringUtils.isEmpty(squareInfo.getVideosUrl())) {
                squareViewHolder.rlVideo.setVisibility(View.GONE);
            } else {
                // The video id is the post id. The three quality keys all map to the same URL,
                // each value re-parses getVideosUrl through JsonUtils.getVideoInfo, and the share
                // link is built by appending the post id. Looping is turned off before the source
                // is handed to the player.
                squareViewHolder.videoPlayer.setVideoId(squareInfo.squareId);
                squareViewHolder.rlVideo.setVisibility(View.VISIBLE);
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("高清", JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoUrl());
                linkedHashMap.put("标清", JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoUrl());
                linkedHashMap.put("普清", JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoUrl());
                linkedHashMap.put("video_share_url", new StringBuffer().append("http://api.app.example/Square/shareDynamDetail?id=").append(squareInfo.squareId).toString());
                linkedHashMap.put("video_title", squareInfo.getContent());
                linkedHashMap.put("video_play_num", squareInfo.getPlayNums());
                linkedHashMap.put("video_duration", JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoDuration());
                linkedHashMap.put("video_size", JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoSize());
                JZDataSource jzDataSource = new JZDataSource(linkedHashMap);
                jzDataSource.looping = false;
                squareViewHolder.videoPlayer.setUp(jzDataSource, 1);
                // The thumbnail is loaded by Glide into the player's own thumbnail view after
                // setUp.
                Glide.with(mContext).load(JsonUtils.getVideoInfo(squareInfo.getVideosUrl()).getVideoThumbnail()).into(squareViewHolder.videoPlayer.thumbImageView);
            }
            // Runs on every bind of a post row, before the text below is handed to the rich text
            // view.
            initEmoji();
            List<UserModel> atList = new ArrayList<>();
            List<TopicModel> topicList = new ArrayList<>();
            StringBuffer contentBuffer = new StringBuffer();
            // A topic is written into the text as #name# and also recorded as a TopicModel with
            // its id, so the rich text view can style it and route taps to onTopic.
            if (!StringUtils.isEmpty(squareInfo.getTopicName())) {
                contentBuffer.append("#");
                contentBuffer.append(squareInfo.getTopicName());
                contentBuffer.append("#");
                topicList.add(new TopicModel(squareInfo.getTopicName(), String.valueOf(squareInfo.getTopicId())));
            }
            if (!StringUtils.isEmpty(squareInfo.getAtName())) {
                // Mentioned users come from the JSON in getAtName; with none, atList stays empty.
                atList = JsonUtils.getUserList(squareInfo.getAtName());
            }

            contentBuffer.append(GjhyUtils.displaySquareStr(squareInfo.getContent()));
            squareViewHolder.tvContent.setAtColor(mContext.getResources().getColor(R.color.at_color));
            squareViewHolder.tvContent.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
            // Number and URL highlighting are turned off; any url or phone tap that still reaches
            // the callback is treated as a tap on the post and goes to onComment.
            squareViewHolder.tvContent.setNeedNumberShow(false);
            squareViewHolder.tvContent.setNeedUrlShow(false);
            squareViewHolder.tvContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
                @Override
                public void onClick(View v, UserModel userModel) {
                    squareCallBack.onAt(userModel);
                }
            });
            squareViewHolder.tvContent.setSpanTopicCallBackListener(new SpanTopicCallBack() {
                @Override
                public void onClick(View v, TopicModel topicModel) {
                    squareCallBack.onTopic(topicModel);

                }
            });
            squareViewHolder.tvContent.setSpanUrlCallBackListener(new SpanUrlCallBack() {
                @Override
                public void url(View view, String url) {
                    squareCallBack.onComment(squareInfo);
                }

                @Override
                public void phone(View view, String phone) {
                    squareCallBack.onComment(squareInfo);
                }
            });
            squareViewHolder.tvContent.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onComment(squareInfo);
                }
            });
            // Runs last, after colours, flags and span listeners are set, so the rendered spans
            // pick them up.
            squareViewHolder.tvContent.setRichText(contentBuffer.toString(), atList, topicList);

            // The whole card uses a plain OnClickListener, unlike the PerfectClickListener
            // wrappers on the other controls.
            squareViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    squareCallBack.onSquare(squareInfo);
                }
            });
            squareViewHolder.tvName.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onAvatarClick(squareInfo);
                }
            });
            squareViewHolder.ivAvatar.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    squareCallBack.onAvatarClick(squareInfo);
                }
            });
            // The coin counter opens nothing; it only shows the tips_dev toast.
            squareViewHolder.tvKb.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_dev));
                }
            });
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own layout: 1 is the user item, 2 the grid layout, and anything
        // else the post item, matching getItemViewType.
        if (viewType == 1) {
            UserViewHolder userViewHolder = new UserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_list, parent, false));
            return userViewHolder;
        } else if (viewType == 2) {
            TopicViewHolder topicViewHolder = new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_gridview, parent, false));
            return topicViewHolder;
        } else {
            SquareViewHolder squareViewHolder = new SquareViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_square_list, parent, false));
            return squareViewHolder;
        }
    }

    public void setSquareInfo(SquareInfo squareInfo) {
        mlist.clear();
        notifyDataSetChanged();
    }


    /**
     * Caches the views of the post layout once per holder so binds skip repeated findViewById
     * lookups.
     */
    public static class SquareViewHolder extends RecyclerView.ViewHolder {
        TextView        tvName;
        TextView        tvTime;
        CircleImageView ivAvatar;
        TextView        tvLocation;
        Button          btnAttention;
        RichTextView    tvContent;
        GridView        gridView;
        RelativeLayout  rlVideo;
        VideoJzvdStd    videoPlayer;

        TextView tvKb;
        TextView tvComment;
        TextView tvLike;
        TextView tvPictureNum;

        RelativeLayout relativeLayout;
        RelativeLayout rlPicture;

        public SquareViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvLocation = itemView.findViewById(R.id.tv_location);
            btnAttention = itemView.findViewById(R.id.btn_attention);
            tvContent = itemView.findViewById(R.id.tv_content);
            gridView = itemView.findViewById(R.id.gridView);
            rlVideo = itemView.findViewById(R.id.rl_video);
            videoPlayer = itemView.findViewById(R.id.videoPlayer);
            tvKb = itemView.findViewById(R.id.tv_kb);
            // Saves the coin view's initial layout text as its tag so onBindViewHolder can restore
            // it when the count is zero.
            tvKb.setTag(tvKb.getText());
            tvComment = itemView.findViewById(R.id.tv_comment);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvPictureNum = itemView.findViewById(R.id.tv_picture_num);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            rlPicture = itemView.findViewById(R.id.rl_picture);
        }
    }

    /**
     * Holds only the grid that onBindViewHolder fills with a per-row TopicListAdapter.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        MyGridView gridView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
        }
    }


    /**
     * Holds the views of the user layout; the row container and follow button each get their own
     * listener.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView       tvName;
        TextView       tvSign;
        TextView       tvNum;
        CircleImageView ivIcon;
        RelativeLayout relativeLayout;
        Button         btnAttention;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSign = itemView.findViewById(R.id.tv_sign);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            btnAttention = itemView.findViewById(R.id.btn_attention);
        }
    }
}
