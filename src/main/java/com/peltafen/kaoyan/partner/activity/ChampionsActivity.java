/*
 * Shows a paged list of commission records and switches to a placeholder when the list is empty, a
 * request fails or the device is offline. initView builds the adapter and loads page 1.
 * Pull-to-refresh resets pageNum to 1, and load-more advances it unless the last request failed.
 * Each successful response maps its commisinfo entries to SettlementInfo rows, clearing the
 * adapter first only for page 1. setViewStatus picks between list and placeholder and rebinds the
 * retry button, while network changes arrive through a main-thread Handler that can trigger a
 * reload.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtDistCommisAlis;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.DistributionCycAdapter;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChampionsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_notif)
    TextView tvNotif;
    /**
     * The next page to request; only the refresh and load-more listeners change it.
     */
    private int pageNum = 1;//页码
    /**
     * Set on a failed request and cleared on success, so load-more repeats a failed page instead
     * of skipping past it.
     */
    private boolean pageFailed;
    /**
     * Sent as the page size with every request.
     */
    private int low = 10;//每页10条
    DistributionCycAdapter distributionAdapter;

    /**
     * Built with the no-argument constructor while the activity is created, so messages are
     * handled on the main thread where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setViewStatus(1);
                    // Refetches only when nothing is loaded, so reconnecting does not reload a
                    // list that already has rows.
                    if (distributionAdapter.getItemCount() == 0) distributionRequest();
                    break;
                case 5:
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_champions;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.title_champions));
        initPriceRecyclerView();
        distributionRequest();
    }
    /**
     * 分页请求佣金明细
     */
    private void distributionRequest() {
        // When offline no request is made and pageNum stays as it is; the no-network placeholder
        // replaces the list.
        if (!NetUtils.isConnected(mContext)) {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            setViewStatus(5);
            return;
        }
        // The callback uses the page number captured when the request was sent.
        final int requestPage = pageNum;
        PartnerRequest.getPtDistCommisAlis(requestPage, low, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int status, String errorMsg) {
                // Any failure, even for a later page, hides the list behind the error placeholder,
                // although the adapter keeps its rows.
                pageFailed = true;
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T t) {
                PartnerPtDistCommisAlis ptDistAlis = (PartnerPtDistCommisAlis)t;
                pageFailed = false;
                // A page 1 response replaces the list: after a refresh the old rows are cleared
                // before new ones are added, while pages 2 and up append.
                if (requestPage==1){
                    distributionAdapter.clear();
                }
                // A null array means no rows. The empty placeholder appears only if the adapter
                // has nothing, such as page 1 with no data. An empty but non-null array takes the
                // other branch and shows the list even with zero rows.
                if (ptDistAlis.data.commisinfo == null){
                    if (distributionAdapter.getItemCount() == 0){
                        setViewStatus(3);
                    }else {
                        setViewStatus(1);
                    }
                }else {
                    setViewStatus(1);
                    List<SettlementInfo> distributions = new ArrayList<>();
                    // Each server entry maps field for field to one SettlementInfo, keeping the
                    // server's order.
                    for (int i = 0; i < ptDistAlis.data.commisinfo.length; i++) {
                        SettlementInfo info = new SettlementInfo();
                        info.setDate(ptDistAlis.data.commisinfo[i].update_time);
                        info.setKk(ptDistAlis.data.commisinfo[i].number);
                        info.setBindType(ptDistAlis.data.commisinfo[i].inu_lev);
                        info.setdProportion(ptDistAlis.data.commisinfo[i].inc_rat);
                        info.setIsRefund(ptDistAlis.data.commisinfo[i].rtn);
                        info.setCommissionPrice(ptDistAlis.data.commisinfo[i].inc_mony);
                        info.setDevPrice(ptDistAlis.data.commisinfo[i].price);
                        distributions.add(info);
                    }
                    distributionAdapter.addList(distributions);
                }
            }
        });
    }
    /**
     * price RecyclerView
     */
    private void initPriceRecyclerView() {
        distributionAdapter = new DistributionCycAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(distributionAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (NetUtils.isConnected(mContext)) {
                    distributionRequest();
                } else MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                // The refresh indicator is stopped right away rather than when the response
                // arrives.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page advances only when online and the previous request did not fail.
                if (NetUtils.isConnected(mContext)) {
                    // Example: page 3 fails, so pageFailed is true and the next load-more requests
                    // page 3 again. After that succeeds, the following load-more asks for page 4.
                    if (!pageFailed) pageNum++;
                    distributionRequest();
                } else MyToast.showToast(mContext, getString(R.string.no_network_view_hint));

                mRecyclerView.refreshComplete();
            }
        });
    }
    private void setViewStatus(final int status) {
        // Codes: 3 means empty, 4 a request error, 5 offline, and any other value shows the list.
        // State 3 sets no image or texts here, so whatever the placeholder last showed remains.
        if (status == 3 ) {
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else if (status ==5){
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
        }else if (status ==4){
            rlBase.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
        } else {
            rlBase.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every call and captures this status. In the empty state the
        // button opens CodeShareActivity; in every other state it retries with the current
        // pageNum, which is not reset.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 3 ) {
                    startActivity(CodeShareActivity.class);
                }else {
                    distributionRequest();
                }
            }
        });
    }
    /**
     * 网络监听
     * @param isNetConnected
     */
    @Override
    public void onNetChange(boolean isNetConnected) {
        super.onNetChange(isNetConnected);
        // Going offline shows the no-network placeholder; reconnecting shows the list again
        // and requests data when nothing has loaded yet.
        if (!isNetConnected) {
            Message msg = new Message();
            msg.what = 5;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }
}
