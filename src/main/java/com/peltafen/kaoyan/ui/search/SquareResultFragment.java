/*
 * Shows the posts that match a search keyword as a paged, refreshable list. The keyword comes from
 * the "name" argument or a later "action_search_key" event. request() fetches ten items per page
 * and maps them into SquareInfo rows for the adapter, and setViewStatus switches an overlay
 * between loading, empty, error and no-network states. Refresh and new searches reset the shared
 * page field to one and load-more advances it; a failed callback rolls it back only if it still
 * holds that page. Adapter taps arrive through the SquareCallBack methods, which open detail
 * screens or send like and follow requests, then patch rows in place.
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
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.square.SquareCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchDynamByKeyword;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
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
import com.wzn.videoplaylib.JzvdStd;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareResultFragment extends BaseFragment implements SquareCallBack {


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
    SquareCycAdapter squareAdapter;
    /**
     * Next page to fetch, counted from one; when a response for page one arrives, the list is
     * replaced rather than extended.
     */
    int page = 1;
    /**
     * Search keyword sent with every request; stays null if no arguments were given and no search
     * event has arrived yet.
     */
    private String mName;

    /**
     * Runs on the looper of the thread that creates the fragment; what 1 hides the offline banner
     * and what 5 shows it, each guarded because tvNet is null once the views are unbound.
     */
    @SuppressLint("HandlerLeak")
    Handler networkHandler = new Handler() {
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

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_complex_result;
    }

    @Override
    protected void initView(View view) {
        // Registration is checked first because EventBus throws when the same subscriber registers
        // twice, and initView can run again whenever the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initXrecyclerView();
        // The loading overlay goes up before the first request so the list area is never blank
        // while waiting; without a connection it is swapped for the no-network state and no
        // request is sent.
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Set once from the bundle built by newInstance; onMessageEvent may overwrite it
            // later.
            mName = getArguments().getString("name");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so search events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        // The adapter reports taps on its rows back to this fragment through the SquareCallBack
        // methods below.
        squareAdapter = new SquareCycAdapter(mContext, 33, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(squareAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header animation closes after one second however the request ends; resetting
                // page to one makes the response clear the adapter before adding rows.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    page = 1;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // The footer closes after half a second whatever the network result is.
                refreshLayout1.finishLoadMore(500);
                if(NetUtils.isConnected(mContext)){
                    // Page is advanced before the request and steps back if the request fails, so
                    // the next load-more asks for the failed page again.
                    page++;
                    request();
                }else{
                    MyToast.showShort(mContext,mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        recyclerView.addOnScrollListener(new AutoPlayScrollListener());
    }


    private void request() {
        // The page is copied because the field can change before the response arrives; e.g.
        // load-more sends page 3, then a refresh sets page to 1, so a late failure for 3 must not
        // decrement the new value.
        final int reqPage = page;
        SearchRequest.getDynamByKeyword(reqPage, 10, mName, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String msg) {
                MyToast.showToast(mContext, msg);
                // A failure on the first page leaves nothing to show, so the error overlay covers
                // the list; later pages keep the rows already loaded.
                if (reqPage == 1) {
                    setViewStatus(4);
                } else if (page == reqPage) {
                    page--;
                }
            }

            @Override
            public <T> void onSuccess(T data) {
                SearchSearchDynamByKeyword dynamByKeyword = (SearchSearchDynamByKeyword) data;

                // Normal state is set on every success, before the branches below may switch it to
                // the empty state.
                setViewStatus(1);
                // The first page replaces the list, which covers both refresh and a new keyword;
                // later pages append.
                if (reqPage == 1) {
                    squareAdapter.clean();
                }

                // A null data array is treated as the end of results, while an empty but non-null
                // array takes this branch and adds no rows.
                if (dynamByKeyword.data != null) {
                    List<SquareInfo> mlist = new ArrayList<>();
                    for (int i = 0; i < dynamByKeyword.data.length; i++) {
                        ListData listData = dynamByKeyword.data[i];
                        SquareInfo data1 = new SquareInfo();
                        data1.setSquareId(listData.id);
                        data1.setUid(listData.uid);
                        data1.setNickName(listData.nickname);
                        data1.setCity(listData.city);
                        data1.setAtName(listData.mentioned);

                        //todo 收藏数
                        data1.setCollectionNums(0);

                        data1.setCommentNums(listData.comment_nums);
                        data1.setIconUrl(listData.icon);
                        data1.setImgsUrl(listData.img);
                        data1.setLikeNums(listData.thumbs_nums);
                        data1.setLocationName(listData.position);
                        data1.setTimeDes(listData.timedescrip);
                        data1.setTopicId(listData.topic_id);
                        data1.setTopicName(listData.topicname);

                        //todo 金币数
                        data1.setKcoins(listData.kcoins);

                        data1.setAttentionStatus(listData.follow_status);
                        data1.setLikeStatus(listData.thumb_status);
                        data1.setVideosUrl(listData.video);
                        data1.setContent(listData.content);

                        // Both type values are the same fixed number for every row built from a
                        // search result.
                        data1.setBusiType(2);
                        data1.setSquareType(2);

                        mlist.add(data1);
                    }

                    setViewStatus(1);
                    squareAdapter.addList(mlist);

                } else {
                    //未返回数据
                    setViewStatus(1);
                    // With nothing on page one the empty state is shown; on later pages the footer
                    // switches to no-more-data, so load-more stays off until onMessageEvent calls
                    // setNoMoreData(false).
                    if(reqPage==1){
                        setViewStatus(3);
                    }else if (refreshLayout != null){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }


            }
        });
    }


    /* *
     *  type 1 正常状态 2正在加载 3 空数据 4错误 5无网络
     */
    private void setViewStatus(int type) {
        // Callbacks can arrive after the binding has set the views to null, and rlBase being null
        // stands for all of them being gone.
        if (rlBase == null) {
            return;
        }
        if (type == 3) {
            //空数据
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (type == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (type == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            ivBase.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (type == 2) {
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
            //正在加载
        } else {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPraise(SquareInfo squareInfo) {
    }

    /**
     * 一级评论
     *
     * @param squareInfo
     */
    @Override
    public void onComment(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }


    /*动态详情页*/
    @Override
    public void onSquare(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }


    @Override
    public void onAvatarClick(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        // The personal page receives the post author's uid, converted to a string, under the "id"
        // extra.
        intent.putExtra("id", String.valueOf(squareInfo.getUid()));
        mContext.startActivity(intent);
    }


    @Override
    public void onVideo(SquareInfo squareInfo) {
        startSquareDetActivity(squareInfo);
    }

    @Override
    public void onDeleteSquare(SquareInfo squareInfo) {
    }


    @Override
    public void onLike(SquareInfo squareInfo) {
        // Offline taps on like or follow only show a toast; nothing is queued to send later.
        if (NetUtils.isConnected(mContext)) {
            likeRequest(squareInfo);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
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
    public void onTopic(TopicModel topic) {
        // Topic links open the topic screen keyed by that topic's id.
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        intent.putExtra("id", topic.getTopicId());
        mContext.startActivity(intent);
    }

    /**
     * 艾特
     *
     * @param usermodel
     */
    @Override
    public void onAt(UserModel usermodel) {
        // Mentions carry their own user id, so this opens the mentioned user's page rather than
        // the post author's.
        Gjlog.d(TAG, "onAt user_id " + usermodel.getUser_id());
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", usermodel.getUser_id());
        mContext.startActivity(intent);
    }

    // 更新当前关注人的关注状态
    private void attentionRequest(final SquareInfo squareInfo) {
        // The logged-in uid is read from preferences and falls back to 0 when none is stored.
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0), squareInfo.getUid(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                // The toast is picked from the tapped row's status before the toggle below, so a
                // status of 1 means this request unfollowed.
                if (squareInfo.getAttentionStatus() == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_cancel_attention_success));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_attention_success));
                }


                //更新广场页面待关注用户的关注状态
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (squareAdapter.getMlist().get(i).getUid() == squareInfo.getUid()) {
                        if (squareAdapter.getMlist().get(i).getAttentionStatus() == 1) {
                            squareAdapter.getMlist().get(i).setAttentionStatus(0);
                        } else {
                            squareAdapter.getMlist().get(i).setAttentionStatus(1);
                        }
                    }
                }

                squareAdapter.notifyDataSetChanged();
            }
        });
    }

    // 点赞，已点赞过则只提示
    private void likeRequest(final SquareInfo squareInfo) {
        // Posts already liked get only a toast, and no request is sent.
        if (squareInfo.getLikeStatus() == 1) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }
        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0), squareInfo.getSquareId(), 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T data) {
                for (int i = 0; i < squareAdapter.getItemCount(); i++) {
                    if (squareInfo.getSquareId() == squareAdapter.getMlist().get(i).getSquareId()) {
                        // The count is raised locally instead of refetched; e.g. 12 likes becomes
                        // 13 and the status becomes 1, so a later tap hits the early return above.
                        int likeNums = squareAdapter.getMlist().get(i).getLikeNums() + 1;
                        squareAdapter.getMlist().get(i).setLikeNums(likeNums);
                        squareAdapter.getMlist().get(i).setLikeStatus(1);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                    }
                }

                squareAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only the search-keyword event is handled; any other message is ignored.
        if (messageEvent.getMessage().equals("action_search_key")) {
            mName = messageEvent.getValue();
            if(NetUtils.isConnected(mContext)){
                // Resetting page and the no-more-data flag lets the new keyword page from the
                // start; the adapter is cleared when the page-one response arrives, not here.
                page = 1;
                refreshLayout.setNoMoreData(false);
                request();
            }else{
                MyToast.showShort(mContext,mContext.getString(R.string.no_network_view_hint));
            }
        }
    }


    /**
     * The keyword travels in the arguments bundle, which the framework keeps across fragment
     * recreation, and is read back in onCreate.
     */
    public static SquareResultFragment newInstance(String name) {
        SquareResultFragment fragment = new SquareResultFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        // The change is posted to networkHandler rather than applied here, so the banner update
        // runs on that handler's looper.
        Message msg;
        if (!netWorkState) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        networkHandler.sendMessage(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video playback is stopped when the fragment leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    /**
     * Comment, video and post taps all go through here and open the same detail screen keyed by
     * the post id.
     */
    private void startSquareDetActivity(SquareInfo squareInfo) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", squareInfo.getSquareId());
        mContext.startActivity(intent);
    }
}
