package com.peltafen.kaoyan.ui.message;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.message.NotifMsgCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.MessageNoticeMessageStatus;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.interfacelmp.MsgCallBack;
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

public class NotifMsgFragment extends BaseFragment implements MsgCallBack {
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
    NotifMsgCycAdapter notifAdapter;

    private boolean isShow = false;

    @SuppressLint("WrongConstant")
    private void initAdapter() {
        notifAdapter = new NotifMsgCycAdapter(mContext, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(notifAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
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
            }
        });
    }

    private void initData() {
        List<MsgInfo> sysNotifList = new ArrayList<>();
        MsgInfo info = new MsgInfo();
        info.setMsgId(1);
        info.setMsgDate("");
        info.setMsgTitle(mContext.getString(R.string.sys_notif));
        info.setMsgContent(mContext.getString(R.string.tips_empty_sys_notif));
        info.setMsgStatus(1);
        info.setMsgType(1);
        sysNotifList.add(info);

        MsgInfo info1 = new MsgInfo();
        info1.setMsgId(2);
        info1.setMsgDate("");
        info1.setMsgTitle(mContext.getString(R.string.tab_shop_notif));
        info1.setMsgContent(mContext.getString(R.string.tips_empty_shop_notif));
        info1.setMsgStatus(0);
        info1.setMsgType(2);
        sysNotifList.add(info1);

        MsgInfo info2 = new MsgInfo();
        info2.setMsgId(3);
        info2.setMsgDate("12-14");
        info2.setMsgTitle(mContext.getString(R.string.private_letter_msg));
        info2.setMsgType(3);
        info2.setMsgContent(mContext.getString(R.string.tips_empty_private_letter_msg));
        info2.setMsgStatus(1);
        sysNotifList.add(info2);

        notifAdapter.addList(sysNotifList);
    }


    private void request() {
        MessageRequest.getNoticeMessageStatus(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showShort(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                notifAdapter.clean();
                MessageNoticeMessageStatus notifMsgData = (MessageNoticeMessageStatus) data;
                List<MsgInfo> sysNotifList = new ArrayList<>();
                MsgInfo info = new MsgInfo();
                info.setMsgId(1);
                info.setMsgDate(notifMsgData.data.normaltip.time);
                info.setMsgTitle(mContext.getString(R.string.sys_notif));
                info.setMsgContent(notifMsgData.data.normaltip.tip);
                info.setMsgContent(notifMsgData.data.normaltip.tip == null ? mContext.getString(R.string.tips_empty_sys_notif) : notifMsgData.data.normaltip.tip);
                info.setMsgStatus(notifMsgData.data.normalStatus);
                info.setMsgType(1);
                sysNotifList.add(info);

                MsgInfo info1 = new MsgInfo();
                info1.setMsgId(2);
                info1.setMsgDate(notifMsgData.data.shopmalltip.time);
                info1.setMsgTitle(mContext.getString(R.string.tab_shop_notif));
                info1.setMsgContent(notifMsgData.data.shopmalltip.tip == null ? mContext.getString(R.string.tips_empty_shop_notif) : notifMsgData.data.shopmalltip.tip);
                info1.setMsgStatus(notifMsgData.data.shopmallStatus);
                info1.setMsgType(2);
                sysNotifList.add(info1);

                MsgInfo info2 = new MsgInfo();
                info2.setMsgId(3);
                info2.setMsgDate("");
                info2.setMsgTitle(mContext.getString(R.string.private_letter_msg));
                info2.setMsgType(3);
                info2.setMsgContent(mContext.getString(R.string.tips_empty_private_letter_msg));
                info2.setMsgStatus(0);
                sysNotifList.add(info2);

                notifAdapter.addList(sysNotifList);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler netStatusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tvNet != null) tvNet.setVisibility(View.GONE);
                    break;
                case 5:
                    if (tvNet != null) tvNet.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_notif_msg;
    }

    @Override
    protected void initView(View v) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setViewStatus(3);
        initAdapter();
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            initData();
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onAttention(MsgInfo msgInfo) {
    }

    @Override
    public void onMsg(MsgInfo msgInfo) {
        if (msgInfo.getMsgId() == 1) {
            startActivity(SysNotifActivity.class);
        } else if (msgInfo.getMsgId() == 2) {
            startActivity(ShopNotifActivity.class);
        }
    }

    @Override
    public void onAvatarClick(MsgInfo msgInfo) {
    }

    @Override
    public void onReplyClick(MsgInfo msgInfo) {
    }

    @Override
    public void onCommentClick(MsgInfo msgInfo) {
    }

    @Override
    public void onNetChange(boolean isConnect) {
        if (!isConnect) {
            Message message = new Message();
            message.what = 5;
            netStatusHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            netStatusHandler.sendMessage(message);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getValue());
        if (event.getMessage().equals("action_msg_all_clean")) {
            cleanAllUnread();
        } else if (event.getMessage().equals("action_push_msg_notice_tab")) {
            if (isShow && NetUtils.isConnected(mContext)) {
                request();
            }
        }
    }


    public void cleanAllUnread() {
        Gjlog.d(TAG, "cleanAllUnread....");
        if (notifAdapter != null) {
            for (int i = 0; i < notifAdapter.getItemCount(); i++) {
                notifAdapter.getMlist().get(i).setMsgStatus(0);
            }
            notifAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

    private void setViewStatus(int status) {
        switch (status) {
            case 2:
                // loading
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 5:
                // no network
                progressView.setVisibility(View.GONE);
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 4:
                // load error
                progressView.setVisibility(View.GONE);
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                ivBase.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 3:
                // empty message list
                progressView.setVisibility(View.GONE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.tips_empty_im_msg));
                break;
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;
    }

}
