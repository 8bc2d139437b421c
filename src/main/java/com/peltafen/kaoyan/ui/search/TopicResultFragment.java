/*
 * Shows paged topic search results for one keyword in a pull-to-refresh list, with an overlay for
 * loading, empty, error and offline states. onCreate reads the keyword from the "name" argument,
 * and an "action_search_key" event can replace it later. initView registers for events, sets up
 * the list and sends the first request. Refresh, load-more, the retry button and the event all
 * adjust the shared pageNum and then call request. Its callback maps each result row into a
 * TopicInfo, replaces the list on page 1 and appends on later pages. Tapping a topic opens its
 * detail screen.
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
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.search.TopicSearchCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SearchKeyWordTopicInfo;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchTopicByKeyword;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.interfacelmp.TopicCallBack;
import com.peltafen.kaoyan.ui.square.TopicDetActivity;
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

public class TopicResultFragment extends BaseFragment implements TopicCallBack {
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TopicSearchCycAdapter topicAdapter;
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
     * Keyword sent with every request. It stays null if the fragment was created without
     * arguments, and it is overwritten by each search-key event.
     */
    private String mName;


    /**
     * Page the next request asks for, starting at 1. Refresh and new keywords reset it to 1,
     * load-more increments it, and a failed later page rolls it back.
     */
    private int pageNum=1;

    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        topicAdapter = new TopicSearchCycAdapter(mContext, this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(topicAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes after 1000 ms whatever the request does; its closing is not
                // tied to the response.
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
                // The footer closes after 500 ms. The no-more-data state is set separately, by the
                // callback in request.
                refreshLayout.finishLoadMore(500);
                if (NetUtils.isConnected(mContext)) {
                    // For example, after page 2 is shown this becomes 3. If page 3 then fails,
                    // onFailure puts it back to 2, so the next load-more asks for page 3 again.
                    pageNum++;
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }


    public TopicResultFragment() {
    }

    public static TopicResultFragment newInstance(String s) {
        // The keyword is stored under "name", the key onCreate reads back.
        TopicResultFragment fragment = new TopicResultFragment();
        Bundle args = new Bundle();
        args.putString("name", s);
        fragment.setArguments(args);
        return fragment;
    }


    private void request() {

        // Captures the page at call time, because pageNum can change before the response arrives.
        // The callback uses this copy to decide whether to clear the list or show the full-screen
        // error.
        final int page = pageNum;
        // Asks for 10 topics per page.
        SearchRequest.getTopicByKeyword(page, 10, mName, new PhpHttpBuild.PHPCallBack() {
            @Override public void onFailure(int errCode, String errMsg) {
                MyToast.showToast(mContext, errMsg);
                // A first-page failure shows the error overlay (status 4). A later-page failure
                // keeps the list and undoes the increment only if pageNum has not moved since. For
                // example, page 3 fails while pageNum is still 3, so it drops back to 2.
                if (page == 1) {
                    setViewStatus(4);
                } else if (pageNum == page) {
                    pageNum--;
                }
            }

            @Override public <T> void onSuccess(T result) {
                SearchSearchTopicByKeyword bean=(SearchSearchTopicByKeyword)result;

                setViewStatus(1);
                if (page==1){
                    // Page 1 replaces the current results, including after a new keyword. Later
                    // pages append.
                    topicAdapter.clean();
                }


                // A null data array means nothing came back. On page 1 that shows the empty
                // overlay; on a later page the footer is marked as having no more data.
                if (null!=bean.data){
                    List<TopicInfo> elist = new ArrayList<>();

                    SearchKeyWordTopicInfo[] data=bean.data;
                    for (int i = 0; i < data.length; i++) {
                        TopicInfo topicInfo=new TopicInfo();
                        topicInfo.setTopicName(data[i].topictitle);
                        topicInfo.setTopicId(data[i].topicid);
                        topicInfo.setShow(true);
                        topicInfo.setImg(data[i].backimg);

                        topicInfo.setJoinNums(data[i].joiners);
                        topicInfo.setReadNums(data[i].readtotals);
                        topicInfo.setSquareNums(data[i].dyams);
                        elist.add(topicInfo);
                    }
                    topicAdapter.addList(elist);

                    setViewStatus(1);
                }else{
                    if (page==1){
                        setViewStatus(3);
                    }else{
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

            }
        });
    }

    /**
     * Switches the overlay: 1 (or any unknown value) hides it, 2 shows the spinner, 3 shows the
     * empty state, 4 the error with retry, 5 the offline state with retry. It returns early while
     * rlBase is null, before binding or after unbind, so late callbacks do not touch cleared
     * views.
     */
    private void setViewStatus(int status) {
        if (rlBase == null) {
            return;
        }
        switch (status) {
            case 1://显示列表
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 2://显示加载布局
                progressView.setVisibility(View.VISIBLE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                ivBase.setVisibility(View.GONE);
                tvBaseContent.setVisibility(View.GONE);
                break;
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                //显示空布局
                ivBase.setImageResource(R.mipmap.icon_no_data);
                tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
            case 4:
                //显示错误布局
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
                //显示无网布局
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                tvBaseContent.setVisibility(View.VISIBLE);
                ivBase.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
        }

        // The retry listener is reinstalled on every call. Retry shows loading and requests the
        // current pageNum without resetting it. After a first-page failure that is still 1.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //重试按钮
                setViewStatus(2);
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                }
            }
        });
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_complex_result;
    }

    @Override
    protected void initView(View view) {
        // The guard keeps a second initView on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initXrecyclerView();
        // Shows the loading overlay first. The request result or the offline branch then replaces
        // it.
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the view is created, so mName is set before initView sends the first
        // request.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString("name");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView. Events can still arrive after the view is gone,
        // which is why the handlers check refreshLayout and rlBase for null.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage().equals("action_search_key")) {
            mName = event.getValue();
            if (NetUtils.isConnected(mContext)) {
                pageNum = 1;
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(false);
                }
                request();
            } else {
                MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
            }
        }
    }

    @Override
    public void onTopicClick(TopicInfo topicInfo) {
        Intent intent = new Intent(mContext, TopicDetActivity.class);
        // The numeric id is passed as a String extra under "id".
        intent.putExtra("id", String.valueOf(topicInfo.getTopicId()));
        mContext.startActivity(intent);
    }
}
