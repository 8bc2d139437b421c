/*
 * Shows a paged feed of square posts in a RecyclerView with pull-to-refresh and load-more, and
 * falls back to locally stored rows when offline. request() fetches ten items for the current
 * page, maps each ListData into a SquareInfo and adds them to squareAdapter; on page 1 it replaces
 * both the adapter list and the stored rows that initView reads when there is no network.
 * setViewStatus switches the overlay among content, loading, empty, error and no-network states,
 * and its retry button reloads page 1. The page field is shared by refresh, load-more, retry and
 * the EventBus refresh, while isShow (set from setUserVisibleHint) decides whether an EventBus
 * refresh runs at all. The adapter reports item actions back through the SquareCallBack methods:
 * likes and follows go to the server and then patch the adapter list in place, and other clicks
 * open detail screens. Playing videos are released on pause, when the fragment is hidden, and when
 * the list item holding the playing URL leaves the window.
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

/**
 * @Describe:推荐的广场
 */
public class RecommendSquareFragment extends BaseFragment implements SquareCallBack {
    protected static final String TAG = RecommendSquareFragment.class.getSimpleName();
    /**
     * Page number sent by the next request(), starting at 1. Refresh, retry and the EventBus
     * refresh reset it to 1, load-more increments it, and a failed later-page load can step it
     * back.
     */
    int page = 1;
    /**
     * Created only in onMessageEvent and dismissed in either callback of request().
     */
    Dialog loadingDialog;
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initXrecyclerView, which must run before any request callback or item action
     * reads it.
     */
    SquareCycAdapter squareAdapter;
    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tvNet != null) {
                        tvNet.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (tvNet != null) {
                        tvNet.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Mirrors the last value given to setUserVisibleHint. Only onMessageEvent reads it.
     */
    private boolean isShow = false;

    /**
     * 关注
     */
    private void attentionRequest(final SquareInfo info) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T model) {
                // The toast is chosen before the loop. If info is one of the adapter's own
                // objects, the loop flips it too, and reading it afterwards would pick the wrong
                // message.
                if (info.getAttentionStatus() == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (squareAdapter.getMlist().get(i).getUid() == info.getUid()) {
                        if (squareAdapter.getMlist().get(i).getAttentionStatus() == 1) {
                            squareAdapter.getMlist().get(i).setAttentionStatus(0);
                        } else {
                            squareAdapter.getMlist().get(i).setAttentionStatus(1);
                        }
                    }
                }
                squareAdapter.notifyDataSetChanged();

            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        // Passes this fragment as the callback, so item taps come back to the on* methods below.
        squareAdapter = new SquareCycAdapter(mContext, 33, this);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        // In LinearLayoutManager, 1 is the vertical orientation.
        layout.setOrientation(1);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(squareAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableFooterTranslationContent(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after a fixed delay, not when the request finishes. Load-more
                // below works the same way with 500 ms.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    // page must be reset before request(), because request() captures page when it
                    // is called.
                    page = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // Increments page before the call. If the request fails, onFailure steps it
                    // back so the next load-more asks for the same page again.
                    page++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        /**
         * 列表项移出窗口时，若其内部URL与正在播放的URL一致，
         * 且当前播放器不处于屏幕状态2，则释放所有视频
         */
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                // Only a detached item whose data source contains the URL now playing can trigger
                // a release. Scrolling other items out of view leaves playback alone.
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

    /**
     * 点赞
     */
    private void likeRequest(final SquareInfo info) {
        if (info.getLikeStatus() == 1) {
            MyToast.showShort(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }
        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getSquareId(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T model) {
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (info.getSquareId() == squareAdapter.getMlist().get(i).getSquareId()) {
                        // Each row with the same squareId gets its count raised by one and is
                        // marked liked. For example, 4 likes become 5.
                        int likeNums = squareAdapter.getMlist().get(i).getLikeNums() + 1;
                        squareAdapter.getMlist().get(i).setLikeNums(likeNums);
                        squareAdapter.getMlist().get(i).setLikeStatus(1);
                        // The toast sits inside the loop, so it shows once for each matching row.
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                    }
                }
                squareAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 请求广场动态
     */
    private void request() {
        final int reqPage = page;
        SquareRequest.getDynamList(1, reqPage, 10, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                MyToast.showToast(mContext, msg);
                // Code -2 closes the main activity, if it exists, and opens login. The error
                // layout is still set afterwards on the first page.
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
                // A later-page failure steps page back only if nothing moved it since the call. If
                // page 3 fails while page is still 3, it becomes 2. If a refresh has already set
                // page to 1, it stays 1. A first-page failure shows the error layout with its
                // retry button.
                if (reqPage > 1) {
                    if (page == reqPage) {
                        page--;
                    }
                } else {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T model) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Assumes the success model for this call is a SquareGetDynamList.
                SquareGetDynamList sgd = (SquareGetDynamList) model;
                // First page only: clear the rows returned by getSquareList(1) and the adapter
                // list before adding, so a refresh replaces content instead of appending to it.
                if (reqPage == 1) {
                    DaoDeleteUtils.deleteSigleSquareList(DaoQueryUtils.getSquareList(1));
                    squareAdapter.clean();
                }
                // If data is null, the empty view shows on the first page and the list on later
                // pages.
                if ((sgd.data != null)) {
                    if (sgd.data.list != null) {
                        // Converts each server item into a SquareInfo. The collection count is
                        // fixed at 0, and busiType and squareType are both set to 1.
                        List<SquareInfo> clist = new ArrayList();
                        for (int i = 0; i < sgd.data.list.length; i++) {
                            ListData listData = sgd.data.list[i];
                            SquareInfo sqaure = new SquareInfo();
                            sqaure.setSquareId(listData.id);
                            sqaure.setUid(listData.uid);
                            sqaure.setNickName(listData.nickname);
                            sqaure.setCity(listData.city);
                            sqaure.setAtName(listData.mentioned);
                            sqaure.setCollectionNums(0);//收藏
                            sqaure.setCommentNums(listData.comment_nums);
                            sqaure.setIconUrl(listData.icon);
                            sqaure.setImgsUrl(listData.img);
                            sqaure.setLikeNums(listData.thumbs_nums);
                            sqaure.setLocationName(listData.position);
                            sqaure.setTimeDes(listData.timedescrip);
                            sqaure.setTopicId(listData.topic_id);
                            sqaure.setTopicName(listData.topicname);
                            sqaure.setKcoins(listData.kcoins);
                            sqaure.setAttentionStatus(listData.follow_status);
                            sqaure.setLikeStatus(listData.thumb_status);
                            sqaure.setVideosUrl(listData.video);
                            sqaure.setContent(listData.content);
                            sqaure.setBusiType(1);
                            sqaure.setSquareType(1);
                            sqaure.setPlayNums(listData.play_nums);
                            clist.add(sqaure);
                            // Only first-page rows are stored. Together with the delete above, the
                            // store ends up holding just the latest first page, which initView
                            // shows when offline.
                            if (reqPage == 1) {
                                DaoInsertUtils.insertSquare(sqaure);
                            }
                        }
                        // A non-null but empty array still shows the content layout with no rows
                        // added.
                        setViewStatus(1);
                        squareAdapter.addList(clist);
                    } else {
                        // On later pages, a null list keeps the content visible and tells
                        // refreshLayout there is no more data, which stops further load-more.
                        if (reqPage == 1) {
                            setViewStatus(3);
                        } else {
                            setViewStatus(1);
                            if (refreshLayout != null) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    // Unlike the null-list branch, this branch does not call
                    // finishLoadMoreWithNoMoreData, so load-more stays enabled on later pages.
                    setViewStatus(reqPage == 1 ? 3 : 1);
                }

            }
        });
    }

    /**
     * 设置View的显示状态
     *
     * @param status 1:显示内容布局 2：显示加载布局 3：显示空数据布局 4：显示错误布局 5、显示网络错误
     */
    private void setViewStatus(int status) {
        if (rlBase == null) {
            return;
        }
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            tvBaseContent.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 2) {
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
        } else {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
        // The retry listener is set again on every call and replaces the previous one. Retry shows
        // the loading state and reloads page 1, or switches to the no-network state if still
        // offline.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // 显示加载布局
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)) {
                    page = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }

    /**
     * The detail screen receives the post's squareId as the "id" extra.
     */
    private void startSquareDetActivity(SquareInfo info) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getSquareId());
        startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_refreshlayout;
    }

    @Override
    protected void initView(View parentView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXrecyclerView();
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            // The adapter is cleared first, so the stored rows replace any earlier content instead
            // of being appended.
            squareAdapter.clean();
            List<SquareInfo> list = DaoQueryUtils.getSquareList(1);
            if (list.size() > 0) {
                //显示网络错误
                Message msg = new Message();
                msg.what = 5;
                netHandler.sendMessage(msg);
                setViewStatus(1);
                squareAdapter.addList(list);
            } else {
                setViewStatus(5);
            }
        }
    }

    @Override
    public void onAt(UserModel user) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", user.getUser_id());
        startActivity(intent);
    }

    @Override
    public void onAttention(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }


    @Override
    public void onComment(SquareInfo info) {
        startSquareDetActivity(info);
    }

    @Override
    public void onPraise(SquareInfo info) {

    }

    @Override
    public void onSquare(SquareInfo info) {
        startSquareDetActivity(info);
    }

    @Override
    public void onTopic(TopicModel topicModel) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", topicModel.getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    public void onVideo(SquareInfo info) {

    }

    @Override
    public void onAvatarClick(SquareInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The author's uid is passed as a String in the "id" extra.
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onLike(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {
            likeRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onDeleteSquare(SquareInfo info) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in initView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getValue());
        if (event.getMessage().equals("action_square_refresh")) {
            if (isShow) {
                if (NetUtils.isConnected(mContext)) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = CustomDialog.createSquareLoadingDialog(mContext, mContext.getString(R.string.refreshing));
                    loadingDialog.show();
                    setViewStatus(2);
                    page = 1;
                    request();
                }
            }

        }
    }

    /**
     * 网络状态改变监听事件
     * 断网显示
     * 连网隐藏
     */
    @Override
    public void onNetChange(boolean netWorkState) {
        if (!netWorkState) {
            Message msg = new Message();
            msg.what = 5;
            netHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            netHandler.sendMessage(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //视频不要播放了
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;
        if (!isVisibleToUser) {
            JzvdStd.releaseAllVideos();
        }
    }
}
