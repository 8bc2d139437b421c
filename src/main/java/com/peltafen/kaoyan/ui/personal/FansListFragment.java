/*
 * Shows a paged list of a user's fans from the server, with pull-to-refresh, load-more,
 * follow/unfollow toggling and opening a user's detail screen. initView builds the list and
 * requests page 1 if the device is online, or else shows the no-network overlay. request fetches
 * 10 users per page into the adapter. The pageNum field is shared by refresh, load-more, the retry
 * button and the request callbacks. setViewStatus switches the overlay rlBase between loading,
 * empty, error, no-network and content. Row taps come back through UserCallBack as onAttention and
 * onUser.
 */
package com.peltafen.kaoyan.ui.personal;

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
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.UserListCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.UserFansList;
import com.peltafen.kaoyan.common.http.php.bean.UserGetUserFansList;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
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

public class FansListFragment extends BaseFragment implements UserCallBack {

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
    private UserListCycAdapter adapter;
    /**
     * Page number of the next or latest request, starting at 1. Load-more raises it, refresh and
     * retry reset it to 1, and a failed later page lowers it again so the next load-more asks for
     * the same page.
     */
    private int pageNum = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    protected void initView(View view) {
        // Status 1 falls into the content branch of setViewStatus, so the overlay is hidden before
        // the first request.
        setViewStatus(1);
        initXrecyclerView();
        // Only the first page is requested here, and only when online. When offline the overlay
        // shows the no-network hint and a retry button.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    // 1 hides the network tip, 5 shows it
    @SuppressLint("HandlerLeak")
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The bound views are nulled by the binding's unbind, and a message can arrive
                    // after that, so each view is checked before use.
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
    public void onNetChange(boolean netStatus) {

        Message msg;
        // Offline maps to code 5 and online maps to code 1, matching the cases handled by
        // netHandler.
        if (!netStatus) {
            msg = new Message();
            msg.what = 5;

        } else {
            msg = new Message();
            msg.what = 1;
        }
        netHandler.sendMessage(msg);

    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        // The fragment is passed as the UserCallBack, so follow and row taps in the adapter come
        // back to onAttention and onUser.
        adapter = new UserListCycAdapter(mContext, this);
        LinearLayoutManager ll = new LinearLayoutManager(getActivity());
        ll.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(ll);
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after a fixed 1000 ms whatever the request returns. It is not
                // tied to the response.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    // Resetting to 1 makes onSuccess clear the adapter, so the refreshed page
                    // replaces the list instead of being appended.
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
                    // The page is advanced before the call. If the request fails, onFailure steps
                    // it back, so for example a failed page 3 leaves pageNum at 2.
                    pageNum = pageNum + 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    private void request() {
        // The page is captured because pageNum can change before the reply arrives. The callbacks
        // compare the captured page with the current pageNum.
        final int page = pageNum;
        AccountRequest.getUserFansList(page, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
                // A failed later page only rolls the counter back and leaves the rows already
                // shown. A failed first page shows the error overlay with its retry button.
                if (pageNum > 1) {
                    pageNum--;
                } else {
                    setViewStatus(4);
                }
            }

            @Override
            public <T> void onSuccess(T result) {
                // A later page that a refresh has overtaken is dropped.
                if (page > pageNum) {
                    return;
                }
                setViewStatus(1);
                UserGetUserFansList user = (UserGetUserFansList) result;
                // Old rows are cleared only for page 1. Later pages are appended.
                if (page == 1) {
                    adapter.clean();
                }
                // A null data array means no rows. On page 1 the empty overlay is shown; on a
                // later page the footer is switched to its no-more-data state. A non-null empty
                // array appends nothing and keeps the content view.
                if (user.data != null) {
                    UserFansList[] userFansLists = user.data;
                    List<UserInfo> userLists = new ArrayList<>();
                    // Each server entry is copied into a UserInfo, including its follow status,
                    // which onAttention later reads and flips.
                    for (int i = 0; i < userFansLists.length; i++) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(userFansLists[i].uid);
                        userInfo.setName(userFansLists[i].nickname);
                        userInfo.setSign(userFansLists[i].autograph);
                        userInfo.setFansNumber(userFansLists[i].fans);
                        userInfo.setAvatarLarge(userFansLists[i].icon);
                        userInfo.setAttentionStatus(userFansLists[i].follow_status);
                        userLists.add(userInfo);
                    }
                    adapter.addList(userLists);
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


    // 2 loading, 3 empty, 4 error, 5 no network, anything else shows the content
    private void setViewStatus(int status) {
        // rlBase is null once the views are unbound, so late callbacks do nothing here.
        if (rlBase == null) {
            return;
        }
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
            ivBase.setImageResource(R.mipmap.icon_no_data);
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
        } else if (status == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status != 2) {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
        }
        // The listener is set again on every call. A retry shows the loading state and then either
        // reloads from page 1 or, when offline, ends in the no-network state.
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
    public void onAttention(UserInfo userInfo) {
        // The follow request is sent only when online; otherwise a hint is shown and the row is
        // left unchanged.
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(userInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }

    }

    private void attentionRequest(final UserInfo userInfo) {
        // The logged-in user id is read from preferences, with 0 if none is stored, and sent with
        // the target user's id.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), userInfo.getUserId(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T result) {
                // The message is chosen from the status before it is flipped: 1 means the user was
                // followed, so the call was an unfollow.
                MyToast.showToast(mContext, userInfo.getAttentionStatus() == 1 ? mContext.getString(R.string.tips_user_cancel_attention_success) : mContext.getString(R.string.tips_user_attention_success));
                // Every row with the same user id is flipped between 0 and 1, and then the whole
                // list is redrawn.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (userInfo.getUserId() == adapter.getMlist().get(i).getUserId()) {
                        if (userInfo.getAttentionStatus() == 1) {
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

    @Override
    public void onUser(UserInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The detail screen receives the user id as a String extra under the key "id".
        intent.putExtra("id", String.valueOf(info.getUserId()));
        mContext.startActivity(intent);
    }
}
