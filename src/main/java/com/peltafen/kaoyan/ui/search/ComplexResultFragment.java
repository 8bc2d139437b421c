/*
 * Shows search results for one keyword as a single paged list built from user, topic and post
 * data, and handles taps from that list. The keyword comes from the "name" argument in onCreate
 * and is replaced by an EventBus search event. initView registers for events, sets up the list and
 * refresh controls, then calls request for page 1 if online. request fetches ten items per page,
 * turns the response into SquareInfo rows of type 1, 2 or 3, and drives the status overlay through
 * setViewStatus. The follow and like handlers send a request and, on success, change the matching
 * rows in place and refresh the adapter.
 */
package com.peltafen.kaoyan.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.peltafen.kaoyan.adapter.search.ComplexSearchCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.bean.UserInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchByKeyword;
import com.peltafen.kaoyan.common.http.php.bean.SearchTopicInfo;
import com.peltafen.kaoyan.common.http.php.bean.SearchUserInfo;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.interfacelmp.ComplexSearchCallBack;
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
 * 描述 复合搜索结果
 */
public class ComplexResultFragment extends BaseFragment implements ComplexSearchCallBack
{

    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ComplexSearchCycAdapter adapter;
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
     * Next page to load, starting at 1. Refresh, retry and a new keyword reset it to 1, load-more
     * raises it by one, and a failed later page lowers it back.
     */
    int pageNum = 1;

    protected static final String TAG = "ComplexResultFragment";
    /**
     * Search keyword sent with every request. It is null if no "name" argument was given, and is
     * replaced by each search-key event.
     */
    private String mName;

