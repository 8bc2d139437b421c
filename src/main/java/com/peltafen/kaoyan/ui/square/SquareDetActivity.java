/*
 * Shows one square post in full and lets the user act on it. initView wires up the adapters,
 * toolbar and input box. request() then loads the post with its hot comments, and
 * getCommentListRequest() loads comments ten per page. Both callbacks turn the response into
 * SquareInfo and CommentInfo objects and copy status and count fields into this Activity. Those
 * fields drive the like, collect and follow actions, which redraw their views only after their
 * requests succeed. commentId and replyedUid are set through CommentCallBack and decide whether
 * sending posts a new comment or a reply.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peltafen.dialog.adapter.EmptyAdapter;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.KeyBoardUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.square.SquareCommentCycAdapter;
import com.peltafen.kaoyan.adapter.square.SquareImgAdapter;
import com.peltafen.kaoyan.base.SwipeBackActivity;
import com.peltafen.kaoyan.bean.CommentInfo;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild.PHPCallBack;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.CommentList;
import com.peltafen.kaoyan.common.http.php.bean.DynamDetailInfo;
import com.peltafen.kaoyan.common.http.php.bean.HotcommentList;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetCommentList;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDetailsInfo;
import com.peltafen.kaoyan.common.http.request.CommentRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.CommentCallBack;
import com.peltafen.kaoyan.ui.picture.PictureBrowseActivity;
import com.peltafen.kaoyan.utils.BitmapProviderFactory;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.JsonUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.peltafen.kaoyan.view.VideoJzvdStd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sum.slike.SuperLikeLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wzn.textlib.CommentListTextView;
import com.wzn.textlib.RichTextView;
import com.wzn.textlib.listener.SpanAtUserCallBack;
import com.wzn.textlib.listener.SpanTopicCallBack;
import com.wzn.textlib.listener.SpanUrlCallBack;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;
import com.wzn.videoplaylib.JZDataSource;
import com.wzn.videoplaylib.JzViewOutlineProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Both comment adapters get this Activity as their CommentCallBack, so taps inside comment rows
 * come back to the callback methods at the end. The Weibo share handler reports its results
 * through the WbShareCallback methods.
 */
