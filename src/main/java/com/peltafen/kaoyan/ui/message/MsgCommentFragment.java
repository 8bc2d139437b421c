/*
 * Shows a paged, pull-to-refresh list of comment and reply notifications, turning each server
 * record into a MsgInfo row held by MsgCommentCycAdapter. initView registers with EventBus, builds
 * the adapter and the refresh listeners, then loads page one. Refresh, load-more, the retry button
 * and the tab-notice event all go through request(), which reads and writes the shared pageNum.
 * setViewStatus switches an overlay between empty, no-network, failure, loading and content
 * states. Row callbacks from MsgCallBack mark a message read on the server, update the local read
 * flags and open a post, comment-thread or profile screen.
 */
package com.peltafen.kaoyan.ui.message;

import android.annotation.SuppressLint;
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

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.message.MsgCommentCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageList;
import com.peltafen.kaoyan.common.http.php.bean.ReadStatusData;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.MsgCallBack;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.square.ReplyCommentListActivity;
import com.peltafen.kaoyan.ui.square.SquareDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgCommentFragment extends BaseFragment implements MsgCallBack {
    /**
     * Next page to fetch: reset to 1 by refresh, retry and the tab notice, raised by load-more,
     * and lowered again when a later page fails; request() captures it before its callback runs.
     */
    private int pageNum = 1;
    /**
     * Mirrors setUserVisibleHint, so the tab-notice event reloads the list only while this page is
     * visible.
     */
    private boolean isShow = false;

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
    @BindView(R.id.progressView)
    CircleProgressView progressView;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created in initAdapter and null before initView, which is why cleanAllUnread and cleanUnread
     * check it.
     */
    MsgCommentCycAdapter commentAdapter;

    /**
     * The what value 5 shows the network banner and 1 hides it; onNetChange posts these through a
     * Handler built without a Looper, so it uses the creating thread's looper. The tvNet checks
     * cover a message delivered after the bindings are cleared.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // 重写handleMessage方法,根据msg中what的值判断是否执行后续操作
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    if (tvNet != null) {
                        tvNet.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (tvNet != null) {
                        tvNet.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(View rootView) {
        // EventBus throws when an object is registered twice, hence the guard; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The adapter must exist before request(), because the callback writes into
        // commentAdapter.
        initAdapter();

        // When offline at start, the no-network overlay is shown, and its refresh button retries
        // the load.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    /**
     * Toggles following of the message sender on the server, then flips followStatus locally on
     * every loaded row with the same uid, because one user can appear in several rows.
     */
    private void attentionRequest(MsgInfo info) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T returnData) {
                // The old status is read before the loop, because the loop also flips info when
                // info is one of the list's rows. For example, with status 1 the user sees the
                // cancel toast and matching rows become 0.
                if (info.getFollowStatus() == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }

                for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                    Gjlog.d(TAG, "attentionRequest info.getUid() = " + info.getUid() + " " + ((MsgInfo) commentAdapter.getMlist().get(i)).getUid() + " info.getFollowStatus() =" + info.getFollowStatus());
                    if (((MsgInfo) commentAdapter.getMlist().get(i)).getUid() == (info.getUid())) {
                        if (((MsgInfo) commentAdapter.getMlist().get(i)).getFollowStatus() == 1) {
                            ((MsgInfo) commentAdapter.getMlist().get(i)).setFollowStatus(0);
                        } else {
                            ((MsgInfo) commentAdapter.getMlist().get(i)).setFollowStatus(1);
                        }
                    }
                }
                commentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int returnCode, String msg) {
                MyToast.showToast(mContext, msg);
            }
        });
    }

    private void initAdapter() {
        commentAdapter = new MsgCommentCycAdapter(mContext, this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commentAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //触发刷新时监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed after a fixed 1000 ms, whatever the outcome of the request.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    // Page 1 makes the callback clear the adapter before adding rows.
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

        //触发加载更多时监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // Raised before the call, so a failed page 2 is rolled back in onFailure and
                    // asked for again by the next load-more.
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

    }

    private void request() {
        // Captured because pageNum may change before the reply arrives. For example, load-more
        // sets pageNum to 3, a refresh then sets it to 1, and the late page-3 reply fails the
        // check below.
        final int page = pageNum;
        MessageRequest.getNewCommentMessage(1, page, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T returnData) {
                MessageNewMessageList dataBeans = (MessageNewMessageList) returnData;

                // A later page that arrives after a reload to an earlier page is dropped.
                if (page > pageNum) {
                    return;
                }
                // Page one replaces the list; later pages append to it.
                if (page == 1) {
                    commentAdapter.clean();
                }

                List<MsgInfo> mList = new ArrayList<>();
                // A non-null but empty array still takes this branch, hiding the overlay and
                // adding no rows.
                if (dataBeans.data != null) {
                    ReadStatusData[] data = dataBeans.data;
                    for (int i = 0; i < data.length; i++) {
                        ReadStatusData item = data[i];
                        MsgInfo askTotalEntity = new MsgInfo();
                        askTotalEntity.setNickName(item.nickname);
                        askTotalEntity.setIcon(item.icon);

                        askTotalEntity.setAimCommt(item.aim_commt);
                        askTotalEntity.setAimCommtId(item.aim_commt_id);
                        askTotalEntity.setAimCommtNickname(item.aim_commt_nickname);
                        askTotalEntity.setFollowStatus(item.followStatus);
                        askTotalEntity.setAimCt(item.aim_ct);
                        askTotalEntity.setAimId(item.aim_id);
                        askTotalEntity.setTipCt(item.tip_ct);
                        askTotalEntity.setUid(item.uid);
                        askTotalEntity.setImg(item.img);
                        askTotalEntity.setContent(item.content);
                        askTotalEntity.setCtId(item.ct_id);
                        askTotalEntity.setTime(item.time);

                        askTotalEntity.setMsgStatus(item.isread);
                        // Topic fields are copied only when a title is present; otherwise the row
                        // gets 0 and "".
                        if (item.aim_topicTitle != null) {
                            askTotalEntity.setTopicId(item.aim_topicId);
                            askTotalEntity.setTopicTitle(item.aim_topicTitle);
                        } else {
                            askTotalEntity.setTopicId(0);
                            askTotalEntity.setTopicTitle("");
                        }
                        askTotalEntity.setMentioned(item.aim_mentioned);
                        mList.add(askTotalEntity);
                    }
                    // Status 1 falls into the last branch of setViewStatus, hiding the overlay.
                    setViewStatus(1);
                    commentAdapter.addList(mList);
                } else {
                    // A null page 1 shows the empty-data overlay; a null later page stops further
                    // load-more.
                    if (page == 1) {
                        setViewStatus(3);
                    } else if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int returnCode, String msg) {
                MyToast.showShort(mContext, msg);
                // A failed later page keeps the loaded rows and is requested again by the next
                // load-more.
                if (page > 1) {
                    // Rolls back only if no other request has moved pageNum since. For example,
                    // page 2 fails while pageNum is still 2, so pageNum goes back to 1; if a
                    // refresh had already set it to 1, it is left alone.
                    if (pageNum == page) {
                        pageNum--;
                    }
                } else {
                    // A failed first page shows the error overlay with its retry button.
                    setViewStatus(4);
                }
            }
        });
    }

    // 3: 无数据, 5: 无网络, 4: 请求失败, 2: 加载中, 其他: 显示内容
    private void setViewStatus(int status) {
        // rlBase is null once the binding's unbind has run, so a late network reply changes
        // nothing.
        if (rlBase == null) return;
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


        // Each call replaces the listener. Retry shows the loading state, then reloads page one,
        // or falls back to the no-network state when offline.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        // Stops events from reaching this fragment after its views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. The clean-all message marks loaded rows read locally, with no
     * request. The tab notice reloads page one only while visible and online; cleanUnread posts
     * that same notice, so this fragment receives its own post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getValue());
        if (event.getMessage().equals("action_msg_all_clean")) {
            cleanAllUnread();
        } else if (event.getMessage().equals("action_push_msg_notice_tab")) {
            if (isShow && NetUtils.isConnected(mContext)) {
                pageNum = 1;
                request();
            }
        }
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        if (!netWorkState) {
            Message msg = new Message();
            msg.what = 5;
            //借助Handler发送消息到主线程更新控件状态
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reports a message as read, unless it already has status 1 or the device is offline. On
     * success, cleanUnread updates the local rows. The callers open the next screen at once,
     * without waiting for this reply.
     */
    private void updateSigleMsg(MsgInfo msgInfo) {
        if (NetUtils.isConnected(mContext)) {
            // The type follows whether the row carries an aimed-at comment: an empty aimCommt
            // gives 1, any text gives 2.
            int type = StringUtils.isEmpty(msgInfo.getAimCommt()) ? 1 : 2;
            if (msgInfo.getMsgStatus() == 1) return;

            MessageRequest.updateMsgStatus(type, msgInfo.getCtId(), new PhpHttpBuild.PHPCallBack() {
                @Override
                public <T> void onSuccess(T returnData) {
                    cleanUnread(msgInfo);
                }

                @Override
                public void onFailure(int returnCode, String msg) {
                    MyToast.showToast(mContext, msg);
                }


            });

        }
    }

    /**
     * Marks every loaded row read (status 1) and redraws, with no server call and no event posted.
     */
    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread....");
        if (commentAdapter != null) {
            for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                ((MsgInfo) commentAdapter.getMlist().get(i)).setMsgStatus(1);
            }

            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In one pass it marks the rows with the same ctId read and counts all read rows. For example,
     * with 3 rows, 2 already read and the third matching, readCount reaches 3, equals the size,
     * and the tab notice is posted. An empty list also gives 0 == 0 and posts it.
     */
    public void cleanUnread(MsgInfo info) {
        Gjlog.d(TAG, "cleanUnread....");
        if (commentAdapter != null) {
            int readCount = 0;
            for (int i = 0; i < commentAdapter.getMlist().size(); i++) {
                if (info.getCtId() == ((MsgInfo) commentAdapter.getMlist().get(i)).getCtId()) {
                    ((MsgInfo) commentAdapter.getMlist().get(i)).setMsgStatus(1);
                }
                if (((MsgInfo) commentAdapter.getMlist().get(i)).getMsgStatus() == 1) {
                    readCount++;
                }
            }

            commentAdapter.notifyDataSetChanged();

            if (commentAdapter.getMlist().size() == readCount) {
                EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
            }
        }
    }

    @Override
    public void onAvatarClick(MsgInfo msgInfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The profile screen receives the uid as a String under "id".
        intent.putExtra("id", String.valueOf(msgInfo.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onCommentClick(MsgInfo msgInfo) {
        // Marking read runs in the background while the post detail screen opens with aimId.
        updateSigleMsg(msgInfo);
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", msgInfo.getAimId());
        mContext.startActivity(intent);
    }

    @Override
    public void onAttention(MsgInfo msgInfo) {
        // When offline, only a toast is shown and no follow change is made.
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(msgInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onMsg(MsgInfo msgInfo) {
        // Same flow as onCommentClick: mark read, then open the post by aimId.
        updateSigleMsg(msgInfo);

        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", msgInfo.getAimId());
        mContext.startActivity(intent);
    }


    @Override
    public void onReplyClick(MsgInfo msgInfo) {
        updateSigleMsg(msgInfo);
        // The target screen follows the same aimCommt test that chose the type in updateSigleMsg:
        // the post by aimId, or the comment thread by aimCommtId.
        Intent intent;
        if (StringUtils.isEmpty(msgInfo.getAimCommt())) {//跳转动态详情页面
            intent = new Intent(mContext, SquareDetActivity.class);
            intent.putExtra("id", msgInfo.getAimId());
        } else {//跳转评论详情页面
            intent = new Intent(mContext, ReplyCommentListActivity.class);
            intent.putExtra("id", msgInfo.getAimCommtId());
        }
        mContext.startActivity(intent);
    }
}
