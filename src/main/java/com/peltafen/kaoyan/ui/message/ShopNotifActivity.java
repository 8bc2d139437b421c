/*
 * Lists the signed-in user's shop notifications (message type 2) in a pull-to-refresh list. When
 * online it fetches them from the server, and when offline it falls back to the copy kept in the
 * local database. initView sets up the adapter and picks the data source, and request pulls a page
 * of 10, replacing the cached rows and the adapter contents when the page is the first.
 * setViewStatus switches a shared overlay between loading, empty, error and no-network states, and
 * its retry button restarts the first-page request. Tapping an item marks it read on the server,
 * then cleanUnread updates msgInfos and broadcasts an EventBus notice once every entry is read.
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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopNotifActivity extends SwipeBackActivity implements MsgCallBack {

    @BindView(R.id.tv_title)
    TextView tvTitle;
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
     * Renders msgInfos; it is created in initAdapter, which has to run before any request or cache
     * load touches it.
     */
    private MsgCycAdapter msgCycAdapter;

    /**
     * Backing list mirrored into the adapter; the offline path replaces it with the list returned
     * by the database query, so it is not always the same instance.
     */
    private List<MsgInfo> msgInfos = new ArrayList<>();

    /**
     * Page index sent by request(); when it is 1, a successful response replaces the cached rows
     * and the adapter contents instead of appending to them.
     */
    private int pageNum = 1;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_shop_notif;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.tab_shop_notif));

        // Must come before the branch below, since both the online and offline paths use
        // msgCycAdapter.
        initAdapter();

        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            msgInfos.clear();
            msgCycAdapter.clean();
            // Offline: load the cached type-2 messages for the stored login uid, which is 0 when
            // none is stored.
            msgInfos = DaoQueryUtils.getMsgList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), 2);
            if (msgInfos.size() > 0) {
                // what=5 makes netStatusHandler show the offline banner while the cached rows are
                // shown; status 1 hides the overlay.
                Message message = new Message();
                message.what = 5;
                netStatusHandler.sendMessage(message);
                setViewStatus(1);
                msgCycAdapter.addList(msgInfos);
            } else {
                // No cached rows either, so show the no-network overlay with its retry button.
                setViewStatus(5);
            }
        }
    }

    @Override
    public void onMsg(final MsgInfo msgInfo) {
        // Only when online: the item is marked read on the server, and its jump code plus expand
        // data choose the screen to open; offline taps do nothing.
        if (NetUtils.isConnected(mContext)) {
            updateSigleMsg(msgInfo);
            GjhyUtils.jumpActivity(mContext, msgInfo.getMsgCode(), msgInfo.getExpand());
        }
    }

    /**
     * The remaining MsgCallBack callbacks are left empty on this screen.
     */
    @Override
    public void onAvatarClick(MsgInfo msgInfo) {

    }

    @Override
    public void onAttention(MsgInfo msgInfo) {

    }

    @Override
    public void onCommentClick(MsgInfo msgInfo) {

    }

    @Override
    public void onReplyClick(MsgInfo msgInfo) {

    }



    /**
     * Wires a vertical list to msgCycAdapter and adds a pull-to-refresh header that shows the last
     * refresh time.
     */
    @SuppressLint("WrongConstant")
    private void initAdapter() {
        Gjlog.d(TAG, "initAdapter...");
        msgCycAdapter = new MsgCycAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(msgCycAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from the first page; the header closes after 500
                // ms whether or not the request has finished.
                pageNum = 1;
                if (NetUtils.isConnected((mContext))) {
                    request();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                refreshlayout.finishRefresh(500);
            }
        });
    }

    private void request() {
        // Requests page pageNum with a page size of 10 for message type 2.
        MessageRequest.getMessageList(pageNum, 10, 2, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errCode, String msg) {
                Gjlog.d(TAG, "onFailure msg= " + msg);
                // A failure shows the message. While the overlay is in the progress state it
                // switches to the error state so the retry button is shown again.
                MyToast.showToast(mContext, msg);
                if (rlBase.getVisibility() == View.VISIBLE && progressView.getVisibility() == View.VISIBLE) {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T response) {

                MessageMessageList messageMessageList = (MessageMessageList) response;
                // First page: delete this user's cached type-2 rows and empty both the list and
                // the adapter before refilling, so a refresh never shows duplicates.
                if (pageNum == 1) {
                    DaoDeleteUtils.deleteSigleMsgList(DaoQueryUtils.getMsgList
                            (GjhySpUtils.getInt(R.string.sp_login_uid, 0), 2));
                    msgInfos.clear();
                    msgCycAdapter.clean();
                }
                // A null data block on the first page means there are no messages and shows the
                // empty state; on a later page it leaves the list as it is.
                if (messageMessageList.data == null) {
                    if (pageNum == 1) {
                        setViewStatus(3);
                    }
                } else {
                    // msgInfos2 holds only this page's rows, so the adapter receives just the new
                    // page while msgInfos accumulates every row received.
                    List<MsgInfo> msgInfos2 = new ArrayList<>();
                    for (int i = 0; i < messageMessageList.data.messages.length; i++) {
                        MsgInfo msgInfo = new MsgInfo();
                        msgInfo.setMsgId(messageMessageList.data.messages[i].mge_id);   //服务器返回的mge_id
                        msgInfo.setMsgCode(messageMessageList.data.messages[i].jumpcode);
                        msgInfo.setMsgType(2);
                        msgInfo.setMsgDate(messageMessageList.data.messages[i].push_time);
                        msgInfo.setJumpUrl(messageMessageList.data.messages[i].jumpurl);
                        msgInfo.setUid(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                        msgInfo.setMsgTitle(messageMessageList.data.messages[i].title);
                        msgInfo.setMsgContent(messageMessageList.data.messages[i].content);
                        msgInfo.setMsgStatus(messageMessageList.data.messages[i].is_read); //未读消息的标志位
                        msgInfo.setUpdateDate(ConversionUtils.getCurrentDate());
                        msgInfo.setExpand(messageMessageList.data.messages[i].add_extend);
                        msgInfos2.add(msgInfo);
                        msgInfos.add(msgInfo);

                        // Only first-page rows are written to the database, so the offline cache
                        // holds at most that one page.
                        if (pageNum == 1) {
                            DaoInsertUtils.insertMsgInfo(msgInfo);

                        }
                    }
                    // Rows arrived, so the overlay is hidden.
                    setViewStatus(1);

                    msgCycAdapter.addList(msgInfos2);
                }
            }
        });
    }

    /**
     * Maps a status code to the overlay: 1 or any unlisted value hides it, 2 shows only the
     * spinner, 3 shows empty data without retry, 4 shows an error with retry, and 5 shows no
     * network with retry.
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

        // The retry listener is reattached on each call; it shows the spinner first, then either
        // restarts from page 1 or falls back to the no-network state.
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


    /**
     * Toggles the offline banner: what 5 shows tvNet, what 1 hides it, and any other value is
     * ignored. The null checks cover messages handled after unbind has cleared the view fields.
     */
    @SuppressLint("HandlerLeak")
    Handler netStatusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {    //5：无网络，1：有网络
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
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Forwards connectivity changes as handler messages, so the banner is updated through
     * netStatusHandler rather than directly here.
     */
    @Override
    public void onNetChange(boolean netWorkState) {

        Message message;
        if (!netWorkState) {
            message = new Message();
            message.what = 5;
        } else {
            message = new Message();
            message.what = 1;
        }
        netStatusHandler.sendMessage(message);
    }

    /**
     * Marks one message read on the server; the local copy is updated through cleanUnread only on
     * success, and a failure is ignored, so the item stays unread.
     */
    private void updateSigleMsg(final MsgInfo msgInfo) {
        MessageRequest.updateSingleMsg(msgInfo.getMsgId(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public <T> void onSuccess(T response) {
                cleanUnread(msgInfo);
            }
        });

    }

    /**
     * Receives MessageEvent posts on the main thread and only logs them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getValue());
    }

    /**
     * Sets every cached entry to status 1 (read) and refills the adapter from the whole list.
     */
    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread size = " + msgInfos.size());
        for (int i = 0; i < msgInfos.size(); i++) {
            msgInfos.get(i).setMsgStatus(1);
        }
        msgCycAdapter.clean();
        msgCycAdapter.addList(msgInfos);
        msgCycAdapter.notifyDataSetChanged();
    }


    /**
     * Sets the matching message (compared by msgId) to read and counts the read entries in the
     * same pass, then rebuilds the adapter from msgInfos. Example: with 3 entries of which 2 are
     * already read, tapping the third gives postion 3, equal to size 3, so the tab notice event is
     * posted; if one entry stays unread, nothing is posted.
     */
    public void cleanUnread(MsgInfo msgInfox) {
        int postion = 0;
        Gjlog.d(TAG, "cleanUnread size = " + msgInfos.size());
        for (int i = 0; i < msgInfos.size(); i++) {
            if (msgInfox.getMsgId() == msgInfos.get(i).getMsgId()) {
                msgInfos.get(i).setMsgStatus(1);
            }

            if (msgInfos.get(i).getMsgStatus() == 1) {
                postion = postion + 1;
            }
        }
        msgCycAdapter.clean();
        msgCycAdapter.addList(msgInfos);
        msgCycAdapter.notifyDataSetChanged();

        Gjlog.d(TAG, "postion = " + postion + " msgInfos.size() = " + msgInfos.size());
        if (msgInfos.size() == postion) {
            EventBus.getDefault().post(new MessageEvent("action_push_order_msg_notice_tab"));
        }
    }
}
