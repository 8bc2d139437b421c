/*
 * Shows the paged list of new-follower messages. `request` fetches 10 entries per page, turns each
 * into a `UserInfo` and feeds the adapter. Pull-to-refresh, load-more, the retry button and
 * EventBus notices all call `request` again, with `pageNum` either reset to 1 or advanced.
 * `setViewStatus` switches one shared overlay between normal, loading, empty, error and offline
 * states. The adapter calls back into `onAttention` and `onUser`, which toggle follow state and
 * mark a single message read; when every row is read, `cleanUnread` posts a notice that this
 * fragment also receives and, if visible, turns into a reload from page 1.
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
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.message.MsgFunsCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.FansReadStatusData;
import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageFansList;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.UserCallBack;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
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

public class MsgFunsFragment extends BaseFragment implements UserCallBack {
    /**
     * Created in `initAdapter` with this fragment as its `UserCallBack`. It holds the list that
     * every update method below walks and changes in place.
     */
    MsgFunsCycAdapter adapter;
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
     * The page currently wanted, starting at 1. `request` captures it for each call so that late
     * responses can be compared against it.
     */
    private int pageNum = 1;
    /**
     * Mirrors `setUserVisibleHint`. Its only use is to decide whether a push notice reloads the
     * list.
     */
    private boolean isShow = false;

    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tvNet != null)
                        tvNet.setVisibility(View.GONE);
                    break;
                case 5:
                    if (tvNet != null)
                        tvNet.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the follow or unfollow request for the user. On success it flips `attentionStatus`
     * between 0 and 1 on every row with the same user id, then redraws the list.
     */
    private void attentionRequest(UserInfo userInfo) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), userInfo.getUserId(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                // The toast text is chosen from the status before the flip below: 1 gives the
                // cancel message and any other value gives the follow message.
                MyToast.showToast(mContext, userInfo.getAttentionStatus() == 1 ? mContext.getString(R.string.tips_user_cancel_attention_success) : mContext.getString(R.string.tips_user_attention_success));
                //更新UI
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getMlist().get(i).getUserId() == userInfo.getUserId()) {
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
    private void initAdapter() {
        // The adapter receives this fragment so that row actions come back through `onAttention`
        // and `onUser`.
        adapter = new MsgFunsCycAdapter(mContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置adapter
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 1000 ms whether or not the request has returned; the
                // rows change later, when the response arrives.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    //刷新
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after 500 ms, independent of the request.
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // The page advances only when online, and it steps back if the request
                    // then fails.
                    pageNum += 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    private void request() {
        // Pins the page this call asks for, so the callbacks can tell whether `pageNum` moved on
        // while the response was pending.
        final int page = pageNum;
        MessageRequest.getNewFansMessage(page, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showShort(mContext, msg);
                if (page > 1) {
                    // Rolls back only if nothing changed `pageNum` in the meantime. For example,
                    // page 3 failing while `pageNum` is still 3 sets it to 2, but if a refresh has
                    // already reset it to 1 it stays 1.
                    if (pageNum == page) {
                        pageNum = page - 1;
                    }
                } else {
                    // A failed first page has no earlier rows to fall back on, so the error
                    // overlay with its retry button is shown.
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T data) {
                MessageNewMessageFansList bean = (MessageNewMessageFansList) data;
                // Drops a stale response: if a refresh reset `pageNum` to 1 while page 3 was
                // loading, 1 < 3, so page 3's rows are not appended.
                if (pageNum < page) {
                    return;
                }
                if (page == 1) {
                    // Page 1 replaces the current rows; later pages are appended.
                    adapter.clean();
                }
                List<UserInfo> list = new ArrayList<>();
                if (bean.data != null) {
                    // `id` is the message id used for read status, while `uid` is the user id used
                    // for following and for opening the profile.
                    for (FansReadStatusData fansData : bean.data) {
                        UserInfo userBean = new UserInfo();
                        userBean.setNickName(fansData.nickname);
                        userBean.setAvatarLarge(fansData.icon);
                        userBean.setAttentionStatus(fansData.followStatus);
                        userBean.setCurrDate(fansData.time);
                        userBean.setUserId(fansData.uid);
                        userBean.setTipCt(fansData.tip_ct);
                        userBean.setId(fansData.id);
                        userBean.setMsgStatus(fansData.isread);
                        list.add(userBean);
                    }
                    // A non-null but empty list also takes this branch, so the normal view is
                    // shown with no rows added.
                    setViewStatus(1);
                    adapter.addList(list);
                } else {
                    // A null list means the empty state on the first page and end-of-data on later
                    // pages.
                    if (page == 1) {
                        setViewStatus(3);
                    } else if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });

    }

    /**
     * Codes are 1 or any unknown value for normal, 2 loading, 3 empty, 4 request error and 5
     * offline. Returns at once when the views are unbound.
     */
    private void setViewStatus(int i) {
        if (rlBase == null)
            return;
        //根据状态切换各个view
        switch (i) {
            case 1://正常
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 2://加载中
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 3://无数据
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 4://请求报错
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 5://无网络
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
        }
        // The retry listener is reattached on every call. Retry shows loading, then restarts from
        // page 1 if online or falls to the offline state.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //重新请求数据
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

    /**
     * Marks one message read on the server and only after success marks it locally through
     * `cleanUnread`. A failure only shows a toast and leaves the row unread.
     */
    private void updateSigleMsg(long msgId) {
        MessageRequest.updateMsgStatus(4, msgId, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                cleanUnread(msgId);
            }
        });
    }

    /**
     * Marks every loaded row read locally, without a server call; it is reached through the
     * `action_msg_all_clean` event.
     */
    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread....");
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.getMlist().get(i).setMsgStatus(1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void cleanUnread(long msgid) {
        Gjlog.d(TAG, "cleanUnread....");
        if (adapter != null) {
            int index = 0;
            // Marks the row whose message id matches as read and counts read rows in the same
            // pass.
            for (int i = 0; i < adapter.getMlist().size(); i++) {
                if (msgid == adapter.getMlist().get(i).getId())
                    adapter.getMlist().get(i).setMsgStatus(1);
                if (adapter.getMlist().get(i).getMsgStatus() == 1) {
                    index++;
                }
            }
            adapter.notifyDataSetChanged();
            // When every loaded row is read, the notice posted here also reaches `onMessageEvent`,
            // which reloads page 1 if the fragment is visible and online. An empty list also meets
            // the condition, since 0 equals 0.
            if (adapter.getMlist().size() == index) {
                EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(View view) {
        // The guard keeps a repeated `initView` from registering twice; `onDestroyView` undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before `request`, whose callbacks use it.
        initAdapter();
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    //关注取关
    @Override
    public void onAttention(UserInfo userInfo) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(userInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        //移除注册消息
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so the list and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getValue());
        if (messageEvent.getMessage().equals("action_msg_all_clean")) {//清空所有未读
            cleanAllUnread();
        } else if (messageEvent.getMessage().equals("action_push_msg_notice_tab")) {//收到对应的消息通提醒刷新列表
            // Only a visible, online fragment reloads; otherwise the notice is ignored and the
            // list stays as it is.
            if (isShow) {
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                }
            }
        }
    }

    @Override
    public void onNetChange(boolean isChange) {
        if (!isChange) {
            Message mess = new Message();
            mess.what = 5;
            netHandler.sendMessage(mess);
        } else {
            Message mess = new Message();
            mess.what = 1;
            netHandler.sendMessage(mess);
        }
    }

    @Override
    public void onUser(UserInfo userInfo) {
        if (NetUtils.isConnected(mContext)) {
            updateSigleMsg(userInfo.getId());
        }
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The user id, not the message id, is passed as a string under the key `id`.
        intent.putExtra("id", String.valueOf(userInfo.getUserId()));
        mContext.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;
    }
}
