/*
 * Lets the user pick a topic and return it to the calling screen with result code 3333 and a
 * TopicInfo under the "name" extra. On start it loads hot and newest topics into two grids. Typing
 * in the search box switches to a paged, pull-to-refresh list of keyword results. pageNum is
 * shared by typing, refresh, load-more and the retry view, and each of these calls searchRequest.
 * Search replies are applied only if their keyword still matches the box. setViewStatus drives an
 * overlay for the loading, empty, error and offline states.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.TopicListAdapter;
import com.peltafen.kaoyan.adapter.search.TopicSearchCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.TopicInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SearchKeyWordTopicInfo;
import com.peltafen.kaoyan.common.http.php.bean.SearchSearchTopicByKeyword;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetTopicList;
import com.peltafen.kaoyan.common.http.php.bean.TopicNewestDataList;
import com.peltafen.kaoyan.common.http.request.SearchRequest;
import com.peltafen.kaoyan.common.http.request.TopicRequest;
import com.peltafen.kaoyan.interfacelmp.TopicCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
* 标签列表 ---用于加入或者添加标签
*/
public class TopicListActivity extends BaseActivity implements TopicCallBack{
    @BindView(R.id.gv_hot)
    MyGridView gvHot;
    @BindView(R.id.gv_new)
    MyGridView gvNew;
    @BindView(R.id.et_search)
    EmojiEditText etSearch;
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
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    /**
     * Adapters for the hot and newest grids, filled once by request().
     */
    TopicListAdapter hotAdapter;
    TopicListAdapter newAdapter;
    /**
     * Holds the keyword results and calls back into onTopicClick when a row is picked.
     */
    TopicSearchCycAdapter searchAdapter;
    //分页
    private int pageNum = 1;

