/*
 * Shows one topic: a collapsing header with the topic's details, and two swipeable lists of posts
 * (a hot tab and another tab), plus join and share actions. On start, initView reads the topic id
 * and builds the toolbar and pager, then, if the network is up, request() fills the header and
 * listRequest() loads page 1 of the selected tab. Shared fields tie everything together: ishot
 * names the selected tab, and each tab keeps its own page counter. Scrolling, tab switches and
 * responses all read and update those fields. Taps on posts come back through the SquareCallBack
 * methods, which open other screens or send like and follow requests. Share results return through
 * onNewIntent for the Weibo handler and onActivityResult for the Tencent SDK.
 */
package com.peltafen.kaoyan.ui.square;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltafen.dialog.adapter.EmptyAdapter;
import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutH;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyPagerAdapter;
import com.peltafen.kaoyan.adapter.square.SquareCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.SquareInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.ListData;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetDynamList;
import com.peltafen.kaoyan.common.http.php.bean.SquareGetTopicInfoDetail;
import com.peltafen.kaoyan.common.http.request.SquareRequest;
import com.peltafen.kaoyan.common.http.request.TopicRequest;
import com.peltafen.kaoyan.interfacelmp.SquareCallBack;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.StatusBarUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wzn.textlib.model.TopicModel;
import com.wzn.textlib.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the SquareCallBack for both list adapters and as the WbShareCallback that shareHandler
 * reports Weibo share outcomes to.
 */
