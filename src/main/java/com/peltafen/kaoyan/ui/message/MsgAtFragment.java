/*
 * Shows a paged list of mention messages, fetched ten per page, and turns taps on its rows into
 * screens for the post, topic or user. request() loads a page, and its callback either maps each
 * record to a SquareInfo for the adapter or switches the overlay built by setViewStatus to
 * loading, empty, error or offline. pageNum is shared by pull-to-refresh, load-more, the retry
 * button and the EventBus handler, and each reply is checked against it. Opening a post marks its
 * mention read on the server and then locally; once every row is read, a notice event is posted.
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
import com.peltafen.kaoyan.adapter.message.MsgAtCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessageMetionList;
import com.peltafen.kaoyan.common.http.php.bean.MetionReadStatusData;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.ui.square.PersonalDetActivity;
import com.peltafen.kaoyan.ui.square.SquareDetActivity;
import com.peltafen.kaoyan.ui.square.TopicDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's SquareCallBack because initAdapter passes this to it, so taps on rows
 * arrive in the on* methods below; several of them do nothing.
 */
public class MsgAtFragment extends BaseFragment implements SquareCallBack {

    @BindView(R.id.tv_net)
    TextView tvNet;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    MsgAtCycAdapter adapter;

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

    /**
     * 1-based page of the newest request. Load-more raises it; refresh, retry and the notice event
     * reset it to 1; a failed later page lowers it again.
     */
    private int pageNum = 1;