    /**
     * Passes the keyword through the fragment arguments so that onCreate can read it back into
     * mName.
     */
    public static ComplexResultFragment newInstance(String s) {
        ComplexResultFragment fragment = new ComplexResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString("name");
        }
    }

    @Override
    protected void initView(View rootView) {
        // The isRegistered check avoids a second register call if initView runs again for this
        // instance. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initXrecyclerView();
        // The loading overlay shows first and stays until request succeeds or fails, or until it
        // is replaced by the no-network page.
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_complex_result;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onUserAttention(UserInfo userInfo) {
        // The network check comes before any follow request. When offline, only a toast is shown
        // and the list is left as it is.
        if (NetUtils.isConnected(mContext)) {
            attentionUserRequest(userInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onUserClick(UserInfo userInfo) {

        // The user id is sent as a string extra under "id", the same key that onAvatarClick and
        // onAt use for the profile screen.
        Intent intent = new Intent(mContext,PersonalDetActivity.class);
        intent.putExtra("id",String.valueOf(userInfo.getUserId()));
        mContext.startActivity(intent);

    }

    @Override
    public void onTopicClick(TopicInfo topicInfo) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", String.valueOf(topicInfo.getTopicId()));
        mContext.startActivity(intent);
    }

    @Override
    public void onLike(SquareInfo squareInfo) {
        if (NetUtils.isConnected(mContext)) {
            likeRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onComment(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    @Override
    public void onVideo(SquareInfo squareInfo) {

    }

    @Override
    public void onSquare(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    @Override
    public void onAvatarClick(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext,PersonalDetActivity.class);
        intent.putExtra("id",String.valueOf(squareInfo.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onAttention(SquareInfo squareInfo) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onAt(UserModel model) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", model.getUser_id());
        mContext.startActivity(intent);
    }

    @Override
    public void onTopic(TopicModel model) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", model.getTopicId());
        mContext.startActivity(intent);
    }

    private void attentionRequest(SquareInfo bean)
    {
        // The current user id comes from preferences, with 0 when absent. A failed follow here
        // only toasts, like the other follow and like requests.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), bean.getUid(), new PhpHttpBuild.PHPCallBack()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                MyToast.showToast(mContext, msg);

            }

            @Override
            public <T> void onSuccess(T response)
            {

                MyToast.showToast(mContext, bean.getAttentionStatus() == 1 ? mContext.getString(R.string
                        .tips_user_cancel_attention_success) : mContext.getString(R.string.tips_user_attention_success));

                // Every row whose author uid matches is flipped, so all posts by that user show
                // the new follow state. The toast above reads bean's status before this loop
                // changes any row.
                for (int i = 0; i < adapter.getItemCount(); i++)
                {
                    if (adapter.getMlist().get(i).getUid() == bean.getUid())
                    {
                        if (adapter.getMlist().get(i).getAttentionStatus() == 1)
                        {
                            adapter.getMlist().get(i).setAttentionStatus(0);
                        }
                        else
                        {
                            adapter.getMlist().get(i).setAttentionStatus(1);
                        }
                    }
                }

                adapter.notifyDataSetChanged();

            }
        });

    }

    private void attentionUserRequest(UserInfo bean)
    {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), bean.getUserId(), new PhpHttpBuild.PHPCallBack()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                MyToast.showToast(mContext, msg);

            }

            @Override
            public <T> void onSuccess(T response)
            {
                // Only the user card at position 0 is checked, because request can place its
                // single user card only first, and only on page 1. The new status is the opposite
                // of the tapped bean's, and a toast is shown only when the ids match.
                if (adapter.getMlist().get(0).getUserInfos() != null && adapter.getMlist().get(0).getUserInfos().size() > 0)
                {
                    if (bean.getUserId() == adapter.getMlist().get(0).getUserInfos().get(0).getUserId())
                    {
                        if (bean.getAttentionStatus() == 1)
                        {
                            adapter.getMlist().get(0).getUserInfos().get(0).setAttentionStatus(0);
                            MyToast.showToast(mContext, mContext.getString(R.string
                                    .tips_user_cancel_attention_success));
                        }
                        else
                        {
                            adapter.getMlist().get(0).getUserInfos().get(0).setAttentionStatus(1);
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                        }
                    }
                }

                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * 点赞
     */
    private void likeRequest(SquareInfo bean)
    {
        // A post that is already liked gets a toast and no request, so the request below only runs
        // while likeStatus is not 1.
        if (bean.getLikeStatus() == 1)
        {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));

            return;
        }

        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), bean.getSquareId(), 1, new PhpHttpBuild.PHPCallBack()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                MyToast.showToast(mContext, msg);

            }

            @Override
            public <T> void onSuccess(T response)
            {

                for (int i = 0; i < adapter.getItemCount(); i++)
                {
                    if (bean.getSquareId() == adapter.getMlist().get(i).getSquareId())
                    {
                        // The count is raised locally by one (for example, 5 becomes 6) rather
                        // than read back from the server. Each row with the same square id is
                        // updated.
                        int likeNums = adapter.getMlist().get(i).getLikeNums() + 1;

                        adapter.getMlist().get(i).setLikeNums(likeNums);

                        adapter.getMlist().get(i).setLikeStatus(1);

                        MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });

    }


    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        adapter = new ComplexSearchCycAdapter(mContext,this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // The header closes after a fixed 1000 ms whatever the request does. The list
                // changes only when the request callback arrives.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    ComplexResultFragment.this.pageNum = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // Moves to the next page, for example from 2 to 3. If that page fails,
                    // onFailure in request lowers it back to 2, so the next load-more asks for 3
                    // again.
                    ComplexResultFragment.this.pageNum = ++pageNum;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }

            }
        });

        recyclerView.addOnScrollListener(new AutoPlayScrollListener());

    }

    private void request()
    {
        // The page is captured at send time so that the callback knows which page answered, even
        // if pageNum has changed meanwhile, for example through a refresh.
        final int page = pageNum;
        SearchRequest.getByKeyword(page, 10, mName, new PhpHttpBuild.PHPCallBack()
        {
            @Override
            public void onFailure(int code, String msg)
            {
                MyToast.showToast(mContext, msg);

                // A failed first page shows the error overlay with its retry button. A failed
                // later page undoes the load-more increment, but only if no other refresh or
                // load-more has moved pageNum since.
                if (page == 1) {
                    setViewStatus(4);
                } else if (pageNum == page) {
                    pageNum--;
                }
            }

            @Override
            public <T> void onSuccess(T response)
            {
                SearchSearchByKeyword bean = (SearchSearchByKeyword) response;

                setViewStatus(1);

                // Only the first page calls clean before addList, so later pages add their rows
                // after those already shown.
                if (page == 1) {
                    adapter.clean();
                }

                // When data is null the callback ends here with the overlay already hidden. On
                // page 1 the list has already been cleaned and no empty-data page is shown.
                if (bean.data == null)
                {
                    return;
                }

                List<SquareInfo> mlist = new ArrayList<>();

                // The single user result becomes one type 1 row holding a one-element user list.
                // It is added only on page 1, so a later page that also returns a user does not
                // repeat the card.
                if (bean.data.userInfo != null)
                {
                    SearchUserInfo userInfo = bean.data.userInfo;

                    SquareInfo squareInfo = new SquareInfo();

                    squareInfo.setType(1);

                    List<UserInfo> userInfos = new ArrayList<>();

                    UserInfo info = new UserInfo();

                    info.setUserId(userInfo.uid);
                    info.setName(userInfo.nickname);
                    info.setSign(userInfo.autograph);
                    info.setFansNumber(userInfo.fans);
                    info.setAvatarLarge(userInfo.icon);
                    info.setAttentionStatus(userInfo.followStatus);

                    userInfos.add(info);

                    squareInfo.setUserInfos(userInfos);

                    if (page == 1) {
                        mlist.add(squareInfo);
                    }

                }

                // All topic results go into one type 2 row, with one TopicInfo per entry. This row
                // is also added on page 1 only.
                if (bean.data.topicInfo != null)
                {
                    SearchTopicInfo[] topicInfo = bean.data.topicInfo;

                    SquareInfo info = new SquareInfo();

                    info.setType(2);

                    List<TopicInfo> topicInfos = new ArrayList<>();

                    for (int i = 0; i < topicInfo.length; i++)
                    {
                        TopicInfo t = new TopicInfo();

                        t.setTopicId(topicInfo[i].topicid);
                        t.setTopicName(topicInfo[i].topictitle);
                        t.setShow(true);

                        topicInfos.add(t);
                    }

                    info.setTopicInfos(topicInfos);

                    if (page == 1) {
                        mlist.add(info);
                    }


                }

                // Each post becomes its own type 3 row. For example, page 1 with a user, three
                // topics and ten posts gives twelve rows: one user card, one topic row holding
                // three topics, and ten posts. Page 2 with ten posts gives ten rows.
                if (bean.data.dynlist != null)
                {
                    ListData[] dynlist = bean.data.dynlist;
                    for (int i = 0; i < dynlist.length; i++)
                    {
                        ListData info = dynlist[i];

                        SquareInfo squareInfo = new SquareInfo();
                        squareInfo.setType(3);
                        squareInfo.setSquareId(info.id);
                        squareInfo.setUid(info.uid);
                        squareInfo.setNickName(info.nickname);
                        squareInfo.setCity(info.city);
                        squareInfo.setAtName(info.mentioned);
                        squareInfo.setCollectionNums(0);
                        squareInfo.setCommentNums(info.comment_nums);
                        squareInfo.setIconUrl(info.icon);
                        squareInfo.setImgsUrl(info.img);
                        squareInfo.setLikeNums(info.thumbs_nums);
                        squareInfo.setLocationName(info.position);
                        squareInfo.setTimeDes(info.timedescrip);
                        squareInfo.setTopicId(info.topic_id);
                        squareInfo.setTopicName(info.topicname);
                        squareInfo.setKcoins(info.kcoins);
                        squareInfo.setAttentionStatus(info.follow_status);
                        squareInfo.setLikeStatus(info.thumb_status);

                        squareInfo.setVideosUrl(info.video);
                        squareInfo.setContent(info.content);

                        squareInfo.setBusiType(2);
                        squareInfo.setSquareType(0);
                        squareInfo.setPlayNums(info.play_nums);

                        mlist.add(squareInfo);
                    }
                }

                setViewStatus(1);

                adapter.addList(mlist);

                // An empty result on page 1 shows the empty-data page. On later pages it marks the
                // footer as having no more data, and a new keyword resets that through
                // setNoMoreData(false).
                if (mlist.size() == 0)
                {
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
     * 2 加载中, 3 无数据, 4 请求出错, 5 无网络, 其他 隐藏状态页
     */
    private void setViewStatus(int status) {
        // The views are null before binding and after unbinding, so a late network callback
        // returns here without touching them.
        if (rlBase == null) {
            return;
        }

        switch (status) {
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setImageResource(R.mipmap.icon_no_data);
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
            case 2:
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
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
            // Status 1, which request uses after a successful load, falls here and hides the
            // overlay.
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;

        }

        // The listener is set again on every call. Retry shows loading and requests page 1 when
        // online, and the no-network page otherwise.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                } else {
                    pageNum = 1;
                    request();
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "event.getMessage() = " + event.getMessage());
        // Only the search-key event is handled. It swaps the keyword, restarts at page 1 and
        // re-enables load-more, which an earlier search may have turned off. The page 1 clean in
        // request then replaces the old rows, and no loading overlay is shown.
        if (event.getMessage().equals("action_search_key")) {
            mName=event.getValue();
            if (NetUtils.isConnected(mContext)) {
                pageNum = 1;
                refreshLayout.setNoMoreData(false);
                request();
            } else {
                MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            }
        }
    }

    private void startSquareDetActivity(SquareInfo bean)
    {
        // Both comment taps and post taps open the same detail screen, with the post's square id
        // under "id".
        Intent intent = new Intent(mContext,SquareDetActivity.class);
        intent.putExtra("id",bean.getSquareId());
        mContext.startActivity(intent);
    }
}