public class TopicDetActivity extends BaseActivity implements SquareCallBack, WbShareCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_descrip)
    TextView tvDescrip;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tabLayout)
    IndicatorTabLayoutH tabLayout;
    @BindView(R.id.viewpage)
    ViewPager viewpage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_topic_bg)
    ImageView ivTopicBg;
    @BindView(R.id.tv_dyams)
    TextView tvDyams;
    @BindView(R.id.tv_joiners)
    TextView tvJoiners;
    @BindView(R.id.tv_reads)
    TextView tvReads;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    /**
     * Each RecyclerView shows an EmptyAdapter that wraps the matching SquareCycAdapter. Items are
     * added to or cleared from the inner adapter, and then the wrapper is notified so the view
     * updates.
     */
    EmptyAdapter hotEmptyAdapter;
    EmptyAdapter newEmptyAdapter;
    SquareCycAdapter hotAdapter;
    SquareCycAdapter newAdapter;

    /**
     * Built in code rather than from the layout. They become the two pages of the ViewPager, in
     * the order hot, then new.
     */
    RecyclerView hotRecyclerView;
    RecyclerView newRecyclerView;

    /**
     * One-based page numbers, one per tab. Load-more raises the counter of the selected tab; a tab
     * switch or refresh sets it back to 1, and a failed or offline load lowers it again.
     */
    private int hotPageNum = 1;
    private int newPageNum = 1;

    /**
     * Taken from the "id" intent extra. It is sent with both the detail and the list requests, and
     * passed on to the release screen when the user joins the topic.
     */
    private String topicId;
    /**
     * 1 while the first tab is selected, 0 otherwise. It decides which counter and adapter the
     * refresh, load-more, like and follow code work on.
     */
    private int ishot = 1;

    /**
     * Set only when the detail response arrives, so the collapsed toolbar and the join screen read
     * whatever value it holds at that moment.
     */
    private String title;
    private String topicBgUrl;

    /**
     * Both are filled from the detail response's sharehelp block. The share button opens the
     * dialog only when both are non-empty.
     */
    private String shareUrl;
    private String shareTitle;
    private WbShareHandler shareHandler;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic_det;
    }

    /**
     * Order matters here: shareHandler is registered and the views are built before any request is
     * sent, because the callbacks write into tabLayout, the adapters and refreshLayout. When
     * offline, only a toast is shown and nothing is fetched.
     */
    @Override
    protected void initView() {

        topicId = getIntent().getStringExtra("id");

        // Registering this handler lets ShareDialog use it. Its results are later routed back
        // through onNewIntent to the onWbShare methods.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        initToolbar();
        initViewPage();

        if (NetUtils.isConnected(mContext)) {
            request();
            listRequest();
        } else {
            MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * Makes the header sit under a translucent status bar and wires the up arrow to onBackPressed.
     * The collapsing layout's own title is kept empty, so the title shows only through
     * toolbarTitle.
     */
    private void initToolbar() {
        StatusBarUtils.setTranslucentImageHeader(this, 0, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        collapsingToolbarLayout.setTitle("");
        collapsingToolbarLayout.setExpandedTitleColor(mContext.getResources().getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER);

        // The bar counts as fully collapsed when the absolute offset reaches the total scroll
        // range. For example, with a range of 400, an offset of -400 gives 400 >= 400, so the
        // toolbar turns to head_color and shows "#" + title + "#". With -399 it becomes
        // transparent again and the text is cleared.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    toolbar.setBackgroundColor(mContext.getResources().getColor(R.color.head_color));
                    toolbar.setTitle("");
                    StringBuffer buffer = new StringBuffer().append("#").append(title).append("#");
                    toolbarTitle.setText(buffer.toString());
                    collapsingToolbarLayout.setTitle("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    toolbar.setTitle("");
                    toolbarTitle.setText("");
                    toolbar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    /**
     * Builds the two post lists and their pager, then wires tabs, swipes and the refresh layout to
     * the shared ishot and page-counter fields.
     */
    @SuppressLint("WrongConstant")
    private void initViewPage() {
        String[] titles = mContext.getResources().getStringArray(R.array.TopicTitleArray);

        List<View> list = new ArrayList<>();

        hotRecyclerView = new RecyclerView(mContext);
        newRecyclerView = new RecyclerView(mContext);

        // Both adapters take this activity as their SquareCallBack, so taps in either list land in
        // the on* methods below.
        hotAdapter = new SquareCycAdapter(mContext, 0x21, this);
        newAdapter = new SquareCycAdapter(mContext, 0x21, this);

        hotEmptyAdapter = new EmptyAdapter(hotAdapter, mContext);
        newEmptyAdapter = new EmptyAdapter(newAdapter, mContext);
        hotEmptyAdapter.setContent(mContext.getString(R.string.view_empty_data));
        newEmptyAdapter.setContent(mContext.getString(R.string.view_empty_data));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotRecyclerView.setLayoutManager(linearLayoutManager);
        hotRecyclerView.setAdapter(hotEmptyAdapter);
        // Each list gets its own LinearLayoutManager, because a RecyclerView cannot share one with
        // another RecyclerView.
        hotRecyclerView.addOnScrollListener(new BaseFragment.AutoPlayScrollListener());

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        newRecyclerView.setLayoutManager(linearLayoutManager1);
        newRecyclerView.setAdapter(newEmptyAdapter);
        newRecyclerView.addOnScrollListener(new BaseFragment.AutoPlayScrollListener());

        // One SmartRefreshLayout wraps the pager, so its refresh and load-more events apply to
        // whichever tab ishot says is selected.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(false);
        // The refresh indicator is closed after a fixed 1000 ms, not when the response arrives.
        // The selected tab's counter is set back to 1 so that listRequest replaces its items.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                if (ishot == 1) {
                    hotPageNum = 1;
                } else {
                    newPageNum = 1;
                }

                if (NetUtils.isConnected(mContext)) {
                    listRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
            }
        });
        // The counter is raised before the request so that listRequest reads the next page. When
        // offline, it is lowered again, so for example hot page 3 goes back to 2 and the next
        // attempt asks for 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(500);
                if (ishot == 1) {
                    hotPageNum += 1;
                } else {
                    newPageNum += 1;
                }

                if (NetUtils.isConnected(mContext)) {
                    listRequest();
                } else {
                    if (ishot == 1) {
                        hotPageNum -= 1;
                    } else {
                        newPageNum -= 1;
                    }
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
            }
        });

        list.add(hotRecyclerView);
        list.add(newRecyclerView);

        // Tabs are added from the TopicTitleArray resource, while the pager always holds the two
        // lists.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(titles[i]);
        }

        MyPagerAdapter adapter = new MyPagerAdapter(mContext, list);
        viewpage.setAdapter(adapter);
        // Swipes move the tab indicator through this listener, and setupWithViewPager links tab
        // taps to pages, so either gesture reaches onTabSelected.
        viewpage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

        tabLayout.setupWithViewPager(viewpage);
        viewpage.setCurrentItem(0);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Gjlog.d(TAG, "onTabSelected tab.getPosition() = " + tab.getPosition());
                // Tab position 0 maps to ishot 1 (hot), and any other position maps to 0. The page
                // counter is reset on a switch, so the tab's first page is fetched again.
                ishot = tab.getPosition() == 0 ? 1 : 0;
                if (NetUtils.isConnected(mContext)) {
                    if (ishot == 1) {
                        hotPageNum = 1;
                    } else {
                        newPageNum = 1;
                    }
                    // Clears any earlier no-more-data state left by the other tab, so load-more
                    // works again after the switch.
                    refreshLayout.setNoMoreData(false);
                    listRequest();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Opens the post detail screen, keyed by the post id in the "id" extra. Used for both comment
     * taps and post taps.
     */
    private void startSquareDetActivity(SquareInfo info) {
        Intent intent = new Intent(mContext, SquareDetActivity.class);
        intent.putExtra("id", info.getSquareId());
        startActivity(intent);
    }

    /**
     * Fills the header from the topic detail response and stores title, shareTitle and shareUrl
     * for later use. When data is null, nothing changes, so sharing stays blocked and title stays
     * unset.
     */
    private void request() {
        TopicRequest.getTopicDet(topicId, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String error) {
                MyToast.showShort(mContext, error);
            }

            @Override
            public <T> void onSuccess(T model) {
                SquareGetTopicInfoDetail topicInfoDetail = (SquareGetTopicInfoDetail) model;
                if (topicInfoDetail.data != null) {
                    topicBgUrl = topicInfoDetail.data.detail.backimg;
                    GjhyUtils.setTopicDetBg(mContext, topicBgUrl, ivTopicBg);

                    tvDescrip.setText(topicInfoDetail.data.detail.descrip);

                    // The topic name is wrapped in "#" marks here and in the collapsed toolbar.
                    // The share button sends this text, marks included, as its title.
                    StringBuffer buffer = new StringBuffer().append("#").append(topicInfoDetail.data.detail.title).append("#");
                    tvTopic.setText(buffer.toString());

                    title = topicInfoDetail.data.detail.title;

                    // Each counter is shown as the number followed by a localized suffix, e.g.
                    // dyams 12 gives "12" plus the R.string.dyams text.
                    StringBuffer buffer1 = new StringBuffer().append(topicInfoDetail.data.detail.dyams).append(mContext.getString(R.string.dyams));
                    tvDyams.setText(buffer1.toString());
                    StringBuffer buffer2 = new StringBuffer().append(topicInfoDetail.data.detail.joiners).append(mContext.getString(R.string.join));
                    tvJoiners.setText(buffer2.toString());
                    StringBuffer buffer3 = new StringBuffer().append(topicInfoDetail.data.detail.readtotals).append(mContext.getString(R.string.read));
                    tvReads.setText(buffer3.toString());

                    shareTitle = topicInfoDetail.data.sharehelp.title;
                    shareUrl = topicInfoDetail.data.sharehelp.shareurl;
                }
            }
        });
    }

    /**
     * Fetches one page of posts for the selected tab. Tab and page are copied into finals, so the
     * callback updates the tab the request was sent for even if the user switches tabs before it
     * returns.
     */
    private void listRequest() {
        final int tab = ishot;
        final int page;
        if (ishot == 1) {
            page = hotPageNum;
        } else {
            page = newPageNum;
        }
        SquareRequest.getDynamList(5, page, 10,
                topicId, null, tab, new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int errorCode, String error) {
                        MyToast.showToast(mContext, error);
                        // Rolls back a failed load-more only when the page was past 1 and the
                        // counter still holds that page. For example, a failed hot page 3 turns 3
                        // into 2. If a tab switch has already reset the counter to 1, it is left
                        // alone.
                        if (tab == 1) {
                            if (page > 1 && hotPageNum == page) {
                                hotPageNum -= 1;
                            }
                        } else if (page > 1 && newPageNum == page) {
                            newPageNum -= 1;
                        }
                    }

                    @Override
                    public <T> void onSuccess(T model) {
                        // Cast to SquareGetDynamList, the response type this request's callback is
                        // written for.
                        SquareGetDynamList list = (SquareGetDynamList) model;

                        // The target list is chosen from the tab the request was sent for. Page 1
                        // of that tab replaces its items and later pages append to them.
                        if (tab == 1) {
                            if (hotPageNum == 1) {
                                hotAdapter.clean();
                            }
                        } else {
                            if (newPageNum == 1) {
                                newAdapter.clean();
                            }
                        }

                        // A null data block leaves the adapters unchanged beyond any page-1 clean
                        // above, and no load-more state is set.
                        if (list.data != null) {
                            if (list.data.list != null) {
                                // Each ListData row is copied field by field into a SquareInfo,
                                // the type the adapter shows. The collection count is fixed at 0
                                // and the square type at a constant, rather than taken from the
                                // response.
                                List<SquareInfo> squareList = new ArrayList<>();

                                for (int i = 0; i < list.data.list.length; i++) {
                                    ListData data = list.data.list[i];

                                    SquareInfo squareInfo = new SquareInfo();
                                    squareInfo.setSquareId(data.id);
                                    squareInfo.setUid(data.uid);
                                    squareInfo.setNickName(data.nickname);
                                    squareInfo.setCity(data.city);
                                    squareInfo.setAtName(data.mentioned);

                                    squareInfo.setCollectionNums(0);
                                    squareInfo.setCommentNums(data.comment_nums);
                                    squareInfo.setIconUrl(data.icon);
                                    squareInfo.setImgsUrl(data.img);
                                    squareInfo.setLikeNums(data.thumbs_nums);
                                    squareInfo.setLocationName(data.position);
                                    squareInfo.setTimeDes(data.timedescrip);
                                    squareInfo.setTopicId(data.topic_id);
                                    squareInfo.setTopicName(data.topicname);
                                    squareInfo.setKcoins(data.kcoins);
                                    squareInfo.setAttentionStatus(data.follow_status);
                                    squareInfo.setLikeStatus(data.thumb_status);
                                    squareInfo.setVideosUrl(data.video);
                                    squareInfo.setContent(data.content);
                                    squareInfo.setPlayNums(data.play_nums);
                                    squareInfo.setSquareType(0x5);
                                    squareList.add(squareInfo);
                                }

                                if (tab == 1) {
                                    hotAdapter.addList(squareList);
                                } else {
                                    newAdapter.addList(squareList);
                                }

                                // Closes the load-more indicator once the new rows are in. The
                                // empty wrapper is notified afterwards so it redraws from the
                                // updated inner list.
                                refreshLayout.finishLoadMore();

                                if (tab == 1) {
                                    hotEmptyAdapter.notifyAdapter();
                                } else {
                                    newEmptyAdapter.notifyAdapter();
                                }
                            } else {
                                // A null list on page 1 means the topic has no posts: the wrapper
                                // is only redrawn and load-more stays enabled. On a later page it
                                // means the end was reached, so finishLoadMoreWithNoMoreData stops
                                // further loads until onTabSelected clears it.
                                if (tab == 1) {
                                    if (hotPageNum == 1) {
                                        hotEmptyAdapter.notifyAdapter();
                                        return;
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    hotEmptyAdapter.notifyAdapter();
                                } else {
                                    if (newPageNum == 1) {
                                        newEmptyAdapter.notifyAdapter();
                                        return;
                                    }
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    newEmptyAdapter.notifyAdapter();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing but show a toast when the post is already liked (status 1). Otherwise it sends
     * the like with the logged-in uid from shared preferences, which defaults to 0.
     */
    private void likeRequest(final SquareInfo info) {
        if (info.getLikeStatus() == 1) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_user_has_like));
            return;
        }

        SquareRequest.userSqaThumbs(GjhySpUtils.getInt(R.string.sp_login_uid, 0),
                info.getSquareId(), 1, new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int errorCode, String error) {
                        MyToast.showToast(mContext, error);
                    }

                    @Override
                    public <T> void onSuccess(T model) {
                        // Picks the list by the tab that is selected when the response arrives.
                        // Every row with the same square id is marked liked, and a success toast
                        // is shown for each match before both adapters redraw.
                        if (ishot == 1) {
                            for (int i = 0; i < hotAdapter.getItemCount(); i++) {
                                if (info.getSquareId() == hotAdapter.getMlist().get(i).getSquareId()) {
                                    hotAdapter.getMlist().get(i).setLikeStatus(1);
                                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                                }
                            }
                            hotAdapter.notifyDataSetChanged();
                            hotEmptyAdapter.notifyAdapter();
                        } else {
                            for (int i = 0; i < newAdapter.getItemCount(); i++) {
                                if (info.getSquareId() == newAdapter.getMlist().get(i).getSquareId()) {
                                    newAdapter.getMlist().get(i).setLikeStatus(1);
                                    MyToast.showToast(mContext, mContext.getString(R.string.tips_user_like_success));
                                }
                            }
                            newAdapter.notifyDataSetChanged();
                            newEmptyAdapter.notifyAdapter();
                        }
                    }
                });
    }

    /**
     * Sends a follow request for the post's author. The same request is used both to follow and to
     * unfollow; the change comes from how the success handler flips the status.
     */
    private void attentionRequest(final SquareInfo info) {
        SquareRequest.userSqaFollow(GjhySpUtils.getInt(R.string.sp_login_uid, 0),
                info.getUid(), new PhpHttpBuild.PHPCallBack() {
                    @Override
                    public void onFailure(int errorCode, String error) {
                        MyToast.showToast(mContext, error);
                    }

                    @Override
                    public <T> void onSuccess(T model) {
                        // The toast is chosen from the status info held before the flip: 1 means
                        // it was followed, so the cancel message is shown, and anything else shows
                        // the follow message.
                        MyToast.showShort(mContext, info.getAttentionStatus() == 1 ?
                                mContext.getString(R.string.tips_user_cancel_attention_success) :
                                mContext.getString(R.string.tips_user_attention_success));
                        // Flips the follow status on every row in the selected tab whose author
                        // uid matches, so several posts by one author stay in step with each
                        // other.
                        if (ishot == 1) {
                            for (int i = 0; i < hotAdapter.getItemCount(); i++) {
                                if (hotAdapter.getMlist().get(i).getUid() == info.getUid()) {
                                    if (hotAdapter.getMlist().get(i).getAttentionStatus() == 1) {
                                        hotAdapter.getMlist().get(i).setAttentionStatus(0);
                                    } else {
                                        hotAdapter.getMlist().get(i).setAttentionStatus(1);
                                    }
                                }
                            }
                            hotAdapter.notifyDataSetChanged();
                            hotEmptyAdapter.notifyAdapter();
                        } else {
                            for (int i = 0; i < newAdapter.getItemCount(); i++) {
                                if (newAdapter.getMlist().get(i).getUid() == info.getUid()) {
                                    if (newAdapter.getMlist().get(i).getAttentionStatus() == 1) {
                                        newAdapter.getMlist().get(i).setAttentionStatus(0);
                                    } else {
                                        newAdapter.getMlist().get(i).setAttentionStatus(1);
                                    }
                                }
                            }
                            newAdapter.notifyDataSetChanged();
                            newEmptyAdapter.notifyAdapter();
                        }
                    }
                });
    }

    @Override
    public void onDeleteSquare(SquareInfo info) {

    }

    @Override
    public void onTopic(TopicModel topic) {

    }

    /**
     * Opens the profile of a user mentioned in a post, passing the mention's user id as the "id"
     * extra.
     */
    @Override
    public void onAt(UserModel at) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", at.getUser_id());
        startActivity(intent);
    }

    @Override
    public void onVideo(SquareInfo info) {

    }

    @Override
    public void onPraise(SquareInfo info) {

    }

    /**
     * Sends a follow request only when online; otherwise it only shows the no-network hint.
     */
    @Override
    public void onAttention(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {
            attentionRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * Opens the author's profile. The uid is turned into a String for the "id" extra, the same key
     * onAt uses.
     */
    @Override
    public void onAvatarClick(SquareInfo info) {
        Intent intent = new Intent(mContext, PersonalDetActivity.class);
        intent.putExtra("id", String.valueOf(info.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onComment(SquareInfo info) {
        startSquareDetActivity(info);
    }

    /**
     * Checks the network before likeRequest, which does its own already-liked check.
     */
    @Override
    public void onLike(SquareInfo info) {
        if (NetUtils.isConnected(mContext)) {
            likeRequest(info);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    @Override
    public void onSquare(SquareInfo info) {
        startSquareDetActivity(info);
    }

    /**
     * One handler serves both buttons, told apart by view id.
     */
    @OnClick({R.id.tv_join_topic, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_join_topic:
                // Passes the topic id and name to the release screen. title is set by request(),
                // so it has no value until the detail response arrives.
                Intent intent = new Intent(mContext, ReleaseDynamicActivity.class);
                intent.putExtra("id", topicId);
                intent.putExtra("name", title);
                startActivity(intent);
                break;
            case R.id.tv_share:
                Gjlog.d(TAG, "shareTitle = " + shareTitle + " shareUrl = " + shareUrl);
                // This local title shadows the field and holds the header text with its "#" marks.
                // The description is cut when longer than 30 characters, so a 40-character
                // description is sent as its first 29.
                String title = tvTopic.getText().toString();
                String content = tvDescrip.getText().toString();
                if (content.length() > 30) {
                    content = content.substring(0, 29);
                }
                // The dialog needs a share URL from the detail response. Until both share fields
                // arrive, or if they come back empty, only the failure toast is shown.
                if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareUrl)) {
                    ShareDialog dialog = new ShareDialog(mContext, this, shareHandler, 2,
                            title, content, "http://www.peltafen.com", shareUrl);
                    // The dialog window is placed at the bottom edge with y = 0, uses the
                    // bottom-sheet animation, and is stretched to the full screen width taken from
                    // the default display's metrics.
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.y = 0;
                    params.width = metrics.widthPixels;
                    dialog.getWindow().setAttributes(params);
                    dialog.show();
                } else {
                    MyToast.showShort(mContext, mContext.getString(R.string.tips_share_failure));
                }
                break;
        }
    }

    /**
     * The Weibo share result comes back as a new intent to this activity. doResultIntent hands it
     * to shareHandler, which calls the onWbShare methods below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_success));
    }

    @Override
    public void onWbShareCancel() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_cancel));
    }

    @Override
    public void onWbShareFail() {
        MyToast.showToast(mContext, mContext.getString(R.string.tips_share_failure));
    }

    /**
     * Only QQ and Qzone share request codes are forwarded to the Tencent SDK, which reports
     * through qqShareListener. Any other result goes only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_QQ_SHARE ||
                requestCode == Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * Gets the outcome of QQ and Qzone shares through onActivityResult. Being static, it holds no
     * reference to the activity, so its toasts use the application context.
     */
    static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().
                    getString(R.string.tips_share_cancel));
        }

        @Override
        public void onComplete(Object response) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().
                    getString(R.string.tips_share_success));
        }

        @Override
        public void onError(UiError e) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().
                    getString(R.string.tips_share_failure));
        }
    };
}
