/*
 * Shows paged user search results for a keyword and lets the user open a profile or follow and
 * unfollow from the list. The keyword comes from the "name" argument and is later replaced by
 * "action_search_key" events on EventBus. initView registers for events, wires the RecyclerView
 * and refresh layout, shows the loading overlay and fetches page 1 if online. request loads 10
 * users per page into the adapter, and setViewStatus switches the overlay between loading, empty,
 * error, no-network and content. Network changes arrive through onNetChange and are posted to
 * netHandler, which shows or hides the tvNet hint.
 */
package com.peltafen.kaoyan.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.UserListCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchUserByKeyword;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchUserInfo;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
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

public class UserResultFragment extends BaseFragment implements UserCallBack {
    /**
     * Search keyword sent with every request; set in onCreate from the arguments and overwritten
     * by each search event.
     */
    private String mName;
    /**
     * 1-based page of the latest request. It is reset to 1 on a new keyword, refresh or retry,
     * raised by load-more, and rolled back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Created in initXrecyclerView; its rows are replaced on page 1, appended on later pages and
     * scanned by the follow callback.
     */
    private UserListCycAdapter adapter;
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

    // what 1: network available, hide the hint; what 5: network lost, show it
    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Views are nulled by the binder's unbind, so a message handled after the view
                    // is gone must not touch tvNet.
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
     * The keyword travels in the arguments Bundle under "name", which onCreate reads back; the
     * framework keeps arguments when it recreates the fragment.
     */
    public static UserResultFragment newInstance(String name) {
        UserResultFragment fragment = new UserResultFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mName stays null until a search event arrives, and a request made
        // before then sends null as the keyword.
        if (getArguments() != null) {
            mName = getArguments().getString("name");
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_complex_result;
    }

    @Override
    protected void initView(View view) {
        // initView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXrecyclerView();
        // The loading overlay shows first; the offline branch replaces it with the no-network
        // state, and a request replaces it when it answers.
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so no search event reaches this fragment while
        // its views are unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A new keyword restarts at page 1 and clears the footer's no-more-data flag so load-more
        // works again; the page-1 success then clears the old rows. When offline the keyword is
        // still replaced, so the next refresh searches for it.
        if (event.getMessage().equals("action_search_key")) {
            mName = event.getValue();
            if (NetUtils.isConnected(mContext)) {
                pageNum = 1;
                refreshLayout.setNoMoreData(false);
                request();
            } else {
                MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        adapter = new UserListCycAdapter(mContext, this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner stops after a fixed 1000 ms, whatever the request later returns.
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
                // The footer stops after 500 ms regardless of the result; a failure is shown only
                // as a toast.
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // Raised before sending; onFailure lowers it again so the same page is asked
                    // for next time.
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    /**
     * Fetches page pageNum of 10 users for mName. Both callbacks act on the page as it was when
     * the request was sent.
     */
    private void request() {
        // page freezes the page this request is for, so each callback handles its own response
        // even if pageNum changes while the request is in flight.
        final int page = pageNum;
        SearchRequest.getUserByKeyword(pageNum, 10, mName, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Rolls back only if nothing moved pageNum meanwhile. Example: load-more sends
                // page 3 and a refresh then resets pageNum to 1; when page 3 fails, pageNum is 1,
                // not 3, so it stays 1 instead of dropping to 0.
                if (page > 1 && pageNum == page)
                    pageNum--;
                MyToast.showToast(mContext, msg);
                // Only a first-page failure covers the list with the error overlay; a later-page
                // failure keeps the rows already shown.
                if (page == 1)
                    setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T t) {
                setViewStatus(1);
                SearchSearchUserByKeyword data = (SearchSearchUserByKeyword) t;
                // Page 1 replaces the list and later pages append to it, so a refresh or new
                // keyword never mixes results.
                if (page == 1)
                    adapter.clean();
                // A null data array means no results: an empty overlay on page 1, otherwise the
                // footer is marked as having no more data. A non-null but empty array adds nothing
                // and leaves the content view showing.
                if (data.data != null) {
                    SearchSearchUserInfo[] infos = data.data;
                    List<UserInfo> lists = new ArrayList<>();
                    // Copies each server record's fields into a UserInfo, the row type the adapter
                    // and callbacks use.
                    for (int i = 0; i < infos.length; i++) {
                        UserInfo info = new UserInfo();
                        info.setUserId(infos[i].uid);
                        info.setName(infos[i].nickname);
                        info.setSign(infos[i].autograph);
                        info.setFansNumber(infos[i].fans);
                        info.setAvatarLarge(infos[i].icon);
                        info.setAttentionStatus(infos[i].followStatus);
                        lists.add(info);
                    }
                    adapter.addList(lists);
                    setViewStatus(1);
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


    // status: 2 loading, 3 empty, 4 error, 5 no network, otherwise content
    private void setViewStatus(int status) {
        // rlBase is null once the views are unbound, so a late network callback returns here
        // without touching any view.
        if (rlBase == null)
            return;
        // 2 shows only the spinner on the overlay; 3, 4 and 5 show an icon and text, with the
        // retry button only for 4 and 5; any other value, such as the 1 used by request, hides the
        // overlay.
        switch (status) {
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
                ivBase.setImageResource(R.mipmap.icon_no_data);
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
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is set again on each call. A retry restarts at page 1 under the loading
        // overlay, or falls back to the no-network state when offline.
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
    public void onNetChange(boolean netWorkState) {
        // false maps to message 5 and true to 1, matching the cases in netHandler; posting runs
        // the view change on the looper of the thread that created the fragment.
        Message msg;
        if (!netWorkState) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        netHandler.sendMessage(msg);
    }

    @Override
    public void onUser(UserInfo userInfo) {
        // The profile screen receives the user id as a String under the "id" extra.
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(userInfo.getUserId()));
        mContext.startActivity(intent);
    }

    @Override
    public void onAttention(UserInfo userInfo) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(userInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    private void attentionRequest(UserInfo userInfo) {
        // The current user's id comes from shared preferences, with 0 when none is stored.
        int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
        // The same call is used for both follow and unfollow; the toast is chosen from the status
        // before the toggle, so 1 shows the cancel-attention message.
        SquareRequest.userSqaFollow(uid, userInfo.getUserId(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T t) {
                MyToast.showToast(mContext, userInfo.getAttentionStatus() == 1 ? mContext.getString(R.string.tips_user_cancel_attention_success) : mContext.getString(R.string.tips_user_attention_success));
                // Every row with the same user id is toggled: 1 becomes 0 and any other value
                // becomes 1. Then the whole list is redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getMlist().get(i).getUserId() == userInfo.getUserId()) {
                        if (adapter.getMlist().get(i).getAttentionStatus() == 1)
                            adapter.getMlist().get(i).setAttentionStatus(0);
                        else
                            adapter.getMlist().get(i).setAttentionStatus(1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

}