    /**
     * Set from setUserVisibleHint; the notice-tab event reloads the list only while this is true.
     */
    private boolean isShow = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(View view) {
        // EventBus throws when the same subscriber registers twice, so the check avoids an
        // exception if initView runs again before onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAdapter();

        // When offline at start, nothing is requested and the overlay shows status 5, whose retry
        // button reloads from page 1.
        if (NetUtils.isConnected(mContext)) {

            request();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @SuppressLint("WrongConstant")
    private void initAdapter() {
        adapter = new MsgAtCycAdapter(mContext, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after a fixed 1000 ms whatever the request's outcome; the list
                // is replaced only when page 1 succeeds.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // pageNum moves forward before the request is sent; if that page fails,
                    // onFailure moves it back.
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    private void request() {

        // Keeps the page being asked for, because pageNum can change before the reply arrives.
        final int page = pageNum;
        MessageRequest.getNewMetionMessage(page, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showShort(mContext, msg);
                // Rolls back only if no newer request has moved pageNum. For example, a load-more
                // for page 3 fails while pageNum is still 3, so pageNum becomes 2 and the next
                // load-more asks for page 3 again. A failed page 1 shows the error overlay
                // instead.
                if (page > 1) {
                    if (pageNum == page) {
                        pageNum = page - 1;
                    }
                } else {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T t) {
                MessageNewMessageMetionList list = (MessageNewMessageMetionList) t;

                // A later page that arrives after a reload to an earlier page is dropped.
                if (page > pageNum) {
                    return;
                }
                // A page-1 reply replaces the list, so a refresh does not duplicate rows.
                if (page == 1) {
                    adapter.clean();
                }
                List<SquareInfo> data = new ArrayList<>();
                // Null data means there are no more records: page 1 gets the empty overlay, and
                // later pages make the footer stop offering load-more. A non-null but empty list
                // still hides the overlay and appends nothing.
                if (list.data != null) {
                    for (MetionReadStatusData item : list.data) {
                        SquareInfo info = new SquareInfo();
                        info.setNickName(item.nickname);
                        info.setIconUrl(item.icon);
                        info.setAttentionStatus(item.followStatus);
                        info.setTipCt(item.tip_ct);
                        info.setUid(item.uid);
                        info.setContent(item.content);
                        info.setSquareId(item.dyamid);
                        info.setSendTime(item.time);
                        info.setMsgStatus(item.isread);
                        // This id is what updateSigleMsg sends and what cleanUnread matches rows
                        // against.
                        info.setId(Long.valueOf(item.id));

                        // A record without a title gets topic id 0 and an empty name, so its row
                        // carries no topic.
                        if (item.title != null) {
                            info.setTopicId(item.topicid);
                            info.setTopicName(item.title);
                        } else {
                            info.setTopicId(0);
                            info.setTopicName("");
                        }

                        info.setAtName(item.mentioned);
                        info.setImgsUrl(item.img);
                        data.add(info);
                    }
                    setViewStatus(1);
                    adapter.addList(data);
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

    @Override
    public void onSquare(SquareInfo info) {
        // Marking read is tried only when online, and a failure is ignored; the detail screen
        // opens either way, with the post id under "id".
        if (NetUtils.isConnected(mContext)) {
            updateSigleMsg(info.getId());
        }

        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getSquareId());
        mContext.startActivity(intent);
    }

    @Override
    public void onVideo(SquareInfo info) {

    }

    @Override
    public void onAvatarClick(SquareInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The profile screen receives the user id as a String under "id".
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onComment(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {

            updateSigleMsg(info.getId());
        }
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getSquareId());
        mContext.startActivity(intent);
    }

    @Override
    public void onPraise(SquareInfo info) {

    }

    @Override
    public void onLike(SquareInfo info) {

    }

    @Override
    public void onAttention(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {
            // 广场关注请求
            attentionRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }


    @Override
    public void onDeleteSquare(SquareInfo info) {

    }

    @Override
    public void onTopic(TopicModel model) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", model.getTopicId());
        mContext.startActivity(intent);
    }

    @Override
    public void onAt(UserModel model) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", model.getUser_id());
        startActivity(intent);
    }

    @Override
    public void onNetChange(boolean isConnect) {
        // Posts 1 or 5 to the handler, which hides or shows the offline banner; the codes match
        // the online and offline statuses of setViewStatus.
        Message message;
        if (!isConnect) {
            message = new Message();
            message.what = 5;
            handler.sendMessage(message);
        } else {
            message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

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
            }
            super.handleMessage(msg);
        }
    };


    private void attentionRequest(SquareInfo info) {
        // Follows or unfollows the row's author on behalf of the uid stored in preferences, which
        // is 0 when none is saved.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), info.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                // The toast reads the status from before the toggle: 1 means the call has just
                // cancelled a follow.
                if (info.getAttentionStatus() == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }


                // Flips the status of every row from the same author, not only the tapped one, so
                // all of that author's mentions show one follow state. For example, two rows from
                // uid 42 with status 0 both become 1.
                for (int index = 0; index < adapter.getItemCount(); index++) {
                    {
                        if (adapter.getMlist().get(index).getUid() == info.getUid()) {
                            if (adapter.getMlist().get(index).getAttentionStatus() == 1) {
                                adapter.getMlist().get(index).setAttentionStatus(0);
                            } else {
                                adapter.getMlist().get(index).setAttentionStatus(1);
                            }
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Status codes: 1 hides the overlay, 2 shows only the spinner, 3 shows the empty text, 4 shows
     * the error image with retry, and 5 shows the offline image with retry. It returns early once
     * unbind has nulled the views, for example when a reply arrives after the view is gone.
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
            // Covers status 1 and any code not matched above.
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }

        // The retry listener is set again on every call. It shows the spinner, then reloads page
        // 1, or falls back to the offline state if there is no network.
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

    private void updateSigleMsg(final long id) {

        // Marks one mention read on the server with type 3. On failure nothing changes locally; on
        // success only the matching row is updated.
        MessageRequest.updateMsgStatus(3, id, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public <T> void onSuccess(T t) {

                cleanUnread(id);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        // Pairs with the registration in initView, so events stop reaching a fragment whose views
        // are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getValue());
        // Delivered on the main thread. "action_msg_all_clean" marks every row read locally
        // without a request, while the notice-tab event reloads page 1 only when the fragment is
        // visible and online.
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
        isShow = isVisibleToUser;
    }

    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread....");
        if (adapter != null) {

            // Sets every row to read (1) and redraws; it does nothing before initView has created
            // the adapter.
            for (int index = 0; index < adapter.getItemCount(); index++) {
                adapter.getMlist().get(index).setMsgStatus(1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void cleanUnread(long metionId) {
        Gjlog.d(TAG, "cleanUnread....");
        if (adapter != null) {
            int statusNum = 0;
            // Marks rows with the matching id as read and counts read rows in the same pass. For
            // example, with three rows of which two are already read, tapping the third gives
            // statusNum 3.
            for (int index = 0; index < adapter.getItemCount(); index++) {
                if (metionId == adapter.getMlist().get(index).getId()) {
                    adapter.getMlist().get(index).setMsgStatus(1);
                }
                if (adapter.getMlist().get(index).getMsgStatus() == 1) {
                    ++statusNum;
                }
            }
            adapter.notifyDataSetChanged();

            // every message is read: tell the tab to update its notice
            if (adapter.getMlist().size() == statusNum) {
                EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
            }
        }
    }

}
