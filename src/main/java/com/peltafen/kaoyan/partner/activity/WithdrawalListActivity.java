/*
 * Shows the user's withdrawal records page by page, together with the total withdrawn, and opens a
 * record's detail screen on tap. Pull-to-refresh, load-more, the placeholder's refresh label and
 * network-change messages all drive recordRequest through the shared pageNum, which names the page
 * the next request fetches. recordRequest replaces the list on page 1 and appends on later pages.
 * setViewStatus then switches between the list and the placeholder panel with codes 1 (list), 3
 * (empty), 4 (error) and 5 (no network).
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.UserWithdrawals;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.WrecordCycAdapter;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;
import com.peltafen.kaoyan.partner.interfacelmp.WdDetCallBack;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多提现记录
 */
public class WithdrawalListActivity extends BaseActivity implements WdDetCallBack {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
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
    private WrecordCycAdapter adapter;
    /**
     * This is the 1-based page for the next request; page 1 replaces the list and higher pages
     * append.
     */
    private int pageNum = 1;
    /**
     * Holds the last total withdrawn; it starts at "0" so the tip line has a value before the
     * first response.
     */
    private String wdPrice = "0";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wmore;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.commission_withdrawal));
        initData();
        // The tip is filled with the starting total so the label is not blank while the first page
        // loads.
        setTvPrice(wdPrice);
        if (NetUtils.isConnected(mContext)) {
            recordRequest();
        } else {
            // Being offline at start shows the error panel, whose refresh label retries page 1.
            setViewStatus(4);
            MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
        }
    }

    private void initData() {
        adapter = new WrecordCycAdapter(mContext, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (NetUtils.isConnected(mContext)) {
                    recordRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                // refreshComplete runs right after the request is sent, not when the response
                // arrives, so the pull indicator stops at once.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                if (NetUtils.isConnected(mContext)) {
                    // The page advances only when a request is actually sent, so an offline
                    // attempt does not skip a page.
                    pageNum++;
                    recordRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
                mRecyclerView.refreshComplete();
            }
        });
    }

    //分页获取提现记录列表
    private void recordRequest() {
        PartnerRequest.getWithdrawalsList(pageNum, new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T o) {
                UserWithdrawals withdrawals = (UserWithdrawals) o;
                // The total is taken from every response, whatever the page.
                wdPrice = withdrawals.amount_sum;
                setTvPrice(withdrawals.amount_sum);
                if (pageNum == 1) {
                    // Clearing only on page 1 makes a refresh replace the rows, while later pages
                    // append to them.
                    adapter.clear();//先清空列表数据
                }

                if (withdrawals.logs == null) {
                    // When the response has no records, the empty panel appears only if nothing is
                    // listed yet; otherwise the rows already shown stay, as after the last page.
                    if (adapter.getItemCount() == 0) {
                        setViewStatus(3);
                    } else {
                        setViewStatus(1);
                    }

                } else {
                    setViewStatus(1);//显示正常界面
                    List<SettlementInfo> settlementInfos = new ArrayList<>();
                    for (int i = 0; i < withdrawals.logs.length; i++) {
                        SettlementInfo info = new SettlementInfo();
                        info.setWdStatus(withdrawals.logs[i].status);
                        info.setWdStatusName(withdrawals.logs[i].status_name);
                        info.setDate(withdrawals.logs[i].request_time);
                        // Each record is copied into a SettlementInfo, and the order number set
                        // here is what onClick later passes to the detail screen.
                        info.setCommissionPrice(String.valueOf(withdrawals.logs[i].amount));
                        info.setOrderNo(withdrawals.logs[i].order_no);
                        settlementInfos.add(info);
                    }
                    adapter.addList(settlementInfos);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
                // Stepping back keeps the failed page for a retry: if page 3 fails, pageNum
                // returns to 2 and the next load-more asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                setViewStatus(4);
            }
        });
    }

    //提示文字中的金额部分标红
    @SuppressLint("StringFormatInvalid")
    private void setTvPrice(String tvPrice) {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.withdraw_tips, tvPrice));
        // The span colours the characters just before the last one, as many as the amount has, so
        // the formatted tip is taken to end with the amount plus one more character. Example: a
        // 12-character tip with the amount "25.5" gives starIndex 12 - 4 - 1 = 7 and endIndex 11,
        // colouring indices 7 to 10.
        int starIndex = sb.toString().length() - tvPrice.length() - 1;
        int endIndex = sb.toString().length() - 1;
        Gjlog.d(TAG, "starIndex = " + starIndex + " endIndex = " + endIndex + " len = " + sb.toString().length());
        SpannableString ss = new SpannableString(sb.toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        ss.setSpan(redSpan, starIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.tvPrice.setText(ss);
    }

    @Override
    public void onClick(SettlementInfo info) {
        Intent intent = new Intent(mContext, WDetActivity.class);
        intent.putExtra("order", info.getOrderNo());
        startActivity(intent);
    }



    /**
     * Any code other than 3, 4 and 5, including 1, falls to the normal view, which hides the
     * panel.
     */
    private void setViewStatus(int status) {
        switch (status) {
            case 4://请求错误
                rlBase.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 3://无数据
                // The empty state changes neither the image nor the refresh text, so both keep
                // whatever an earlier status set.
                mRecyclerView.setVisibility(View.GONE);
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_parter_empty_data));
                break;
            case 5://无网络
                mRecyclerView.setVisibility(View.GONE);
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            default://正常界面
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
        // In every status, tapping tvBaseRefresh requests the first page again. The listener is
        // re-set on each call.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                if (NetUtils.isConnected(mContext)) {
                    recordRequest();
                } else {
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A visible panel means an error, empty or offline state, so page 1 is fetched
                    // again; this path sends the request without first checking connectivity.
                    if (rlBase.getVisibility() == View.VISIBLE) {
                        pageNum = 1;
                        recordRequest();
                    } else {
                        setViewStatus(1);
                    }
                    break;
                case 5:
                    //无网络
                    setViewStatus(5);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onNetChange(boolean netMobile) {
        super.onNetChange(netMobile);
        Message msg;
        // A false flag becomes message 5 and a true one becomes message 1; sending through
        // statusHandler moves the view change onto its thread.
        if (!netMobile) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        statusHandler.sendMessage(msg);
    }
}
