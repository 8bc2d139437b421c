/*
 * Shows a paged feed of square posts in a pull-to-refresh list, fetching ten items per page from
 * the server and caching the first page in the local database so it can be shown offline.
 * request() drives all loading: pull-down, the retry button and the refresh event reset pageIndex
 * to 1, load-more raises it, and the callback either replaces or appends the adapter's rows and
 * picks a view state through setViewStatus. Row actions from the adapter arrive through the
 * SquareCallBack methods, which open detail screens or send like and follow requests whose results
 * are written back into the adapter's list. Network changes go through a Handler that shows or
 * hides the offline banner, and video playback is released when the fragment is paused, stopped or
 * no longer visible to the user.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.square.SquareCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;
import com.wzn.videoplaylib.JZMediaManager;
import com.wzn.videoplaylib.Jzvd;
import com.wzn.videoplaylib.JzvdMgr;
import com.wzn.videoplaylib.JzvdStd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSquareFragment extends BaseFragment implements SquareCallBack {

    protected static final String TAG = NewSquareFragment.class.getSimpleName();

    @BindView(R.id.tv_net)
    TextView tvNet;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the rows on screen; request() replaces or extends its list, and the like and follow
     * callbacks edit entries of that list in place before notifying it.
     */
    SquareCycAdapter adapter;

    @BindView(R.id.iv_base)
    ImageView ivBase;

    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;

    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;

    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @BindView(R.id.progressView)
    CircleProgressView progressView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Dialog used only for refreshes started from the event bus; both request callbacks dismiss it
     * when it is set.
     */
    Dialog loadingDialog;

    /**
     * Page the next request() asks for, starting at 1; pull-down and retry reset it to 1,
     * load-more raises it first, and a failed load-more lowers it again.
     */
    int pageIndex = 1;

    /**
     * Copy of the last setUserVisibleHint value; onMessageEvent ignores refresh events while it is
     * false.
     */
    private boolean isShow = false;

    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // tvNet is null once the bindings are cleared, so a message arriving after that is
            // ignored.
            switch (msg.what) {
                case 1:
                    //联网
                    if (tvNet != null) {
                        tvNet.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    //断网
                    if (tvNet != null) {
                        tvNet.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 关注
     */
    private void attentionRequest(SquareInfo info) {
        // Sends the follow request from the stored login uid (0 when none is stored) to the post's
        // author; the same call serves both follow and cancel, and the toast is chosen from the
        // status held before the toggle.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0),
                info.getUid(),
                new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int code, String msg) {
                        MyToast.showToast(mContext, msg);
                    }

                    @Override
                    public <T> void onSuccess(T result) {
                        // info still holds the old status here, so status 1 means this request
                        // cancelled a follow.
                        if (info.getAttentionStatus() == 1) {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                        }
                        // Every row with the same uid is flipped, not only the tapped one, so all
                        // posts of that author show the new state; e.g. three posts by uid 7 all
                        // go from 1 to 0.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (adapter.getMlist().get(i).getUid() == info.getUid()) {
                                if (adapter.getMlist().get(i).getAttentionStatus() == 1) {
                                    adapter.getMlist().get(i).setAttentionStatus(0);
                                } else {
                                    adapter.getMlist().get(i).setAttentionStatus(1);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        // The adapter reports row taps back to this fragment through SquareCallBack.
        adapter = new SquareCycAdapter(mContext, 33,
                this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1000 ms whatever the request does; a pull while offline
                // only shows a toast and keeps the current rows and page.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    pageIndex = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes after 500 ms. The page number is advanced before the call, so
                // each load-more asks for the page after the last one loaded.
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    pageIndex++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

        //实现列表滑动自动播放
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row leaves the window, playback stops if that row's player holds the URL
                // now playing, unless the current player's currentScreen is 2; rows without a
                // player or without a data source are skipped.
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                if (jzvd != null && jzvd.jzDataSource != null && JZMediaManager.getCurrentUrl() != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(new AutoPlayScrollListener());

    }

    private void likeRequest(SquareInfo info) {
        // A post already liked only gets a toast; no request is sent, so there is no way to unlike
        // here.
        if (info.getLikeStatus() == 1) {
            //已经赞过
            MyToast.showShort(mContext, mContext.getString(R.string.tips_user_has_like));
        } else {
            //点赞
            SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0),
                    info.getSquareId(),
                    1,
                    new PhpHttpBuild.PHPCallBack() {
                        @Override
                        public void onFailure(int code, String msg) {
                            MyToast.showToast(mContext, msg);
                        }

                        @Override
                        public <T> void onSuccess(T result) {
                            // Each row with the same squareId gains one like and is marked liked,
                            // e.g. 4 likes become 5; the success toast shows once per matching
                            // row.
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (info.getSquareId() == adapter.getMlist().get(i).getSquareId()) {
                                    int likeNums = adapter.getMlist().get(i).getLikeNums() + 1;
                                    adapter.getMlist().get(i).setLikeNums(likeNums);
                                    adapter.getMlist().get(i).setLikeStatus(1);
                                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }
                    });
        }

    }

    private void request() {

        // The page is captured so the callbacks act on the page this call asked for, even if
        // pageIndex changes before the reply arrives.
        final int page = pageIndex;
        // Ten items per page are requested; the remaining arguments are fixed values or null.
        SquareRequest.getDynamList(2,
                page,
                10,
                null,
                null,
                null,
                new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A failed load-more undoes its increment so the next load-more retries
                        // the same page, e.g. a failed page 3 puts pageIndex back to 2; the
                        // pageIndex == page check skips this when a refresh or later call has
                        // already changed it.
                        if (page > 1 && pageIndex == page) {
                            pageIndex--;
                        }
                        MyToast.showToast(mContext, msg);
                        //code 为 -2 时重新登录
                        if (code == -2) {
                            if (TtcMainActivity.instance != null) {
                                TtcMainActivity.instance.finish();
                            }
                            startActivity(LoginActivity.class);
                        }
                        // Only a failed first page switches to the server-error view; a failed
                        // later page keeps the rows already shown.
                        if (page == 1) {
                            setViewStatus(4);
                        }
                    }

                    @Override
                    public <T> void onSuccess(T result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        SquareGetDynamList squareGetDynamList = (SquareGetDynamList) result;
                        // A first page replaces everything: the rows returned by getSquareList(2)
                        // are deleted from the database and the adapter is emptied before the new
                        // rows are added.
                        if (page == 1) {
                            //清空数据库广场
                            DaoDeleteUtils.deleteSigleSquareList(DaoQueryUtils.getSquareList(2));
                            adapter.clean();
                        }
                        // When data itself is null the empty state is shown on page 1 and the list
                        // on later pages.
                        if (squareGetDynamList.data != null) {
                            if (squareGetDynamList.data.list != null) {
                                List<SquareInfo> list = new ArrayList<>();
                                for (int i = 0; i < squareGetDynamList.data.list.length; i++) {
                                    // Each server item is copied field by field into a SquareInfo;
                                    // the collection count is always 0, and busiType and
                                    // squareType are always 2.
                                    ListData listData = squareGetDynamList.data.list[i];
                                    SquareInfo squareInfo = new SquareInfo();
                                    squareInfo.setSquareId(listData.id);
                                    squareInfo.setUid(listData.uid);
                                    squareInfo.setNickName(listData.nickname);
                                    squareInfo.setCity(listData.city);
                                    squareInfo.setAtName(listData.mentioned);
                                    squareInfo.setCollectionNums(0);
                                    squareInfo.setCommentNums(listData.comment_nums);
                                    squareInfo.setIconUrl(listData.icon);
                                    squareInfo.setImgsUrl(listData.img);
                                    squareInfo.setLikeNums(listData.thumbs_nums);
                                    squareInfo.setLocationName(listData.position);
                                    squareInfo.setTimeDes(listData.timedescrip);
                                    squareInfo.setTopicId(listData.topic_id);
                                    squareInfo.setTopicName(listData.topicname);
                                    squareInfo.setKcoins(listData.kcoins);
                                    squareInfo.setAttentionStatus(listData.follow_status);
                                    squareInfo.setLikeStatus(listData.thumb_status);
                                    squareInfo.setVideosUrl(listData.video);
                                    squareInfo.setContent(listData.content);
                                    squareInfo.setBusiType(2);
                                    squareInfo.setSquareType(2);
                                    squareInfo.setPlayNums(listData.play_nums);
                                    list.add(squareInfo);
                                    // Only first-page items are written to the database, so the
                                    // cache that initView reads offline holds just the first page.
                                    if (page == 1) {
                                        DaoInsertUtils.insertSquare(squareInfo);
                                    }
                                }
                                // Any non-null list, even an empty one, selects the normal list
                                // state and is appended after the existing rows.
                                setViewStatus(1);
                                adapter.addList(list);
                            } else {
                                if (page == 1) {
                                    setViewStatus(3);
                                } else {
                                    // A later page without a list marks the end: the rows stay,
                                    // the footer stops offering load-more, and pageIndex keeps its
                                    // increment.
                                    adapter.notifyDataSetChanged();
                                    Gjlog.d(TAG, "adapter.size() = " + adapter.getMlist().size());
                                    setViewStatus(1);
                                    if (refreshLayout != null) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }


                            }
                        } else {
                            setViewStatus(page == 1 ? 3 : 1);
                        }

                    }
                });
    }

    /**
     * 设置界面状态
     *
     * @param mode 状态码 1正常进入 2加载中 3空数据 4服务器异常 5网络未连接
     */
    private void setViewStatus(int mode) {
        // The bound views are null after unbinding, so a late callback returns here without
        // touching them.
        if (rlBase == null) {
            return;
        }
        switch (mode) {
            // An unknown mode is handled as mode 1.
            default:
            case 1:
                // Mode 1 only hides rlBase and shows tvBaseRefresh; the image, text and progress
                // views keep whatever the previous mode set.
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Mode 2 shows only the progress indicator inside the overlay.
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 3:
                // Mode 3 is the empty-data state and has no retry button.
                rlBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Modes 4 and 5 differ only in icon and message; both show the retry button.
                rlBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                break;
            case 5:
                rlBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                break;
        }

        // The listener is set again on every call; PerfectClickListener filters repeated taps. A
        // retry shows the loading state, then reloads from page 1, or falls to the offline state
        // when there is no network.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)) {
                    pageIndex = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_refreshlayout;
    }

    @Override
    protected void initView(View rootView) {
        // Registration is guarded so a repeated initView does not register twice; onDestroyView
        // removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter and list listeners must exist before the first request, because both
        // request() and the offline path use the adapter.
        initXrecyclerView();
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            // Offline start shows the cached first page together with the offline banner, or the
            // offline state when the cache is empty; the online path leaves the banner as it is.
            adapter.clean();
            List<SquareInfo> list = DaoQueryUtils.getSquareList(2);
            if (list.size() > 0) {
                Message message1 = new Message();
                message1.what = 5;
                netHandler.sendMessage(message1);
                setViewStatus(1);
                adapter.addList(list);
            } else {
                setViewStatus(5);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Gjlog.d(TAG, "onHiddenChanged hidden = " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;

        // Becoming hidden stops any playing video; becoming visible does not reload anything.
        if (!isVisibleToUser) {
            JzvdStd.releaseAllVideos();
        }

    }

    @Override
    public void onNetChange(boolean isConnected) {
        // Each change builds a new Message: 5 shows the banner and 1 hides it.
        Message message1 = null;
        if (!isConnected) {
            message1 = new Message();
            message1.what = 5;
        } else {
            message1 = new Message();
            message1.what = 1;
        }
        netHandler.sendMessage(message1);
    }

    @Override
    public void onPraise(SquareInfo squareInfo) {

    }

    /**
     * 评论
     *
     * @param squareInfo
     */
    @Override
    public void onComment(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        Gjlog.d(TAG, "onResume...");
    }

    /**
     * 点赞
     *
     * @param squareInfo
     */
    @Override
    public void onLike(SquareInfo squareInfo) {
        // Without a network the tap only shows a toast and no request is sent.
        if (NetUtils.isConnected(mContext)) {
            likeRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * 关注
     *
     * @param squareInfo
     */
    @Override
    public void onSquare(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    @Override
    public void onAttention(SquareInfo squareInfo) {
        // Without a network the tap only shows a toast and the follow state stays unchanged.
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * at人
     *
     * @param userModel
     */
    @Override
    public void onAt(UserModel userModel) {
        Gjlog.d(TAG, "onAt user_id " + userModel.getUser_id());
        // The mentioned user's id is passed as the id extra without conversion.
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", userModel.getUser_id());
        mContext.startActivity(intent);
    }

    @Override
    public void onTopic(TopicModel topicModel) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", topicModel.getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    public void onDeleteSquare(SquareInfo squareInfo) {

    }

    @Override
    public void onAvatarClick(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // Here the id extra is the author's uid converted to a String.
        intent.putExtra("id", String.valueOf(squareInfo.getUid()));
        mContext.startActivity(intent);
    }

    /**
     * 视频
     *
     * @param squareInfo
     */
    @Override
    public void onVideo(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    /**
     * Taps on comment, post and video all open the detail screen with the post's squareId as the
     * id extra.
     */
    private void startSquareDetActivity(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", squareInfo.getSquareId());
        mContext.startActivity(intent);
    }

    /**
     * 广场更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getValue());
        // Only the action_square_refresh message reloads, and only while the fragment is visible
        // and online; otherwise the event is dropped without notice.
        if (messageEvent.getMessage().equals("action_square_refresh")) {
            if (isShow) {

                if (NetUtils.isConnected(mContext)) {
                    // Any earlier dialog is dismissed before the field is replaced, so only one
                    // stays on screen; request() dismisses the new one when the reply arrives.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = CustomDialog.createSquareLoadingDialog(mContext, mContext.getString(R.string.refreshing));
                    loadingDialog.show();
                    setViewStatus(2);
                    pageIndex = 1;
                    request();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Gjlog.d(TAG, "onPause...");
        // Playback is released on pause and again on stop, so no video keeps playing once the
        // fragment leaves the screen.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onStop() {
        super.onStop();
        Gjlog.d(TAG, "onStop...");
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView so events stop reaching a fragment without
        // views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