public class SquareDetActivity extends SwipeBackActivity implements CommentCallBack, WbShareCallback {
    protected static final String    TAG = SquareDetActivity.class.getSimpleName();
    @BindView(R.id.app_bar_layout)
    AppBarLayout                     appBarLayout;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout          collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar                          toolbar;
    @BindView(R.id.iv_report)
    ImageView                        ivReport;
    @BindView(R.id.iv_title_avatar)
    CircleImageView                  ivTitleAvatar;
    @BindView(R.id.toolbar_title)
    TextView                         toolbarTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView                  ivAvatar;
    @BindView(R.id.tv_name)
    TextView                         tvName;
    @BindView(R.id.tv_location)
    TextView                         tvLocation;
    @BindView(R.id.tv_time)
    TextView                         tvTime;
    @BindView(R.id.tv_read_num)
    TextView                         tvReadNum;
    @BindView(R.id.btn_attention)
    Button                           btnAttention;
    @BindView(R.id.tv_content)
    RichTextView                     tvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout               refreshLayout;
    @BindView(R.id.ll_send_comment)
    LinearLayout                     ll_send_comment;
    @BindView(R.id.tv_like)
    TextView                         tvLike;
    @BindView(R.id.tv_share)
    TextView                         tvShare;
    @BindView(R.id.tv_collect)
    TextView                         tvCollect;
    @BindView(R.id.tv_sort)
    TextView                         tvSort;
    @BindView(R.id.et_content)
    EditText                         etContent;
    @BindView(R.id.tv_send)
    TextView                         tvSend;
    @BindView(R.id.tv_all_comment)
    TextView                         tv_all_comment;
    @BindView(R.id.iv_avatar_s)
    CircleImageView                  ivAvatarS;
    @BindView(R.id.rl_hot)
    RelativeLayout                   rlHot;
    @BindView(R.id.recyclerView_hot)
    RecyclerView                     recyclerViewHot;
    @BindView(R.id.recyclerView)
    RecyclerView                     recyclerView;
    @BindView(R.id.rl_picture)
    RelativeLayout                   rlPicture;
    @BindView(R.id.gridView)
    MyGridView                       gridView;
    @BindView(R.id.tv_picture_num)
    TextView                         tvPictureNum;
    @BindView(R.id.rl_video)
    RelativeLayout                   rlVideo;
    @BindView(R.id.videoPlayer)
    VideoJzvdStd                     videoPlayer;
    @BindView(R.id.super_like_layout)
    SuperLikeLayout                  superLikeLayout;
    @BindView(R.id.ll_like)
    LinearLayout                     ll_like;
    @BindView(R.id.tv_kb)
    TextView                         tvKb;
    /**
     * Post id read from the launch intent in initView, or 0 when absent. It is sent with the
     * detail, comment list, collect and new-comment requests, and is also given to the video
     * player.
     */
    private int                      id;
    /**
     * Author uid from the latest detail response. Tapping the avatar or the name opens that
     * profile, passing the uid as a String.
     */
    private int                      uId;
    /**
     * Author nickname; together with iconUrl it fills the collapsed toolbar once request() has
     * succeeded.
     */
    private String                   nickName;
    private int                      topicId, commentNums;
    private int                      likeNums;
    private int                      attentionStatus;
    private int                      likeStatus;
    private int                      collectStatus;
    private int                      collectionNums;
    private int                      squareUid;
    /**
     * 1-based comment page. Load-more increments it. Sorting and a successful send or reply reset
     * it to 1 and clear the list first, so pages are not appended twice.
     */
    private int                      pageNum = 1;
    /**
     * Sort value sent with the comment request. It starts at 2 and the sort button flips it
     * between 2 and 1. getCommentListRequest shows the 降序 label with icon_des when it is 1, and
     * the 升序 label with icon_asc otherwise.
     */
    private int                      sort    = 2;
    /**
     * Target of the next send. At 0 the text is posted as a new comment on the post; any other
     * value sends it as a reply to that comment. onReply and onCommentItemClick set it, and it
     * returns to 0 after a successful send or reply.
     */
    private int                      commentId;
    /**
     * User the next reply is addressed to; it is set and cleared together with commentId.
     */
    private int                      replyedUid;
    /**
     * Filled from the detail response's share block. The share button opens the dialog only when
     * both this and shareTitle are non-empty, so before the detail loads it shows the failure tip
     * instead.
     */
    private String                   shareUrl;
    private String                   shareTitle;
    private String                   topicName, atName, squareContent;
    private WbShareHandler           shareHandler;
    /**
     * Wraps commentAdapter and is what recyclerView actually displays. notifyAdapter is called
     * after each change to the comment list so the empty-data view can show when nothing is
     * loaded.
     */
    EmptyAdapter                     emptyAdapter;
    SquareCommentCycAdapter          commentAdapter;
    private String                   iconUrl;
    // 热门评论
    SquareCommentCycAdapter          hotCommentAdapter;
    /**
     * Result listener passed to the Tencent SDK from onActivityResult. It shows toasts through the
     * application context, so as a static field it holds no reference to an Activity.
     */
    static IUiListener               shareListener           = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_success));
        }

        @Override
        public void onError(UiError e) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_failure));
        }

        @Override
        public void onCancel() {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_cancel));
        }
    };
    HashMap<Integer, Long>           timestampMap            = new LinkedHashMap<>();
    long                             intervalMillis          = 1000L;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        id = getIntent().getIntExtra("id", 0);
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(this));
        // The Weibo share handler is registered once here and later passed into ShareDialog;
        // onNewIntent forwards share results back to it.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        // initAdapter must create the adapters before request() and getCommentListRequest() start,
        // because their callbacks fill those adapters. With no network neither request is made,
        // and the page stays empty apart from the toast.
        initAdapter();
        disableBack();
        initToolbar();
        initEditText();
        if (NetUtils.isConnected(mContext)) {
            request();
            getCommentListRequest();
        } else {
            MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
        }
        // Rounds the player's corners through an outline provider with radius 10 plus clipping.
        // The video source is set later in initText, once the detail response names a video.
        videoPlayer.setOutlineProvider(new JzViewOutlineProvider(10));
        videoPlayer.setClipToOutline(true);
        videoPlayer.onStatePlaying();
        videoPlayer.setVideoId(id);
        videoPlayer.setVideoListener(new VideoJzvdStd.VideoStatusListener() {
            @Override
            public void onStateNormal() {
                Gjlog.d(TAG, "VideoStatusListener onStateNormal...");
            }

            @Override
            public void onStatePlaying() {
                Gjlog.d(TAG, "VideoStatusListener onStatePlaying...");
            }

            @Override
            public void onStatePreparing() {
                Gjlog.d(TAG, "VideoStatusListener onStatePreparing...");
            }
        });
        // Starts watching window layout passes so the like bar can hide while the soft keyboard is
        // open.
        setEt();
    }

    /**
     * Called on every global layout pass from setEt. It hides ll_like while the keyboard is judged
     * visible and shows it again otherwise.
     */
    private void onSoftKeyBoardVisible(boolean boo, final int height) {
        if (boo) {
            ll_like.setVisibility(View.GONE);
        } else {
            ll_like.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keyboard visibility is inferred from window geometry, not asked of the input method. Each
     * layout pass compares the visible display frame with the decor view's height.
     */
    private void setEt() {
        //下面的一段代码是监听软键盘是否已经完全展开的所用到的方法
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                //可视区域的高度
                int displayHight = r.bottom - r.top;
                //获取屏幕的高度
                int height = decorView.getHeight();

                // The status bar height is read by reflection from the platform's internal
                // dimension resources. If that lookup throws, the height stays 0; this changes
                // only the logged keyboard height, not the visibility test.
                int statusHeight = 0;
                //获取状态栏高度
                try {
                    @SuppressLint ("PrivateApi") Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object object = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(object).toString());
                    statusHeight = mContext.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //计算键盘的高度
                int keyboardHeight = height - displayHight - statusHeight;
                // The keyboard counts as visible when less than 80% of the decor height is
                // visible. Example: decor height 2000 and visible frame 1200 give 0.6, so visible
                // is true, and with a 60 px status bar keyboardHeight is 2000 - 1200 - 60 = 740. A
                // visible frame of 1900 gives 0.95, so visible is false.
                boolean visible = ((double) displayHight / height < 0.8);
                Gjlog.d(TAG, "keyboardHeight = " + keyboardHeight + "height = " + height + " displayHight = " + displayHight + " statusBarHeight = " + statusHeight);
                onSoftKeyBoardVisible(visible, keyboardHeight);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 与 QQ 空间分享的回调
        if (requestCode == 10103 || requestCode == 10104) {
            // Only the two request codes above are handed to the Tencent SDK, which passes the
            // result on to shareListener. All other results go only to the superclass.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    private void disableBack() {
    }

    @SuppressLint ("WrongConstant")
    private void initAdapter() {
        // 评论列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new SquareCommentCycAdapter(mContext, this);
        emptyAdapter = new EmptyAdapter(commentAdapter, mContext);
        emptyAdapter.setContent(mContext.getString(R.string.view_empty_data));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(emptyAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh is turned off, so only the load-more footer is active. The refresh
        // listener below resets pageNum but sends no request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                pageNum = 1;
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed after 500 ms whatever the request does.
                // getCommentListRequest marks no-more-data later if the page comes back short.
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // Moves on to the next page; getCommentListRequest appends its comments to the
                    // ones already shown.
                    pageNum++;
                    getCommentListRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
            }
        });
        // 热门评论
        recyclerViewHot.setLayoutManager(new LinearLayoutManager(this));
        // Hot comments use the same adapter type and the same callback, so likes and replies from
        // either list reach the same handlers.
        hotCommentAdapter = new SquareCommentCycAdapter(mContext, this);
        recyclerViewHot.setAdapter(hotCommentAdapter);
    }

    private void initEditText() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (!StringUtils.isEmpty(s.toString())) {
                    ivAvatarS.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    ivAvatarS.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Renders a SquareInfo built in request() into the header: author, counts, follow button, like
     * and collect states, image grid or video, and the rich-text body. It runs again after each
     * successful send or reply, because those call request() again; most branches therefore set
     * visibility in both directions.
     */
    private void initText(SquareInfo info) {
        tvName.setText(info.getNickName());
        tvReadNum.setText(info.getReadNums() + "阅读");
        GjhyUtils.setPicture(mContext, info.getIconUrl(), ivAvatar);
        // The small avatar beside the input is the logged-in user's stored large avatar, not the
        // author's.
        GjhyUtils.setPicture(mContext, GjhySpUtils.getString(R.string.sp_avatar_large, null), ivAvatarS);
        // Location is shown as the city, a space, then the location name. The whole line is hidden
        // when the city is empty, even if a location name exists.
        if (!StringUtils.isEmpty(info.getCity())) {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(new StringBuffer().append(info.getCity()).append(" ").append(info.getLocationName()).toString());
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        tvTime.setText(new StringBuffer().append(info.getSendTime()).append(" 发布").toString());
        // A count is appended after a middle dot only when it is positive; zero shows the bare
        // label. Comments and collections below follow the same rule.
        if (info.getLikeNums() > 0) {
            tvLike.setText("点赞·" + String.valueOf(info.getLikeNums()));
        } else {
            tvLike.setText("点赞");
        }
        if (info.getCommentNums() > 0) {
            tv_all_comment.setText("全部评论·" + info.getCommentNums());
        } else {
            tv_all_comment.setText("全部评论");
        }
        // The Kcoins text is written only when the value is positive; otherwise the text from the
        // layout stays.
        if (info.getKcoins() > 0) {
            tvKb.setText(String.valueOf(info.getKcoins()));
        }
        // The follow button is hidden when the stored nickname equals the author's nickname, so
        // one's own post is recognised here by name. The report icon in request() compares uids
        // instead.
        if (GjhySpUtils.getString(R.string.sp_nick_name, "").equals(info.getNickName())) {
            btnAttention.setVisibility(View.GONE);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            // attentionStatus 1 gives the followed style with white text; any other value shows
            // the follow prompt style.
            if (info.getAttentionStatus() == 1) {
                btnAttention.setBackgroundResource(R.mipmap.bg_gz_normal);
                btnAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                btnAttention.setText(mContext.getString(R.string.followed));
            } else {
                btnAttention.setBackgroundResource(R.mipmap.bg_gz_check);
                btnAttention.setTextColor(mContext.getResources().getColor(R.color.color_1));
                btnAttention.setText(mContext.getString(R.string.attention));
            }
        }
        Drawable drawable;
        if (info.getLikeStatus() == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_check);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_w);
        }
        tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvLike.setCompoundDrawablePadding(8);
        if (info.getCollectStatus() == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect_g);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect_w);
        }
        tvCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvCollect.setCompoundDrawablePadding(8);
        if (info.getCollectionNums() > 0) {
            tvCollect.setText("收藏·" + info.getCollectionNums());
        } else {
            tvCollect.setText("收藏");
        }
        ViewCompat.setNestedScrollingEnabled(gridView, true);
        final ArrayList imageList;
        // imgsUrl holds JSON that JsonUtils parses into the picture list. When it is empty, the
        // whole picture area and the count badge are hidden.
        if (StringUtils.isEmpty(info.getImgsUrl())) {
            gridView.setVisibility(View.GONE);
            rlPicture.setVisibility(View.GONE);
            tvPictureNum.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            rlPicture.setVisibility(View.VISIBLE);
            imageList = JsonUtils.getSquarePictureList(info.getImgsUrl());
            SquareImgAdapter adapter = new SquareImgAdapter(mContext);
            adapter.addList(imageList);
            // Layout depends on the image count. A single image gets one column of screen width
            // minus 46 px, with no spacing. Otherwise two columns share the width: on a 1080 px
            // screen at density 3, 51 dp is 153 px, so each column is (1080 - 153) / 2 = 463 px
            // with 15 px spacing. The count badge appears only for three or more images.
            if (imageList.size() == 1) {
                gridView.setColumnWidth(ScreenUtils.getScreenWidth(this.mContext) - 46);
                gridView.setNumColumns(1);
                gridView.setHorizontalSpacing(0);
                tvPictureNum.setVisibility(View.GONE);
            } else {
                gridView.setHorizontalSpacing(DensityUtils.dp2px(mContext, 5));
                gridView.setColumnWidth((ScreenUtils.getScreenWidth(this.mContext) - DensityUtils.dp2px(mContext, 51)) / 2);
                gridView.setNumColumns(2);
                if (imageList.size() > 2) {
                    tvPictureNum.setVisibility(View.VISIBLE);
                    tvPictureNum.setText(String.valueOf(imageList.size()));
                } else {
                    tvPictureNum.setVisibility(View.GONE);
                }
            }
            gridView.setAdapter(adapter);
            // Tapping a cell opens the picture browser with the full list and the tapped position,
            // so the browser can page through every image of the post.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, PictureBrowseActivity.class);
                    intent.putExtra("status", 1);
                    intent.putExtra("list", imageList);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }
        // videosUrl is parsed again by JsonUtils.getVideoInfo for each value read. The player's
        // source map gets the same video URL under three quality keys, plus the share link, title,
        // play count, duration and size.
        if (StringUtils.isEmpty(info.getVideosUrl())) {
            rlVideo.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
        } else {
            videoPlayer.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.VISIBLE);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("高清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());
            map.put("标清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());
            map.put("普清", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoUrl());
            map.put("video_share_url",
                    new StringBuffer().append("http://api.app-host.example/Square/shareDynamDetail?id=").append(info.getSquareId()).toString());
            map.put("video_title", info.getContent());
            map.put("video_play_num", info.getPlayNums());
            map.put("video_duration", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoDuration());
            map.put("video_size", JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoSize());
            // Looping is turned off before setUp. The thumbnail is loaded separately with Glide
            // into the player's own thumbnail view.
            JZDataSource jzDataSource = new JZDataSource(map);
            jzDataSource.looping = false;
            videoPlayer.setUp(jzDataSource, 1);
            Glide.with(this.mContext).load(JsonUtils.getVideoInfo(info.getVideosUrl()).getVideoThumbnail()).into(videoPlayer.thumbImageView);
        }
        // The body text is an optional #topic# prefix followed by the content as formatted by
        // displaySquareStr. Topic and mentioned users are passed as models so RichTextView can
        // make them tappable. Example: topic A with id 7 and content B give the text #A#B and one
        // TopicModel (A, "7").
        List<UserModel> userList = new ArrayList<>();
        List<TopicModel> topicList = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(info.getTopicName())) {
            buffer.append("#").append(info.getTopicName()).append("#");
            topicList.add(new TopicModel(info.getTopicName(), String.valueOf(info.getTopicId())));
        }
        if (!StringUtils.isEmpty(info.getAtName())) {
            // atName is JSON parsed into the mentioned users; when it is empty the user list stays
            // empty.
            userList = JsonUtils.getUserList(info.getAtName());
        }
        buffer.append(GjhyUtils.displaySquareStr(info.getContent()));
        tvContent.setAtColor(mContext.getResources().getColor(R.color.at_color));
        tvContent.setTopicColor(mContext.getResources().getColor(R.color.topic_color));
        tvContent.setNeedNumberShow(false);
        tvContent.setNeedUrlShow(false);
        // A tapped mention opens that user's profile, and a tapped topic opens the topic page with
        // its id. Number and URL highlighting are switched off above.
        tvContent.setSpanAtUserCallBackListener(new SpanAtUserCallBack() {
            @Override
            public void onClick(View widget, UserModel userInfo) {
                Intent intent = new Intent(mContext, PersonalDetActivity.class);
                intent.putExtra("id", userInfo.getUser_id());
                mContext.startActivity(intent);
            }
        });
        tvContent.setSpanTopicCallBackListener(new SpanTopicCallBack() {
            @Override
            public void onClick(View widget, TopicModel topicModel) {
                Intent intent = new Intent(mContext, TopicDetActivity.class);
                intent.putExtra("id", topicModel.getTopicId());
                mContext.startActivity(intent);
            }
        });
        tvContent.setSpanUrlCallBackListener(new SpanUrlCallBack() {
            @Override
            public void url(View view, String url) {

            }

            @Override
            public void phone(View view, String phoneNum) {

            }
        });
        tvContent.setRichText(buffer.toString(), userList, topicList);
    }

    /**
     * The collapsing layout's own title is kept empty in both states. The toolbar's custom title
     * view shows either the page title or, once collapsed, the author's name and avatar.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        collapsingToolbarLayout.setExpandedTitleColor(mContext.getResources().getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Gjlog.d(TAG, "Math.abs(verticalOffset) = " + Math.abs(verticalOffset) + " " + appBarLayout.getTotalScrollRange() + " " + verticalOffset);
                // The offset is negative while collapsing, so its absolute value is compared with
                // 215 pixels. Example: an offset of -300 passes and shows the author's nickname
                // and avatar; -100 restores the page title and hides the avatar. nickName and
                // iconUrl are null until request() succeeds.
                if (Math.abs(verticalOffset) >= 215) {
                    toolbar.setBackgroundColor(mContext.getResources().getColor(R.color.head_color));
                    toolbar.setTitle("");
                    toolbarTitle.setText(nickName);
                    GjhyUtils.setPicture(mContext, iconUrl, ivTitleAvatar);
                    ivTitleAvatar.setVisibility(View.VISIBLE);
                    collapsingToolbarLayout.setTitle("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setTitle("");
                    ivTitleAvatar.setVisibility(View.GONE);
                    toolbarTitle.setText(mContext.getString(R.string.tab_square_det));
                    toolbar.setBackgroundColor(mContext.getResources().getColor(R.color.head_color));
                }
            }
        });
    }

    /**
     * Loads the post detail with its hot comments. The callback fills the hot list, copies the
     * post's state into the fields read by the action handlers, and then renders the header
     * through initText.
     */
    private void request() {
        CommentRequest.getSquareDetail(id, new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                SquareGetDetailsInfo info = (SquareGetDetailsInfo) t;
                // Each hot comment becomes a CommentInfo with its replies as child CommentInfo
                // objects. In a reply, the replier goes into uid and the replied-to user into
                // replyUid.
                List<CommentInfo> hotCommentInfoList = new ArrayList<>();
                if (info.data.hotcomment != null) {
                    for (int i = 0; i < info.data.hotcomment.length; i++) {
                        HotcommentList hotComment = info.data.hotcomment[i];
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setNickName(hotComment.nickname);
                        commentInfo.setCommentContent(hotComment.comment_ct);
                        commentInfo.setCommentNum(hotComment.replytotals);
                        commentInfo.setAddTime(hotComment.publish_time);
                        commentInfo.setTimeDescrip(hotComment.timedescrip);
                        commentInfo.setLikeNums(hotComment.thumbedtotal);
                        commentInfo.setLikeStatus(hotComment.thumb_status);
                        commentInfo.setIcon(hotComment.icon);
                        commentInfo.setCommentId(hotComment.commentid);
                        commentInfo.setUid(hotComment.uid);
                        List<CommentInfo> infoList = new ArrayList<>();
                        if (hotComment.replys != null) {
                            for (int j = 0; j < hotComment.replys.length; j++) {
                                CommentInfo cInfo = new CommentInfo();
                                cInfo.setNickName(hotComment.replys[j].replyname);
                                cInfo.setUid(hotComment.replys[j].reply_uid);
                                cInfo.setReplyNickName(hotComment.replys[j].replyedname);
                                cInfo.setReplyUid(hotComment.replys[j].replyed_uid);
                                cInfo.setCommentId(hotComment.replys[j].comment_id);
                                cInfo.setId(hotComment.replys[j].replyid);
                                cInfo.setCommentContent(hotComment.replys[j].reply_ct);
                                infoList.add(cInfo);
                            }
                        }
                        commentInfo.setCommentInfos(infoList);
                        hotCommentInfoList.add(commentInfo);
                    }
                    // The hot list is cleared before it is filled, so calling request() again
                    // after a send replaces it instead of duplicating it. When the response has no
                    // hot comments, the adapter keeps its earlier items, but the hot section is
                    // hidden because the new list is empty.
                    hotCommentAdapter.clean();
                    hotCommentAdapter.addList(hotCommentInfoList);
                }
                if (hotCommentInfoList.size() == 0) {
                    rlHot.setVisibility(View.GONE);
                } else {
                    rlHot.setVisibility(View.VISIBLE);
                }
                DynamDetailInfo dynamDetailInfo = info.data.dynamInfo;
                SquareInfo squareInfo = new SquareInfo();
                // uId and squareUid both hold the author's uid; uId feeds the profile link and
                // squareUid the follow request.
                uId = dynamDetailInfo.uid;
                squareInfo.setSquareId(dynamDetailInfo.id);
                squareInfo.setUid(dynamDetailInfo.uid);
                nickName = dynamDetailInfo.nickname;
                squareInfo.setNickName(dynamDetailInfo.nickname);
                squareInfo.setCity(dynamDetailInfo.city);
                squareInfo.setAtName(dynamDetailInfo.mentioned);
                squareInfo.setCommentNums(dynamDetailInfo.comment_nums);
                squareInfo.setIconUrl(dynamDetailInfo.icon);
                squareInfo.setImgsUrl(dynamDetailInfo.img);
                squareInfo.setLikeNums(dynamDetailInfo.thumbs_nums);
                squareInfo.setLocationName(dynamDetailInfo.position);
                squareInfo.setSendTime(dynamDetailInfo.publish_time);
                squareInfo.setTopicId(dynamDetailInfo.topic_id);
                squareInfo.setTopicName(dynamDetailInfo.topicname);
                squareInfo.setKcoins(dynamDetailInfo.kcoins);
                squareInfo.setAttentionStatus(dynamDetailInfo.follow_status);
                squareInfo.setLikeStatus(dynamDetailInfo.thumb_status);
                squareInfo.setVideosUrl(dynamDetailInfo.video);
                squareInfo.setContent(dynamDetailInfo.content);
                squareInfo.setCollectStatus(dynamDetailInfo.store_status);
                squareInfo.setCollectionNums(dynamDetailInfo.store_nums);
                squareInfo.setReadNums(dynamDetailInfo.read_nums);
                squareInfo.setPlayNums(dynamDetailInfo.play_nums);
                // These fields are the local state that the like, collect and follow handlers
                // read, and then change when their requests succeed.
                collectionNums = dynamDetailInfo.store_nums;
                attentionStatus = dynamDetailInfo.follow_status;
                likeStatus = dynamDetailInfo.thumb_status;
                collectStatus = dynamDetailInfo.store_status;
                squareUid = dynamDetailInfo.uid;
                likeNums = dynamDetailInfo.thumbs_nums;
                // The share link and title come from the response's sharehelp block; together they
                // decide whether the share dialog can open.
                shareUrl = info.data.sharehelp.shareurl;
                shareTitle = info.data.sharehelp.title;
                topicName = dynamDetailInfo.topicname;
                atName = dynamDetailInfo.mentioned;
                // topicName, atName, squareContent and topicId are kept here for
                // startReportActivity.
                squareContent = GjhyUtils.displaySquareStr(dynamDetailInfo.content);
                topicId = dynamDetailInfo.topic_id;
                iconUrl = dynamDetailInfo.icon;
                initText(squareInfo);
                // The report icon is hidden when the logged-in uid from shared preferences matches
                // the author's uid. When no uid is stored, the default 0 is compared.
                if (GjhySpUtils.getInt(R.string.sp_login_uid, 0) == dynamDetailInfo.uid) {
                    ivReport.setVisibility(View.GONE);
                } else {
                    ivReport.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Updates the sort label first, then requests page pageNum of ten comments in the current sort
     * order and appends the result to commentAdapter.
     */
    private void getCommentListRequest() {
        Drawable drawable;
        if (sort == 1) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_des);
            tvSort.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvSort.setCompoundDrawablePadding(8);
            tvSort.setText("降序");
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_asc);
            tvSort.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvSort.setCompoundDrawablePadding(8);
            tvSort.setText("升序");
        }
        CommentRequest.getSquareCommentList(id, sort, pageNum, 10, new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                // Each comment and its replies are mapped into CommentInfo exactly as the hot
                // comments are in request().
                SquareGetCommentList getCommentList = (SquareGetCommentList) t;
                List<CommentInfo> commentInfoList = new ArrayList<>();
                if (getCommentList.data != null) {
                    for (int i = 0; i < getCommentList.data.length; i++) {
                        CommentList commentList = getCommentList.data[i];
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setNickName(commentList.nickname);
                        commentInfo.setCommentContent(commentList.comment_ct);
                        commentInfo.setCommentNum(commentList.replytotals);
                        commentInfo.setAddTime(commentList.publish_time);
                        commentInfo.setTimeDescrip(commentList.timedescrip);
                        commentInfo.setLikeNums(commentList.thumbedtotal);
                        commentInfo.setLikeStatus(commentList.thumb_status);
                        commentInfo.setIcon(commentList.icon);
                        commentInfo.setCommentId(commentList.commentid);
                        commentInfo.setUid(commentList.uid);
                        List<CommentInfo> infoList = new ArrayList<>();
                        if (commentList.replys != null) {
                            for (int j = 0; j < commentList.replys.length; j++) {
                                CommentInfo cInfo = new CommentInfo();
                                cInfo.setNickName(commentList.replys[j].replyname);
                                cInfo.setUid(commentList.replys[j].reply_uid);
                                cInfo.setReplyNickName(commentList.replys[j].replyedname);
                                cInfo.setReplyUid(commentList.replys[j].replyed_uid);
                                cInfo.setCommentId(commentList.replys[j].comment_id);
                                cInfo.setId(commentList.replys[j].replyid);
                                cInfo.setCommentContent(commentList.replys[j].reply_ct);
                                infoList.add(cInfo);
                            }
                        }
                        commentInfo.setCommentInfos(infoList);
                        commentInfoList.add(commentInfo);
                    }
                    // A page shorter than the page size of 10 ends paging. For example, a third
                    // page with 4 comments calls finishLoadMoreWithNoMoreData, while a full page
                    // of 10 enables load-more again. An empty page also counts as short.
                    if (commentInfoList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    // Results are always appended. Callers that start over clear commentAdapter
                    // and reset pageNum before calling.
                    commentAdapter.addList(commentInfoList);
                    if (emptyAdapter != null) {
                        emptyAdapter.notifyAdapter();
                    }
                }
                // When data is null or empty, nothing is appended and the wrapper is still
                // refreshed so it can show its empty view.
                if (commentInfoList.size() == 0) {
                    if (emptyAdapter != null) {
                        emptyAdapter.notifyAdapter();
                    }
                }
            }
        });
    }

    /**
     * Type 1 likes the post itself: commentId is then the post id, and the stored likeStatus is
     * checked. Any other type likes a comment and checks the status the caller passed. An item
     * already liked gets only a tip and no request, so this never unlikes.
     */
    private void likeRequest(final int commentId, final int type, final int status) {
        if (type == 1) {
            if (likeStatus == 1) {
                MyToast.showShort(mContext, mContext.getString(R.string.tips_user_has_like));
                return;
            }
        } else {
            if (status == 1) {
                MyToast.showShort(mContext, mContext.getString(R.string.tips_user_has_like));
                return;
            }
        }
        // Sends the logged-in uid, the target id and the type; the views change only in the
        // success callback.
        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), commentId, type, new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                MyToast.showShort(mContext, mContext.getString(R.string.tips_user_like_success));
                // For the post, it marks the post liked, switches to the liked icon and raises the
                // counter by one; for example 12 becomes 点赞·13.
                if (type == 1) {
                    likeStatus = 1;
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_like_g);
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvLike.setCompoundDrawablePadding(8);
                    likeNums = likeNums + 1;
                    tvLike.setText("点赞·" + likeNums);
                } else {
                    // A comment can appear in both the hot list and the main list, so both
                    // adapters are scanned for the matching commentId. Every copy is marked liked
                    // and its count raised. Example: comment 42 with 3 likes in both lists shows 4
                    // in both.
                    for (int i = 0; i < hotCommentAdapter.getItemCount(); i++) {
                        if (commentId == hotCommentAdapter.getMlist().get(i).getCommentId()) {
                            hotCommentAdapter.getMlist().get(i).setLikeStatus(1);
                            int likeNum = hotCommentAdapter.getMlist().get(i).getLikeNums();
                            likeNum++;
                            hotCommentAdapter.getMlist().get(i).setLikeNums(likeNum);
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                        }
                    }
                    hotCommentAdapter.notifyDataSetChanged();
                    for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                        if (commentId == commentAdapter.getMlist().get(i).getCommentId()) {
                            int likeNum = commentAdapter.getMlist().get(i).getLikeNums();
                            likeNum++;
                            commentAdapter.getMlist().get(i).setLikeNums(likeNum);
                            commentAdapter.getMlist().get(i).setLikeStatus(1);
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                        }
                    }
                    commentAdapter.notifyDataSetChanged();
                    if (emptyAdapter != null) {
                        emptyAdapter.notifyAdapter();
                    }
                }
            }
        });
    }

    /**
     * The request always sends 1. On success, the local collectStatus decides which way the state
     * moves: 1 becomes 0 and the count drops, anything else becomes 1 and the count rises.
     * Example: a collected post with 1 collection becomes uncollected, and the label falls back to
     * 收藏.
     */
    private void collectRequset() {
        SquareRequest.userSqaStores(GjhySpUtils.getInt(R.string.sp_login_uid, 0), id, 1, new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                Drawable drawable;
                if (collectStatus == 1) {
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_user_cancel_store_success));
                    collectStatus = 0;
                    collectionNums--;
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect_w);
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_user_store_success));
                    collectStatus = 1;
                    collectionNums++;
                    drawable = mContext.getResources().getDrawable(R.mipmap.icon_collect_g);
                }
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvCollect.setCompoundDrawablePadding(8);
                if (collectionNums > 0) {
                    tvCollect.setText("收藏·" + collectionNums);
                } else {
                    tvCollect.setText("收藏");
                }
            }
        });
    }

    /**
     * Posts a new top-level comment on this post. The text goes through getRealText and then
     * sendSquareStr before it is sent.
     */
    private void sendCommentRequest(String commentContent) {
        CommentRequest.sqaComment(GjhySpUtils.getInt(R.string.sp_login_uid, 0), id, GjhyUtils.sendSquareStr(GjhyUtils.getRealText(commentContent)), 1, 1,
                new PHPCallBack() {
                    @Override
                    public void onFailure(final int code, final String msg) {
                        MyToast.showToast(mContext, msg);
                    }

                    @Override
                    public <T> void onSuccess(final T t) {
                        BasePhpBean sendCommentMessage = (BasePhpBean) t;
                        MyToast.showToast(mContext, sendCommentMessage.msg);
                        // On success the input, hint and reply target are reset, the comment list
                        // is cleared and paging restarts. Both the detail and the first comment
                        // page are then reloaded, so counts and hot comments match the server.
                        etContent.setText("");
                        etContent.setHint(mContext.getString(R.string.hint_comment));
                        commentId = 0;
                        replyedUid = 0;
                        commentAdapter.clean();
                        pageNum = 1;
                        KeyBoardUtils.closeMethodWindow(mContext);
                        request();
                        getCommentListRequest();
                    }
                });
    }

    /**
     * Posts a reply into comment commentId, addressed to replyedUid, with the same text conversion
     * as a comment. On success it resets the same state as sendCommentRequest and reloads both the
     * detail and the comments.
     */
    private void sendReplyRequest(String commentContent) {
        int loginUid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        CommentRequest.sqaReply(commentId, loginUid, replyedUid, GjhyUtils.sendSquareStr(GjhyUtils.getRealText(commentContent)), new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                BasePhpBean sendReplyMesage = (BasePhpBean) t;

                MyToast.showToast(mContext, sendReplyMesage.msg);

                etContent.setText("");
                etContent.setHint(mContext.getString(R.string.hint_comment));
                pageNum = 1;
                commentId = 0;
                replyedUid = 0;
                commentAdapter.clean();
                KeyBoardUtils.closeMethodWindow(mContext);
                KeyBoardUtils.closeKeybord(etContent, mContext);
                request();
                getCommentListRequest();
            }
        });
    }

    // 0 关注 1 取消关注
    private void attentionRequest() {
        // The follow request carries no wanted state. After success, the local attentionStatus
        // decides how the button is restyled: 1 flips to 0, and any other value flips to 1.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), squareUid, new PHPCallBack() {
            @Override
            public void onFailure(final int code, final String msg) {

                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(final T t) {
                if (attentionStatus == 1) {
                    attentionStatus = 0;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                    btnAttention.setBackgroundResource(R.mipmap.bg_gz_check);
                    btnAttention.setTextColor(mContext.getResources().getColor(R.color.color_1));
                    btnAttention.setText(mContext.getString(R.string.attention));
                } else {
                    attentionStatus = 1;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                    btnAttention.setBackgroundResource(R.mipmap.bg_gz_normal);
                    btnAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                    btnAttention.setText(mContext.getString(R.string.followed));
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_square_det;
    }

    @OnClick ({R.id.tv_share, R.id.tv_send, R.id.tv_like, R.id.tv_sort, R.id.btn_attention, R.id.tv_collect, R.id.iv_report, R.id.iv_avatar,
            R.id.tv_name, R.id.tv_kb})
    public void onViewClicked(final View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_share:
                Gjlog.d(TAG, "shareTitle = " + shareTitle + " " + "shareUrl = " + shareUrl);
                // The share text is the rendered body; when it is longer than 30 characters only
                // the first 29 are kept, so a 45-character body yields 29 characters.
                String content = tvContent.getText().toString();
                if (content.length() > 30) {
                    content = content.substring(0, 29);
                }
                String shareContent = mContext.getString(R.string.share_square_content);
                if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareUrl)) {
                    // The dialog gets this Activity and the Weibo handler so share results can
                    // come back here. It is pinned to the bottom of the screen at full screen
                    // width.
                    final ShareDialog dialog = new ShareDialog(mContext, SquareDetActivity.this, shareHandler, 2, content,shareContent,"http://www.app-host.example", shareUrl);
                    dialog.getWindow().setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                    dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //添加动画
                    DisplayMetrics dm = new DisplayMetrics(); //获取屏幕大小
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.y = 0; //设置Dialog距离底部的距离
                    lp.width = dm.widthPixels; //设置dialog宽度为屏幕的宽度
                    dialog.getWindow().setAttributes(lp);
                    dialog.show();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_share_failure));
                }
                break;
            case R.id.tv_send:
                // Empty input is rejected before the network check; after that, commentId chooses
                // between a comment and a reply.
                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_content_no));
                    return;
                }
                if (NetUtils.isConnected(mContext)) {
                    if (commentId == 0) {
                        sendCommentRequest(etContent.getText().toString());
                    } else {
                        sendReplyRequest(etContent.getText().toString());
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.tv_like:
                if (NetUtils.isConnected(mContext)) {
                    // Likes the post by passing its id with type 1. The status argument plays no
                    // part for this type, because likeRequest checks the stored likeStatus.
                    likeRequest(id, 1, 0);
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.tv_sort:
                if (NetUtils.isConnected(mContext)) {
                    // Changing the sort clears the list and restarts at page 1 before fetching, so
                    // items in the old order are not mixed with the new ones.
                    pageNum = 1;
                    commentAdapter.clean();
                    if (sort == 2) {
                        sort = 1;
                    } else {
                        sort = 2;
                    }
                    getCommentListRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.btn_attention:
                if (NetUtils.isConnected(mContext)) {
                    attentionRequest();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.tv_collect:
                if (NetUtils.isConnected(mContext)) {
                    collectRequset();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                break;
            case R.id.iv_report:
                reportWindow();
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                // Opens the author's profile, passing the uid as a String, the same form the
                // comment callbacks use.
                intent = new Intent(mContext, PersonalDetActivity.class);
                intent.putExtra("id", String.valueOf(uId));
                mContext.startActivity(intent);
                break;
            case R.id.tv_kb:
                MyToast.showShort(mContext, mContext.getString(R.string.tips_dev));
                break;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Weibo share results arrive here as a new intent. The error code is read only for the
        // log; doResultIntent then calls onWbShareSuccess, onWbShareCancel or onWbShareFail on
        // this Activity.
        int errorCode = intent.getExtras().getInt("_weibo_resp_errcode");
        Log.d(TAG, "onNewIntent resultCode = " + errorCode + " " + intent.getExtras().toString());
        shareHandler.doResultIntent(intent, SquareDetActivity.this);
    }

    /**
     * Shows a small popup under the toolbar with a single report entry. The report icon switches
     * to its vertical form while the popup is open, and back to horizontal when the popup is
     * dismissed or the entry is chosen.
     */
    private void reportWindow() {
        ivReport.setImageResource(R.mipmap.icon_square_vertical);
        int width = DensityUtils.dp2px(mContext, 100);
        int margin = DensityUtils.dp2px(mContext, 0);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_tv, null);
        final PopupWindow popWnd = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivReport.setImageResource(R.mipmap.icon_square_horizontal);
            }
        });
        tvName.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popWnd.dismiss();
                ivReport.setImageResource(R.mipmap.icon_square_horizontal);
                startReportActivity();
            }
        });
        // Aligns the popup to the right under the toolbar. The x offset is the screen width minus
        // the 100 dp popup width minus the margin, e.g. 1080 - 300 - 0 = 780 px at density 3; the
        // y offset of -15 lifts it slightly.
        popWnd.showAsDropDown(toolbar, ScreenUtils.getScreenWidth(mContext) - width - margin, -15);
    }

    /**
     * The report screen gets the post's own text (without the "#topic#" shown in front), topic,
     * mentions and id, so it can show the item being reported.
     */
    private void startReportActivity() {
        Intent intent = new Intent(mContext, ReportActivity.class);
        intent.putExtra("status", 1);
        intent.putExtra("content", squareContent);
        intent.putExtra("topicName", topicName);
        intent.putExtra("topicId", topicId);
        intent.putExtra("atName", atName);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @Override
    public void onWbShareSuccess() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_success));
    }

    @Override
    public void onWbShareCancel() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_cancel));
    }

    @Override
    public void onWbShareFail() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_failure));
    }

    @Override
    public void onOtherClick(final CommentInfo info) {
        // Opens the full reply list for the tapped comment, keyed by its comment id.
        Intent intent = new Intent(mContext, ReplyCommentListActivity.class);
        intent.putExtra("id", info.getCommentId());
        mContext.startActivity(intent);
    }

    @Override
    public void onAvatarClick(final CommentInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onReply(final CommentInfo info) {
        // Replying to a top-level comment: the comment itself becomes the target and its author
        // the addressee. The keyboard opens and the hint shows 回复 plus the author's name. The next
        // send then goes through sendReplyRequest.
        KeyBoardUtils.openKeybord(etContent, mContext);
        commentId = info.getCommentId();
        replyedUid = info.getUid();
        Gjlog.d(TAG, "onReply commentId = " + commentId + " replyedUid = " + replyedUid + " nickname = " + info.getNickName());
        etContent.setHint(new StringBuffer().append("回复").append("   ").append(info.getNickName()).toString());
    }

    @Override
    public void onCommentItemClick(final CommentInfo info, final CommentListTextView.CommentInfo comment) {
        // Tapping a reply inside a comment keeps the parent comment as the target but addresses
        // the reply's author, so the answer lands in the same thread.
        etContent.setHint(new StringBuffer().append("回复").append("   ").append(comment.getNickname()).toString());
        commentId = info.getCommentId();
        replyedUid = comment.getUid();
        KeyBoardUtils.openKeybord(etContent, mContext);
        Gjlog.d(TAG, "onCommentItemClick commentId = " + commentId + " replyedUid = " + replyedUid + " nickname = " + info.getNickName());
    }

    @Override
    public void onNickNameClick(final CommentInfo info, final CommentListTextView.CommentInfo comment) {
        // Tapping the first name in a reply line opens the replier's profile; onToNickNameClick
        // below opens the profile of the user being replied to.
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(comment.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onToNickNameClick(final CommentInfo info, final CommentListTextView.CommentInfo comment) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(comment.getToUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onLikeClick(final CommentInfo info) {
        // Comment likes pass the comment's current status, so likeRequest can turn away an
        // already-liked comment without sending a request.
        if (NetUtils.isConnected(mContext)) {
            likeRequest(info.getCommentId(), 2, info.getLikeStatus());
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }
}
