/*
 * Shows a vertical list of banner entries from one request and opens the tapped entry either as an
 * in-app web page or as an activity named by class. initView sets the status bar and title, hides
 * the state overlay and builds the adapter, and building the adapter fires the first request. The
 * adapter reports taps back through onBanner, which routes them by banner type. setViewStatus
 * moves the shared overlay between content (1), loading (2), empty (3), error (4) and offline (5),
 * and its retry button runs the request again. Pull-to-refresh and load-more only close their
 * indicators and warn when offline; they fetch nothing.
 */
package com.peltafen.kaoyan.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.peltafen.kaoyan.adapter.HomeBannerCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.BannerInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BannerList;
import com.peltafen.kaoyan.common.http.php.bean.SetGetBanner;
import com.peltafen.kaoyan.common.http.request.BannerRequest;
import com.peltafen.kaoyan.interfacelmp.BannerCallBack;
import com.peltafen.kaoyan.ui.DefaultWebActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps from the adapter as a BannerCallBack and draws its empty, error and offline states
 * in the rlBase overlay.
 */
public class FindMoreActivity extends BaseActivity implements  BannerCallBack {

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


    /*banner*/
    HomeBannerCycAdapter bannerAdapter;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_find_more;
    }


    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText("大家都在看");
        // Status 1 falls into the else branch of setViewStatus and hides the overlay, so the empty
        // list shows while the first request runs. No loading spinner appears here.
        setViewStatus(1);
        initAdapter();
    }



    /**
     * @功能描述 列表的适配器
     */
    @SuppressLint("WrongConstant")
    private void initAdapter() {
        // The activity is passed as the callback, so a tap on a row arrives in onBanner.
        bannerAdapter = new HomeBannerCycAdapter(mContext, this);
        bannerAdapter.setType(2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bannerAdapter);
        // The request is started only after the adapter is built, because onSuccess writes
        // straight into bannerAdapter.
        bannerRequest();
        /*下拉刷新*/
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes 1000 ms later whether or not the device is online. The offline
                // branch only adds a toast.
                refreshLayout.finishRefresh(1000);
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    return;
                }
            }
        });
        /*上拉加载*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after 500 ms. Like refresh, this loads no further page.
                refreshLayout.finishLoadMore(500);
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    return;
                }
            }
        });
    }

    /*********************************接口回调********************************/

    @Override
    public void onBanner(BannerInfo bannerList) {
        // Routing by type: 1 or 2 opens getJumpUrl as is; 3 appends bannerId to getJumpUrl (for
        // example "abc" and 7 give "abc7"); 4 starts an activity named by getNativeUrl. Any other
        // type does nothing.
        String url;
        if (bannerList.getType()==1||bannerList.getType()==2) {
            url=bannerList.getJumpUrl();
        } else if (bannerList.getType()==3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(bannerList.getJumpUrl())
                    .append(bannerList.bannerId);
            url=buffer.toString();
        } else {
            if (bannerList.getType()==4) {
                // The native URL is used as a class name inside this app's package, not as a web
                // address.
                jumpActivity(bannerList.getNativeUrl());
            }
            return;
        }
        jumpDefaultWebActivity(url,bannerList.getTitleName());
    }

    /*********************************Java层跳转********************************/

    /**
     * @功能描述 跳转到app内
     * @param jumpClass 跳转的页面class
     */
    private void jumpActivity(String jumpClass){
        // Any exception from the lookup or the launch, such as a class name that does not exist,
        // is caught. The user then sees the tips_jump_no_exist toast instead of a crash.
        try {
            Intent intent = new Intent();
            intent.setClassName(mContext, jumpClass);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            MyToast.showToast(mContext,mContext.getString(R.string.tips_jump_no_exist));
        }
    }

    /**
     * @功能描述 跳转到DefaultWebActivity
     * @param url 网页地址
     * @param title 标题
     */
    private void jumpDefaultWebActivity(String url,String title) {
        try {
            // The address and title travel as the "url" and "title" extras. Unlike jumpActivity, a
            // failure here is only logged and shows no toast.
            Intent intent = new Intent(mContext, DefaultWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /******************************网络请求****************************/

    /**
     * banner信息获取
     */
    private void bannerRequest() {
        // Offline, the method shows the no-network view and returns.
        if (!NetUtils.isConnected(mContext)) {
            setViewStatus(5);
            return;
        }

        // Always asks for page 1 with a size of 10. Every success therefore replaces the list
        // instead of adding a page to it.
        BannerRequest.getBanner(null, 1, 10, new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T data) {
                // The cast relies on this request delivering a SetGetBanner; any other type would
                // throw a ClassCastException here.
                SetGetBanner info = (SetGetBanner) data;
                BannerList[] bannerLists = info.data;
                if (bannerLists != null) {
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    // Clearing first means a retry after an error shows the new list in place of
                    // the old one, not appended to it.
                    bannerAdapter.clean();
                    // Copies each server record into a BannerInfo, field by field, in server
                    // order. The type field later decides routing in onBanner.
                    for (int i = 0; i < bannerLists.length; i++) {
                        BannerInfo bannerInfo = new BannerInfo();
                        bannerInfo.setBannerId(bannerLists[i].banid);
                        bannerInfo.setLableName(bannerLists[i].bannrflag);
                        bannerInfo.setTitleName(bannerLists[i].tit);
                        bannerInfo.setBigPicture(bannerLists[i].big);
                        bannerInfo.setThumbnail(bannerLists[i].abbr);
                        bannerInfo.setJumpUrl(bannerLists[i].url);
                        bannerInfo.setNativeUrl(bannerLists[i].android_url);
                        bannerInfo.setType(bannerLists[i].baner_type);
                        bannerInfoList.add(bannerInfo);
                    }
                    bannerAdapter.addList(bannerInfoList);
                    if (bannerInfoList.isEmpty()) {
                        setViewStatus(3);
                    } else {
                        setViewStatus(1);
                    }
                    // Fewer items than the page size means this was the last page. The footer
                    // switches to "no more data". A non-null empty array also ends here and
                    // shows the empty view.
                    if (bannerInfoList.size() < 10) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A null data array shows the empty view, but the footer is not switched to
                    // "no more data" on this path.
                    setViewStatus(3);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Every failure code shows the error view, whose retry button calls bannerRequest
                // again.
                setViewStatus(4);
            }
        });
    }

    /**
     * @功能描述 根据不同的状态进行设置
     * @param status 重新设置view的状态
     */
    private void setViewStatus(int status){
        // Returns early once the bound views have been cleared, for example by the binding's
        // unbind.
        if(rlBase == null){
            return;
        }
        if (status == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            ivBase.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_empty_data));
            ivBase.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (status == 2) {
            progressView.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setVisibility(View.GONE);
            tvBaseContent.setVisibility(View.GONE);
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
        // A new listener is attached on every call and replaces the one before it.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Shows the spinner first, then switches to the offline view if there is still no
                // network. Otherwise bannerRequest runs, and it checks the connection again
                // itself.
                setViewStatus(2);
                if (!NetUtils.isConnected(mContext)) {
                    MyToast.showShort(mContext, mContext.getString(R.string.no_network_view_hint));
                    setViewStatus(5);
                    return;
                }
                bannerRequest();
            }
        });
    }

}
