/*
 * Shows a paged list of message notifications fetched through MessageRequest.getNewCommentMessage,
 * 10 per page, with pull-to-refresh, load-more, a network banner and a placeholder panel for
 * loading, empty, error and offline states. request() is the one fetch path: refresh, the retry
 * button and the notice-tab event reset pageNum to 1 before calling it, while load-more increments
 * it first. Most row taps mark that message read on the server, then open a post, a profile or a
 * reply list, and a follow tap toggles followStatus on every row from the same user. Read state
 * lives on the adapter's MsgInfo items, and the fragment listens on EventBus between initView and
 * onDestroyView.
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

/**
 * Implements MsgCallBack so the adapter, which is built with this fragment as its callback, sends
 * row taps back here.
 */
public class MsgLikeFragment extends BaseFragment implements MsgCallBack {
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
     * One-based index of the newest requested page; a reply for page 1 replaces the list, and a
     * reply for any later page appends to it.
     */
    private int pageNum = 1;
    MsgCommentCycAdapter adapter;
    /**
     * Set only from setUserVisibleHint; onMessageEvent checks it so that a fragment not shown to
     * the user does not reload on the notice-tab event.
     */
    private boolean isShow = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(View rootView) {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initAdapter();

        // Only the first page is fetched here; when offline, the placeholder shows status 5, and
        // its retry button can start the load later.
        if (NetUtils.isConnected(mContext)){
            request();
        }else {
            MyToast.showShort(mContext,mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @SuppressLint("WrongConstant")
    private void initAdapter() {
        adapter = new MsgCommentCycAdapter(mContext, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the header after a fixed one-second delay, whether or
                // not the request has returned by then.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // As with refresh, the footer closes after 500 ms regardless of when the reply
                // arrives.
                refreshlayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // pageNum advances before the call, and request() keeps a copy of it for the
                    // reply.
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    // what 1: network available, hide the hint; what 5: no network, show it
    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the looper of the thread that built the fragment; the null
            // checks cover messages that arrive after unbind has cleared the views.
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
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns the connectivity flag into handler message 1 or 5, so callers on any thread can report
     * it.
     */
    @Override
    public void onNetChange(boolean isNet) {
        Message msg;
        if (!isNet) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        netHandler.sendMessage(msg);
    }

    private void request() {
        // The callback compares the page it was sent for with pageNum, so a reply overtaken by a
        // refresh is dropped.
        final int page = pageNum;
        // Sends the fixed value 2, the page captured above and a page size of 10.
        MessageRequest.getNewCommentMessage(2, page, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Undoes the load-more increment only if this failed page is still the newest. For
                // example, if page 3 fails while pageNum is 3, pageNum goes back to 2. If a
                // refresh has already set pageNum to 1, it is left alone, and page 1 is never
                // decremented.
                if (page > 1 && page == pageNum) {
                    pageNum--;
                }
                MyToast.showShort(mContext, msg);
                // Only a first-page failure shows the error panel; a failure on a later page keeps
                // the rows already shown.
                if (page == 1) {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T result) {
                MessageNewMessageList likeList = (MessageNewMessageList) result;
                // A page beyond pageNum means a refresh or rollback happened after sending. For
                // example, page 4 arriving after a refresh set pageNum to 1 is dropped.
                if (page > pageNum) {
                    return;
                }
                // Page 1 replaces the list, so old rows are cleared before the new ones are
                // appended.
                if (page == 1) {
                    adapter.clean();
                }

                List<MsgInfo> mList = new ArrayList<>();
                // A null data field is the end-of-list signal: it gives the empty panel on page 1
                // and the no-more-data footer on later pages. A non-null but empty list still
                // counts as content.
                if (likeList.data != null) {
                    for (ReadStatusData data : likeList.data) {
                        MsgInfo item = new MsgInfo();
                        item.setNickName(data.nickname);
                        item.setIcon(data.icon);
                        item.setAimCommt(data.aim_commt);
                        item.setAimCommtId(data.aim_commt_id);
                        item.setAimCommtNickname(data.aim_commt_nickname);
                        item.setFollowStatus(data.followStatus);
                        item.setAimCt(data.aim_ct);
                        item.setAimId(data.aim_id);
                        item.setTipCt(data.tip_ct);
                        item.setUid(data.uid);
                        item.setImg(data.img);
                        item.setTime(data.time);
                        item.setContent(data.content);
                        item.setCtId(data.ct_id);
                        item.setMsgStatus(data.isread);
                        // Topic id and title go together: when there is no title, the id is set to
                        // 0 and the title to an empty string.
                        String topicTitle = "";
                        if (data.aim_topicTitle != null) {
                            item.setTopicId(data.aim_topicId);
                            topicTitle = data.aim_topicTitle;
                        } else {
                            item.setTopicId(0);
                        }
                        item.setTopicTitle(topicTitle);
                        item.setMentioned(data.aim_mentioned);
                        mList.add(item);
                    }
                    setViewStatus(1);
                    adapter.addList(mList);
                } else {
                    if (page == 1) {
                        setViewStatus(3);
                    } else if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    // status 2: loading, 3: empty, 4: request error, 5: no network, otherwise content shown
    private void setViewStatus(int status) {
        // rlBase is null after unbind, so network callbacks that arrive late return here without
        // touching any views.
        if (rlBase == null) {
            return;
        }
        switch (status) {
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 1:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 4:
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 5:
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
        // The retry listener is set again on every call. It shows the loading state (2), then
        // reloads page 1, or falls back to status 5 when offline.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)){
                    pageNum = 1;
                    request();
                }else {
                    MyToast.showShort(mContext,mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }

    /**
     * Marks the row read if it is not already, then opens the post detail by aimId.
     */
    @Override
    public void onMsg(MsgInfo info) {
        updateSigleMsg(info);

        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getAimId());
        mContext.startActivity(intent);
    }

    /**
     * Opens the sender's profile without marking the message read; the uid is passed as a string
     * extra.
     */
    @Override
    public void onAvatarClick(MsgInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onCommentClick(MsgInfo info) {
        updateSigleMsg(info);

        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getAimId());
        mContext.startActivity(intent);
    }

    @Override
    public void onReplyClick(MsgInfo info) {
        updateSigleMsg(info);

        Intent intent;
        // An empty aim comment leads to the post itself; otherwise the reply list opens, keyed by
        // this message's ctId.
        if (StringUtils.isEmpty(info.getAimCommt())) {
            intent = new Intent(mContext, SquareDetActivity.class);
            intent.putExtra("id", info.getAimId());
        } else {
            intent = new Intent(mContext, ReplyCommentListActivity.class);
            intent.putExtra("id", info.getCtId());
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onAttention(MsgInfo info) {
        // Marking the row read and the follow request each check connectivity on their own, so the
        // toast below is the only sign of being offline.
        updateSigleMsg(info);
        if (NetUtils.isConnected(mContext))
            attentionRequest(info);
        else
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
    }

    private void attentionRequest(final MsgInfo info) {
        // Sends the logged-in uid from shared preferences (0 if absent) and the row's uid. The
        // same call serves follow and unfollow, and the toast wording is picked from the row's
        // status before the toggle.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T result) {

                MyToast.showToast(mContext, info.getFollowStatus() == 1 ?
                        mContext.getString(R.string.tips_user_cancel_attention_success) :
                        mContext.getString(R.string.tips_user_attention_success));

                // Every loaded row from this user is flipped, not only the tapped one. For
                // example, three rows from one uid with status 0 all become 1.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getMlist().get(i).getUid() == info.getUid()) {
                        if (adapter.getMlist().get(i).getFollowStatus() == 1)
                            adapter.getMlist().get(i).setFollowStatus(0);
                        else
                            adapter.getMlist().get(i).setFollowStatus(1);
                    }
                }

                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Does nothing for rows already read (status 1) or when offline; the local read flag is
     * cleared only after the server update succeeds.
     */
    private void updateSigleMsg(final MsgInfo item) {
        if (NetUtils.isConnected(mContext) && item.getMsgStatus() != 1)
            MessageRequest.updateMsgStatus(5, item.getCtId(), new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int code, String msg) {
                    MyToast.showToast(mContext, msg);
                }

                @Override
                public <T> void onSuccess(T result) {
                    cleanUnread(item);
                }
            });
    }

    /**
     * In one pass, marks rows that share the item's ctId as read and counts all read rows. When
     * every row is read (e.g. 10 of 10, or an empty list, 0 of 0), it posts the notice-tab event.
     * This fragment also receives that event and reloads page 1 if it is visible.
     */
    public void cleanUnread(MsgInfo item) {
        Gjlog.d(TAG, "cleanUnread....");
        if (adapter != null) {
            int curSize = 0;
            for (int i = 0; i < adapter.getMlist().size(); i++) {
                if (item.getCtId() == adapter.getMlist().get(i).getCtId())
                    adapter.getMlist().get(i).setMsgStatus(1);
                if (adapter.getMlist().get(i).getMsgStatus() == 1)
                    curSize++;
            }
            adapter.notifyDataSetChanged();
            if (adapter.getMlist().size() == curSize)
                EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
        }
    }

    /**
     * Marks every loaded row read on the device only, with no server request and no event posted.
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

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so both branches can update the
     * adapter and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getValue());
        // Only these two message strings are acted on; any other event is logged and ignored.
        if (messageEvent.getMessage().equals("action_msg_all_clean")) {
            cleanAllUnread();
        } else if (messageEvent.getMessage().equals("action_push_msg_notice_tab")) {
            if (isShow) {
                if (NetUtils.isConnected(mContext)) {
                    pageNum = 1;
                    request();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        // This is the only place isShow changes, so the event-driven reload depends on the host
        // calling this method.
        isShow = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        // Unregistering together with the view stops events from reaching a fragment whose views
        // are unbound; initView registers again when the view is recreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