    @Override//获取布局
    protected int getLayoutRes() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initView() {
        // Adapters are set up before request() runs, because its success callback writes into
        // hotAdapter and newAdapter. The search adapter exists before any typing can trigger
        // searchRequest. When offline, only a toast is shown and both grids stay empty, with no
        // later retry from here.
        GjhyUtils.setStatusBar(TopicListActivity.this, mContext.getResources().getColor(R.color.head_color));

        initAdapter();
        initXrecyclerView();
        initEditText();
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /*
     * 初始化列表适配器
     */
    private void initAdapter() {
        hotAdapter = new TopicListAdapter(mContext);
        gvHot.setAdapter(hotAdapter);
        newAdapter = new TopicListAdapter(mContext);
        gvNew.setAdapter(newAdapter);

        gvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at a position equal to the item count returns nothing. For 6 topics,
                // positions 0 to 5 return a result and position 6 is ignored.
                if(hotAdapter.getMlist().size()!=position){
                    TopicInfo topicInfo = (TopicInfo)parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("name",topicInfo);
                    // Returns the clicked topic to the caller and closes; the newest grid below
                    // does the same.
                    setResult(3333,intent);
                    TopicListActivity.this.finish();
                }
            }
        });
        gvNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(newAdapter.getMlist().size()!=position){
                    TopicInfo topicInfo = (TopicInfo)parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("name",topicInfo);
                    setResult(3333,intent);
                    TopicListActivity.this.finish();
                }
            }
        });
    }

    /*
     * 初始化搜索框-加监听
     */
    private void initEditText() {
        etSearch.setHint(mContext.getString(R.string.hint_search_topic));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit with a non-empty keyword starts a new search from page 1, so a fast
                // typist sends one request per change. Replies for older keywords are dropped in
                // searchRequest. Clearing the box hides the result list and shows the grids again,
                // and sends no request.
                String searchKey = s.toString();
                if (!StringUtils.isEmpty(searchKey)) {
                    //获取数据并刷新
                    pageNum = 1;
                    searchRequest(searchKey);
                    refreshLayout.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*
     * 初始化回收表
     */
    @SuppressLint("WrongConstant")
    private void initXrecyclerView() {
        searchAdapter = new TopicSearchCycAdapter(mContext,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchAdapter);
        // The refresh listener's parameter shadows the field of the same name; both calls act on
        // the layout passed in.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms whatever the request returns. Load-more
                // below does the same after 500 ms.
                refreshLayout.finishRefresh(1000);
                if (NetUtils.isConnected(mContext)) {
                    //获取数据并刷新
                    pageNum = 1;
                    searchRequest(etSearch.getText().toString());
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
                    // Moves to the next page before asking. If that request fails, onFailure steps
                    // pageNum back.
                    pageNum++;
                    searchRequest(etSearch.getText().toString());
                } else {
                    MyToast.showShort(mContext,mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    /*
     * 获取所有标签
     */
    private void request() {
        TopicRequest.getTopicList(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T response) {
                // The response is cast without checking, so getTopicList must deliver a
                // SquareGetTopicList.
                SquareGetTopicList sugl = (SquareGetTopicList) response;
                if (sugl.data != null) {
                    TopicNewestDataList[] newest = sugl.data.newest;//newest 和 hot数组解析
                    TopicNewestDataList[] hot = sugl.data.hot;
                    List<TopicInfo> topicInfoList = new ArrayList<>();
                    if (hot != null) {
                        for (int i = 0; i < hot.length; i++) {
                            TopicInfo topicInfo = new TopicInfo();
                            topicInfo.setTopicId(hot[i].id);
                            topicInfo.setTopicName(hot[i].title);
                            topicInfo.setShow(true);
                            topicInfoList.add(topicInfo);
                        }
                        //更新列表
                        hotAdapter.addList(topicInfoList);
                    }
                    // A fresh list is needed here, or the newest grid would also receive the hot
                    // topics. newAdapter.addList runs even when newest is null, and then gets an
                    // empty list.
                    topicInfoList = new ArrayList<>();
                    if (newest != null) {
                        for (int i = 0; i < newest.length; i++) {
                            TopicInfo topicInfo = new TopicInfo();
                            topicInfo.setTopicId(newest[i].id);
                            topicInfo.setTopicName(newest[i].title);
                            topicInfo.setShow(true);
                            topicInfoList.add(topicInfo);
                        }
                    }
                    newAdapter.addList(topicInfoList);
                }
            }
        });
    }

    /*
     * 搜索标签
     */
    private void searchRequest(String searchWord) {
        // Asks for 10 results per page of the current pageNum. searchWord is captured so each
        // callback can tell whether its reply is still current.
        SearchRequest.getTopicByKeyword(pageNum, 10, searchWord, new PhpHttpBuild.PHPCallBack() {//分页   10每页数量
            @Override
            public void onFailure(int errorNo, String msg) {
                // A reply is skipped when the views were unbound (etSearch null) or the box now
                // holds a different keyword.
                if (etSearch == null || !searchWord.equals(etSearch.getText().toString())) {
                    return;
                }
                // The page was not loaded, so the next load-more asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
                MyToast.showToast(mContext, msg);
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T response) {
                // A reply for a keyword that is no longer in the search box is ignored.
                if (etSearch == null || !searchWord.equals(etSearch.getText().toString())) {
                    return;
                }
                SearchSearchTopicByKeyword sstb = (SearchSearchTopicByKeyword) response;
                setViewStatus(1);
                // Page 1 replaces the list: the old rows are cleared and the end-of-data flag is
                // reset, so load-more works again for a new keyword.
                if (pageNum == 1) {
                    searchAdapter.clean();
                    refreshLayout.setNoMoreData(false);
                }
                // Only a null data field ends paging. An empty array adds no rows, leaves the
                // overlay hidden, and does not mark the end of the data.
                if (sstb.data != null) {

                    List<TopicInfo> topicInfos = new ArrayList<>();
                    SearchKeyWordTopicInfo[] array = sstb.data;
                    for (int i = 0; i < array.length; i++) {
                        TopicInfo topicInfo = new TopicInfo();
                        topicInfo.setTopicName(array[i].topictitle); //标签名 标签id
                        topicInfo.setTopicId(array[i].topicid);
                        topicInfo.setShow(true);
                        topicInfo.setImg(array[i].backimg);//backimg

                        //joiners int 标签参与人员数
                        //readtotals 浏览数
                        //dyams 广场数
                        topicInfo.setJoinNums(array[i].joiners);
                        topicInfo.setReadNums(array[i].readtotals);
                        topicInfo.setSquareNums(array[i].dyams);
                        topicInfos.add(topicInfo);
                    }
                    //更新列表
                    searchAdapter.addList(topicInfos);
                    setViewStatus(1);
                } else {
                    // A null result on page 1 shows the empty state. On a later page, the footer
                    // is marked as having no more data.
                    if (pageNum == 1) {
                        setViewStatus(3);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_add, R.id.tv_cancel, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text triggers afterTextChanged with an empty key, which shows the
                // grids again; the screen stays open.
                etSearch.setText("");
                return;
            case R.id.tv_cancel:
                //未选中的数据
                break;
            case R.id.tv_add:
                // Add returns a TopicInfo whose show flag is false and whose id and name are left
                // unset.
                TopicInfo topicInfo = new TopicInfo();
                topicInfo.setShow(false);
                Intent intent = new Intent();
                intent.putExtra("name",topicInfo);
                setResult(3333,intent);
                //添加标签
                break;
            default:
                return;
        }
        finish();
    }
    //接口回调
    @Override
    public void onTopicClick(TopicInfo topicInfo) {
        Intent intent = new Intent();
        intent.putExtra("name",topicInfo);
        setResult(3333,intent);
        finish();
    }

    /**
     * 设置当前的布局状态
     *
     * @param status 1:没有故障 2:获取数据中  3:没有数据 4:加载出错 5:没有网络
     */
    private void setViewStatus(int status) {
        // rlBase is null after the views are unbound, so late network replies change nothing.
        if (rlBase == null) {
            return;
        }
        // Status 1 and any value outside 1 to 5 both hide the overlay and keep the retry text
        // visible.
        if (status == 1) {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
        } else if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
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
        } else {
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every call. The retry text switches to the loading state
        // and searches again from page 1, or shows the no-network state when offline.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setViewStatus(2);
                // When offline, the loading state set just above is replaced at once by the
                // no-network state.
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                } else {
                    pageNum = 1;
                    searchRequest(etSearch.getText().toString());
                }
            }
        });
    }
}
