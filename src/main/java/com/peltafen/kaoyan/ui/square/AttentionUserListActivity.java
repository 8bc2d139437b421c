/*
 * Shows the users the logged-in user follows. The user can filter the list by keyword, unfollow a
 * user, or pick one to hand back to the calling screen. Startup, retry and every edit of the
 * search box send either the full-list request or the keyword search. Both callbacks turn the
 * response array into UserInfo items, replace the adapter contents and switch the status overlay.
 * The shared counter requestSeq lets only the newest request's success update the screen.
 * Unfollowing comes through the adapter's UserCallBack, posts the change and then reloads the full
 * list.
 */
package com.peltafen.kaoyan.ui.square;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.UserListCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.FollowedUserList;
import com.peltafen.kaoyan.common.http.php.bean.SearchFollowedUser;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetFollowUserList;
import com.peltafen.kaoyan.common.http.php.bean.SquareSearchFollowKeyWord;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.UserCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：我关注的菌友列表
 */
public class AttentionUserListActivity extends BaseActivity implements UserCallBack {
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.et_search)
    EmojiEditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.progressView)
    CircleProgressView progressView;

    private UserListCycAdapter adapter;//数据适配器
    private int requestSeq;//最近一次列表请求的序号

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_attention_user_list;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(AttentionUserListActivity.this, mContext.getResources().getColor(R.color.head_color));
        initXrecyclerView();
        initEditText();
        // Status 1 hides the overlay before the first load; without a connection, status 5 shows
        // the network-failure overlay instead and nothing is sent.
        setViewStatus(1);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
        // Retry re-runs the query that matches the current search text, so a failed search is
        // retried as a search rather than falling back to the full list.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    setViewStatus(1);
                    String key = etSearch.getText().toString();
                    if (StringUtils.isEmpty(key)) {
                        request();
                    } else {
                        searchRequest(key);
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    /**
     * 初始化搜索框
     */
    private void initEditText() {
        etSearch.setHint(mContext.getString(R.string.hint_search_contact));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (!StringUtils.isEmpty(str)) {
                    if (NetUtils.isConnected(mContext)) {
                        searchRequest(str);
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                        setViewStatus(5);
                    }
                } else {
                    if (NetUtils.isConnected(mContext)) {
                        request();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                        setViewStatus(5);
                    }
                }
            }
        });
    }

    /**
     * 初始化XRecyclerView
     */
    private void initXrecyclerView() {
        adapter = new UserListCycAdapter(mContext,this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both pull-to-refresh and load-more only stop the indicator and fetch nothing; data is
        // loaded only by request() and searchRequest().
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * Maps a status code to the overlay: 3 shows the empty-data image with the retry button
     * hidden, 5 shows the network-failure image, 4 shows the error image, and any other value such
     * as 1 hides the overlay.
     */
    private void setViewStatus(int status) {
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
        } else {
            if (status == 5) {
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            } else if (status == 4) {
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            } else {
                rlBase.setVisibility(View.GONE);
            }
            // Every branch other than 3 makes the retry button visible again, undoing the hide
            // left by an earlier status 3.
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取数据
     */
    private void request() {
        // The pre-incremented number tags this call. If requestSeq is 4, typing "a" sends seq 5
        // and "ab" sends seq 6; a late reply for "a" then sees 6 != 5 and is dropped.
        final int seq = ++requestSeq;
        // The user id is read from shared preferences, with 0 as the fallback when none is stored.
        SquareRequest.getUserAttentionList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Failure only shows the message; it leaves the overlay and the list as they were.
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T response) {
                if (seq != requestSeq) {
                    return;
                }
                // Hides the overlay first, so rows arriving after an error or empty state become
                // visible.
                setViewStatus(1);
                // The cast assumes the request layer delivers a SquareGetFollowUserList for this
                // call.
                SquareGetFollowUserList data = (SquareGetFollowUserList) response;
                if (data.data != null) {
                    FollowedUserList[] bean = data.data;
                    List<UserInfo> list = new ArrayList<>();
                    for (int i = 0; i < bean.length; i++) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(bean[i].uid);
                        userInfo.setName(bean[i].nickname);
                        userInfo.setSign(bean[i].autograph);
                        userInfo.setFansNumber(bean[i].fans);
                        userInfo.setAvatarLarge(bean[i].icon);
                        // Every entry is marked with attention status 1.
                        userInfo.setAttentionStatus(1);
                        list.add(userInfo);
                    }
                    // An empty array shows the empty overlay but still clears the adapter, so old
                    // rows disappear.
                    if (list.size() == 0) {
                        setViewStatus(3);
                    }
                    adapter.clean();
                    adapter.addList(list);
                } else {
                    // A null array shows the empty overlay without clearing the adapter.
                    setViewStatus(3);
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * The delete icon empties the search box, and the text watcher then reloads the full list.
     */
    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    /**
     * 搜索用户
     */
    private void searchRequest(String key) {
        // Shares the counter with request(), so a search and a full-list load each discard the
        // other's stale replies.
        final int seq = ++requestSeq;
        SearchRequest.getUserFollowByKeyword(key, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext,msg);
            }

            @Override
            public <T> void onSuccess(T response){
                if (seq != requestSeq) {
                    return;
                }
                setViewStatus(1);
                // Same mapping as request(), but it reads SearchFollowedUser entries from a
                // SquareSearchFollowKeyWord response.
                SquareSearchFollowKeyWord data = (SquareSearchFollowKeyWord) response;
                if (data.data != null) {
                    SearchFollowedUser[] bean = data.data;
                    List<UserInfo> list = new ArrayList<>();
                    for (int i = 0; i < bean.length; i++) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(bean[i].uid);
                        userInfo.setName(bean[i].nickname);
                        userInfo.setSign(bean[i].autograph);
                        userInfo.setFansNumber(bean[i].fans);
                        userInfo.setAvatarLarge(bean[i].icon);
                        userInfo.setAttentionStatus(1);
                        list.add(userInfo);
                    }
                    if (list.size() == 0) {
                        setViewStatus(3);
                    }
                    adapter.clean();
                    adapter.addList(list);
                } else {
                    setViewStatus(3);
                }
            }
        });
    }

    @Override
    public void onAttention(UserInfo userInfo) {
        // Called from the adapter; when offline it only shows a toast and sends nothing.
        if(NetUtils.isConnected(mContext)){
            attentionRequest(userInfo.getUserId());
        }else{
            MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * 取消关注
     * @param id
     */
    private void attentionRequest(int id){
        // Sends the logged-in uid and the target id. On success it calls request(), which reloads
        // the full unfiltered list even while a search is active.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), id, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext,msg);
            }

            @Override
            public <T> void onSuccess(T response){
                MyToast.showToast(mContext,mContext.getString(R.string.tips_user_cancel_attention_success));
                request();
            }
        });
    }

    /**
     * Picking a user returns it under the extra key "name" with result code 0x0457 and closes the
     * screen.
     */
    @Override
    public void onUser(UserInfo userInfo) {
        Intent intent = new Intent();
        intent.putExtra("name", userInfo);
        setResult(0x0457, intent);
        finish();
    }
}
