/*
 * Shows the follow screen's feed of square posts in a pull-to-refresh list. It fetches pages from
 * the server, caches the first page in the local database, and falls back to that cache when
 * offline. initView registers for EventBus, builds the list and starts request. Refresh,
 * load-more, the retry button and an action_square_refresh event all lead back into request
 * through the shared page counter. request's callbacks fill SquareCycAdapter and switch the
 * overlay through setViewStatus, while the SquareCallBack methods handle row taps by sending
 * follow or like requests or opening detail screens.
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
 * 关注界面
 */

public class AttentionSquareFragment extends BaseFragment implements SquareCallBack {

    protected static final String TAG = "AttentionSquareFragment";
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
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

    /**
     * Page number for the next request. It starts at 1 and is reset to 1 by refresh, retry and the
     * refresh event. Load-more raises it, and request lowers it again when that page fails.
     */
    int page = 1;
    SquareCycAdapter adapter;
    /**
     * Refresh dialog created only by onMessageEvent; request's callbacks dismiss it on both
     * success and failure.
     */
    Dialog loadingDialog;
    /**
     * Mirrors the visibility hint, so a refresh event is acted on only while this tab is shown.
     */
    private boolean isShow = false;

    /**
     * Toggles the offline banner: message 1 hides tvNet and message 5 shows it. The null checks
     * cover messages that arrive after unbind has cleared the views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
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
     * Sends a follow toggle for the post's author. On success it flips attentionStatus on every
     * loaded row with that uid, since one author can have several posts in the list.
     */
    private void attentionRequest(final SquareInfo info) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                // The toast is chosen from the status before the flip, so status 1 here means the
                // tap cancelled a follow.
                MyToast.showToast(mContext, info.getAttentionStatus() == 1 ? mContext.getString(R.string.tips_user_cancel_attention_success) : mContext.getString(R.string.tips_user_attention_success));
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
        // The 32 given here is the same value request later sets with setType when the server
        // reports isfollow 0.
        adapter = new SquareCycAdapter(mContext, 32, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header animation is closed after one second, whenever the request answers.
                refreshLayout.finishRefresh(1000);

                if (NetUtils.isConnected(mContext)) {
                    // Page 1 tells request to clear the adapter and the cached rows before showing
                    // the new ones.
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
                    // The page is raised before the request, and request lowers it again if that
                    // page fails. Example: page 2 becomes 3, the call fails, page returns to 2,
                    // and the next load-more asks for 3 again.
                    page++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {


            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a detached row whose data source holds the URL now playing triggers a
                // release, so scrolling other rows away leaves playback alone.
                Jzvd jzvd = view.findViewById(R.id.videoPlayer);
                if (jzvd != null && jzvd.jzDataSource != null && JZMediaManager.getCurrentUrl() != null) {
                    if (jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                        // 全屏播放时不释放
                        if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new BaseFragment.AutoPlayScrollListener());

    }

    /**
     * Likes a post once: an already liked post only gets a toast and no request. On success every
     * loaded row with the same square id has its count raised by one, for example from 7 to 8, and
     * its like status set to 1.
     */
    private void likeRequest(final SquareInfo info) {
        if (info.getLikeStatus() == 1) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }
        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getSquareId(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (info.getSquareId() == adapter.getMlist().get(i).getSquareId()) {
                        int like_nums = adapter.getMlist().get(i).getLikeNums();
                        like_nums++;
                        adapter.getMlist().get(i).setLikeNums(like_nums);
                        adapter.getMlist().get(i).setLikeStatus(1);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void request() {
        // The requested page is captured so the callbacks act on this request even if refresh or
        // load-more changes page before the answer arrives.
        final int reqPage = page;
        // The 3 here matches the busi and square type stamped into each row and the key used to
        // read and delete the local cache.
        SquareRequest.getDynamList(3, reqPage, 10, null, null, null, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                MyToast.showToast(mContext, msg);
                // Error code -2 closes the main screen and opens login, and the error view is
                // still set afterwards on the first page.
                if (errorCode == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
                // A failed later page only steps page back, and only if nothing has moved it
                // since. A failed first page shows the error overlay (status 4).
                if (reqPage > 1) {
                    if (page == reqPage) {
                        page--;
                    }
                } else {
                    setViewStatus(4);
                }

            }

            @Override
            public <T> void onSuccess(T data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                SquareGetDynamList squareGetDynamList = (SquareGetDynamList) data;
                // Page 1 replaces everything. The cached rows read for 3 are deleted and the
                // adapter is cleared before the new page is appended, so a refresh never mixes old
                // and new rows.
                if (reqPage == 1) {
                    List<SquareInfo> mData = DaoQueryUtils.getSquareList(3);
                    DaoDeleteUtils.deleteSigleSquareList(mData);
                    adapter.clean();
                }
                // A null data block shows the data error view on the first page, so a retry is
                // offered.
                if (squareGetDynamList.data != null) {
                    if (squareGetDynamList.data.list != null) {
                        // A new list is built for each response and appended, so load-more pages
                        // add to what the adapter already holds.
                        List<SquareInfo> mData = new ArrayList<>();
                        // If isfollow is 0, the adapter switches to type 32 and, on page 1 only, a
                        // blank SquareInfo is placed before the posts. Any other value switches it
                        // to type 33 with no blank row.
                        if (squareGetDynamList.data.isfollow==0){
                            adapter.setType(32);
                            SquareInfo squareInfo = new SquareInfo();
                            if (reqPage==1){
                                mData.add(squareInfo);
                            }

                        }else {
                            adapter.setType(33);


                        }
                        // Copies each server record into a SquareInfo. The collection count is
                        // always 0 here, and both types are set to 3 so the rows match the cache
                        // query used offline.
                        for (int i = 0; i < squareGetDynamList.data.list.length; i++) {
                            ListData listData = squareGetDynamList.data.list[i];
                            SquareInfo info = new SquareInfo();
                            info.setSquareId(listData.id);
                            info.setUid(listData.uid);
                            info.setNickName(listData.nickname);
                            info.setCity(listData.city);
                            info.setAtName(listData.mentioned);
                            info.setCollectionNums(0);
                            info.setCommentNums(listData.comment_nums);
                            info.setIconUrl(listData.icon);
                            info.setImgsUrl(listData.img);
                            info.setLikeNums(listData.thumbs_nums);
                            info.setLocationName(listData.position);
                            info.setTimeDes(listData.timedescrip);
                            info.setTopicId(listData.topic_id);
                            info.setTopicName(listData.topicname);
                            info.setKcoins(listData.kcoins);
                            info.setAttentionStatus(listData.follow_status);
                            info.setLikeStatus(listData.thumb_status);
                            info.setVideosUrl(listData.video);
                            info.setContent(listData.content);
                            info.setBusiType(3);
                            info.setSquareType(3);
                            info.setPlayNums(listData.play_nums);
                            mData.add(info);
                            // Only the first page is written to the database, and that is what
                            // initView reads back when there is no network.
                            if (reqPage == 1) {
                                DaoInsertUtils.insertSquare(info);
                            }
                        }
                        // Status 1 hides the overlay before the rows are added.
                        setViewStatus(1);
                        adapter.addList(mData);

                    } else {
                        // A null list means empty data on page 1, but on later pages it means the
                        // end, so the footer is told there is no more data.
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
                    setViewStatus(reqPage == 1 ? 4 : 1);
                }
            }
        });

    }

    /**
     * Switches the overlay over the list. Status 1 or any unknown value hides it, 2 shows the
     * spinner, 3 the empty message, 4 the data error with a retry button, and 5 the no-network
     * message with a retry button. It returns early once unbind has cleared the views.
     */
    private void setViewStatus(int status) {
        if (rlBase == null) {
            return;
        }
        if (status == 3) {//无数据
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 5) {//无网络
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 4) {//数据异常
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            tvBaseContent.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);

        } else if (status == 2) {//加载中
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
        } else {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);

        }
        // The retry listener is set again on every call. It shows the spinner, then restarts from
        // page 1 when online, or falls back to status 5 when not.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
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
     * Opens the post detail screen with the square id in the extra named id; comment, video and
     * post taps all route here.
     */
    private void startSquareDetActivity(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", squareInfo.getSquareId());
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_refreshlayout;
    }

    @Override
    protected void initView(View rootView) {
        // The check avoids a second registration when the view is rebuilt; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXrecyclerView();
        // The spinner shows until the first answer arrives or the offline branch picks a status.
        setViewStatus(2);

        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            // On an offline start, the cached page-1 rows from the last online load are shown
            // along with the offline banner. With no cache, the no-network overlay is shown
            // instead.
            adapter.clean();
            List<SquareInfo> local = DaoQueryUtils.getSquareList(3);
            if (local.size() > 0) {
                Message message = new Message();
                message.what = 5;
                handler.sendMessage(message);

                setViewStatus(1);
                adapter.addList(local);
            } else {
                setViewStatus(5);
            }
        }


    }

    @Override
    public void onAt(UserModel userModel) {
        Gjlog.d(TAG, "onAt user_id " + userModel.getUser_id());
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", userModel.getUser_id());
        mContext.startActivity(intent);
    }

    @Override
    public void onAttention(SquareInfo squareInfo) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onAvatarClick(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The uid is passed as a String under the same extra name that onAt uses.
        intent.putExtra("id", String.valueOf(squareInfo.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onComment(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);

    }

    @Override
    public void onDeleteSquare(SquareInfo squareInfo) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a rebuilt view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLike(SquareInfo squareInfo) {
        if (NetUtils.isConnected(mContext)) {
            likeRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getValue());
        if (event.getMessage().equals("action_square_refresh") && isShow && NetUtils.isConnected(mContext)) {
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

    @Override
    public void onNetChange(boolean netState) {
        // Maps the network state onto the Handler codes: offline posts 5 to show the banner, and
        // online posts 1 to hide it.
        Message message;
        if (!netState) {
            message = new Message();
            message.what = 5;

        } else {
            message = new Message();
            message.what = 1;

        }
        handler.sendMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses.
        JzvdStd.releaseAllVideos();
    }

    @Override
    public void onPraise(SquareInfo squareInfo) {

    }


    @Override
    public void onSquare(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);

    }

    @Override
    public void onTopic(TopicModel topicModel) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", topicModel.getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    public void onVideo(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);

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
