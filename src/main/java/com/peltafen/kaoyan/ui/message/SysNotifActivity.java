/*
 * Shows the system notifications stored for the uid saved under sp_login_uid in a pull-to-refresh
 * list, backed by a local cache. initView builds the adapter, then requests page one from the
 * server when online, or fills the list from the cached messages when offline. A successful
 * first-page response wipes the cache and the in-memory list, then rebuilds both from the server
 * data. msgInfos mirrors what the adapter shows, so read-state changes can be applied to it and
 * the whole list re-rendered. Tapping a message marks it read on the server and opens its target;
 * once every entry is read a MessageEvent is posted on the EventBus.
 */
package com.peltafen.kaoyan.ui.message;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.message.MsgCycAdapter;
import com.peltafen.kaoyan.base.SwipeBackActivity;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.MessageMessageList;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.interfacelmp.MsgCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知
 */

public class SysNotifActivity extends SwipeBackActivity implements MsgCallBack {
    /**
     * Created in initAdapter, which initView calls before any request or cache load can touch it.
     */
    private MsgCycAdapter msgCycAdapter;
    @BindView(R.id.tv_net)
    TextView tvNet;
    /**
     * In-memory copy of the listed messages. cleanAllUnread and cleanUnread edit it and refill the
     * adapter from it, so it must stay in step with what the adapter shows. The offline path
     * replaces it with the list returned by the cache query.
     */
    private List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Page passed to getMessageList; when it is 1, a successful response replaces the list and the
     * cache instead of appending to them.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sys_notif;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.sys_notif));

        initAdapter();

        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            msgInfos.clear();
            msgCycAdapter.clean();
            // Loads cached messages for the stored uid, or 0 if none is stored. The trailing 1 is
            // the same value that request stores through setMsgType(1).
            msgInfos = DaoQueryUtils.getMsgList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), 1);
            // With cached entries, the handler shows the offline banner (what = 5), the overlay is
            // hidden and the entries are listed. With none, the no-network overlay and its retry
            // button are shown.
            if (msgInfos.size() > 0) {
                Message message = new Message();
                message.what = 5;
                netStateHandler.sendMessage(message);
                setViewStatus(1);
                msgCycAdapter.addList(msgInfos);
            } else {
                setViewStatus(5);
            }
        }
    }

    //网络状态监听
    @SuppressLint("HandlerLeak")
    Handler netStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what = 5 shows the offline banner and what = 1 hides it; other values are ignored.
            // The null checks skip the update once unbind has cleared tvNet.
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

    @Override
    public void onAvatarClick(MsgInfo msgInfo) {
    }

    @Override
    public void onReplyClick(MsgInfo msgInfo) {
    }

    @Override
    public void onMsg(MsgInfo msgInfo) {
        // Offline taps do nothing. Online, the mark-read request runs asynchronously and the jump
        // starts at once without waiting for it, so the list is updated later in cleanUnread.
        if (NetUtils.isConnected(mContext)) {
            updateSigleMsg(msgInfo);

            GjhyUtils.jumpActivity(mContext, msgInfo.getMsgCode(), msgInfo.getExpand());
        }
    }

    @Override
    public void onCommentClick(MsgInfo msgInfo) {
    }

    @Override
    public void onAttention(MsgInfo msgInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @SuppressLint("WrongConstant")
    private void initAdapter() {
        Gjlog.d(TAG, "initAdapter...");
        msgCycAdapter = new MsgCycAdapter(mContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(msgCycAdapter);

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts at page 1, so a successful response clears the list
                // and the cache before adding items.
                pageNum = 1;
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                // Ends the refresh animation after 500 ms, whether the request has finished or was
                // sent at all.
                refreshlayout.finishRefresh(500);
            }
        });
        // Start with the overlay hidden.
        setViewStatus(1);
    }

    private void request() {
        // The trailing 1 matches the type that onSuccess stores through setMsgType(1) and that the
        // cache queries use.
        MessageRequest.getMessageList(pageNum, 10, 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
                Gjlog.d(TAG, "onFailure msg= " + msg);
                MyToast.showToast(mContext, msg);
                // On failure a non-empty list stays visible (status 1). The error overlay (status
                // 4) appears only when nothing is listed.
                setViewStatus(msgInfos.size() > 0 ? 1 : 4);
            }

            @Override
            public <T> void onSuccess(T response) {
                MessageMessageList msgList = (MessageMessageList) response;
                if (pageNum == 1) {
                    // Page 1 replaces everything: this uid's cached messages of type 1 are
                    // deleted, and both msgInfos and the adapter are emptied before new items
                    // arrive.
                    DaoDeleteUtils.deleteSigleMsgList(DaoQueryUtils.getMsgList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), 1));
                    msgInfos.clear();
                    msgCycAdapter.clean();
                }

                // Missing data on page 1 shows the empty-state overlay (status 3). On later pages
                // the list is left as it was.
                if (msgList.data == null) {
                    if (pageNum == 1) {
                        setViewStatus(3);
                    }
                } else {
                    // infoList holds only this response's items for the adapter, while msgInfos
                    // accumulates every item listed.
                    List<MsgInfo> infoList = new ArrayList<>();
                    //只有第一页的时候将数据存储
                    for (int i = 0; i < msgList.data.messages.length; i++) {
                        MsgInfo info = new MsgInfo();
                        info.setMsgId(msgList.data.messages[i].mge_id);
                        info.setMsgCode(msgList.data.messages[i].jumpcode);
                        info.setMsgType(1);
                        info.setMsgDate(msgList.data.messages[i].push_time);
                        info.setJumpUrl(msgList.data.messages[i].jumpurl);
                        info.setUid(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                        info.setMsgTitle(msgList.data.messages[i].title);
                        info.setMsgContent(msgList.data.messages[i].content);
                        // is_read becomes the status that cleanUnread counts as read when it
                        // equals 1.
                        info.setMsgStatus(msgList.data.messages[i].is_read);
                        // The update date is the local time of the download, not a value from the
                        // server.
                        info.setUpdateDate(ConversionUtils.getCurrentDate());
                        info.setExpand(msgList.data.messages[i].add_extend);

                        infoList.add(info);
                        msgInfos.add(info);
                        if (pageNum == 1) {
                            DaoInsertUtils.insertMsgInfo(info);
                        }
                    }
                    setViewStatus(1);
                    msgCycAdapter.addList(infoList);
                }
            }
        });
    }

    /**
     * Status 3 shows empty data with no retry. Status 5 (no network) and status 4 (request error)
     * both show retry, each with its own icon. Status 2 shows the loading spinner, and any other
     * value hides the overlay. Status 3 sets no image, so it keeps whichever icon was set before.
     */
    private void setViewStatus(int status) {
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_msg_empty_data));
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
        // The retry listener is set again on every call, replacing the previous one. A tap shows
        // the spinner, then either reloads page 1 or falls back to the no-network overlay.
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
    public void onNetChange(boolean isNetConnect) {
        // A disconnect maps to what = 5 (show the banner) and a reconnect to what = 1 (hide it).
        // The list is not reloaded on reconnect.
        Message message = null;
        if (!isNetConnect) {
            //网络断开
            message = new Message();
            message.what = 5;
        } else {
            //网络连接
            message = new Message();
            message.what = 1;
        }
        netStateHandler.sendMessage(message);
    }

    /**
     * 更新单条消息的状态
     */
    private void updateSigleMsg(MsgInfo msgInfo) {
        // Failures are ignored, so the item stays unread locally; only a successful response
        // updates the list.
        MessageRequest.updateSingleMsg(msgInfo.getMsgId(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public <T> void onSuccess(T response) {
                cleanUnread(msgInfo);
            }
        });
    }


    /**
     * 全部已读
     */
    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread....");
        // Marks every listed message read locally only; the adapter is then refilled from msgInfos
        // and redrawn.
        for (int i = 0; i < msgInfos.size(); i++) {
            msgInfos.get(i).setMsgStatus(1);
        }
        msgCycAdapter.clean();
        msgCycAdapter.addList(msgInfos);
        msgCycAdapter.notifyDataSetChanged();
    }

    /**
     * 单条已读
     */
    public void cleanUnread(MsgInfo msgInfo) {
        Gjlog.d(TAG, "cleanUnread....");
        int postion = 0;
        // One pass both marks the matching id read and counts read entries, so the just-marked
        // item is counted. Example: three messages, two already read; tapping the third gives a
        // count of 3, equal to the size, so the event is posted.
        for (int i = 0; i < msgInfos.size(); i++) {
            if (msgInfo.getMsgId() == msgInfos.get(i).getMsgId()) {
                msgInfos.get(i).setMsgStatus(1);
            }
            if (msgInfos.get(i).getMsgStatus() == 1) {
                postion++;
            }
        }
        msgCycAdapter.clean();
        msgCycAdapter.addList(msgInfos);
        msgCycAdapter.notifyDataSetChanged();
        Gjlog.d(TAG, "postion = " + postion + " msgInfos.size() = " + msgInfos.size());
        // An empty list also gives 0 == 0 and posts the event.
        if (msgInfos.size() == postion) {
            EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
        }
    }
}
