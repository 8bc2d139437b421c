/*
 * Shows a paged ranking list of partners, with a status overlay for the empty, error and
 * no-network states. initView sets the title and the user's own rank from the intent, builds the
 * list through initData, then requests page 1 when connected. Pull-to-refresh, load-more and the
 * overlay's refresh button all change the shared pageNum and call request. The request callback
 * turns each rankinfo entry into a PartnerRankInfo and appends it to the adapter, clearing the
 * adapter first on page 1. Network changes arrive through onNetChange and pass through the handler
 * to setViewStatus, which toggles the overlay.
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
import butterknife.OnClick;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerRank;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.PartnerRankCycAdapter;
import com.peltafen.kaoyan.partner.bean.PartnerRankInfo;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

// View status codes: 1 content, 3 empty, 4 error, 5 no network
public class PartnerRankActivity extends BaseActivity {
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.xrecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created in initData; the success callback in request clears and appends to it, so initData
     * must run before the first request.
     */
    private PartnerRankCycAdapter adapter;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    /**
     * Page last asked of the server, starting at 1. For example, load-more raises 2 to 3 before
     * the request, and a failed call brings it back to 2.
     */
    private int pageNum = 1;

    /**
     * 初始化数据
     */
    private void initData() {
        adapter = new PartnerRankCycAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells RecyclerView that adapter changes do not alter its own size, so updates do not
        // force a re-layout of its parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置下拉刷新监听事件
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh resets to page 1 even without a network, so a later load-more asks for
                // page 2.
                pageNum = 1;
                if (NetUtils.isConnected(mContext))
                    request();
                else
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                // The indicator is stopped as soon as the request is sent or skipped, not when the
                // response arrives.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Unlike refresh, the page only advances when connected, so an offline load-more
                // leaves pageNum unchanged.
                if (NetUtils.isConnected(mContext)) {
                    pageNum = pageNum + 1;
                    request();
                } else
                    MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
                mRecyclerView.refreshComplete();
            }
        });
    }


    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        Message msg;
        // Losing the network posts status 5 and regaining it posts 1. No request is made here, so
        // the list is not reloaded on reconnect.
        if (!netWorkState) {
            msg = new Message();
            msg.what = 5;
        } else {
            msg = new Message();
            msg.what = 1;
        }
        handler.sendMessage(msg);
    }

    private void request() {
        PartnerRequest.getPtRank(pageNum, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the code logs, toasts and steps back the page it asked for, and the
                // current view status stays as it is.
                Gjlog.d(TAG, "onFailure msg= " + msg);
                MyToast.showToast(mContext, msg);
                // The guard keeps pageNum at 1 when page 1 itself fails.
                if (pageNum > 1)
                    pageNum--;
            }

            @Override
            public <T> void onSuccess(T bean) {
                PartnerRank instances = (PartnerRank) bean;
                PartnerRankInfo info;
                // Tests pageNum as it stands when the response arrives, so a page-1 result
                // replaces the rows while later pages add to them.
                if (pageNum == 1)
                    adapter.clear();
                // Null data shows the empty state (3). An empty rankinfo array gives the empty
                // state only when no rows are listed, so an empty later page keeps the list.
                if (instances.data != null) {
                    List<PartnerRankInfo> list = new ArrayList<>();
                    // Iterates rankinfo directly, so data with a null rankinfo throws
                    // NullPointerException here.
                    for (int i = 0; i < instances.data.rankinfo.length; i++) {
                        info = new PartnerRankInfo();
                        // The entry's name is stored as the title and its phone as the name.
                        info.setTitle(instances.data.rankinfo[i].name);
                        info.setName(instances.data.rankinfo[i].phone);
                        // totalmoney arrives as a string; "12.5" gives 12.5, while text that is
                        // not a number throws NumberFormatException and null throws
                        // NullPointerException.
                        info.setPrice(Double.parseDouble(instances.data.rankinfo[i].totalmoney));
                        String title = instances.data.rankinfo[i].name;
                        // Maps the title to a type: an empty title or pt_title_one gives 4,
                        // pt_title_two gives 3, pt_title_three gives 2 and pt_title_four gives 1.
                        // Any other title skips setType, so the entry keeps PartnerRankInfo's
                        // default type.
                        if (StringUtils.isEmpty(title) || title.equals(mContext.getString(R.string.pt_title_one)))
                            info.setType(4);
                        else if (title.equals(mContext.getString(R.string.pt_title_two)))
                            info.setType(3);
                        else if (title.equals(mContext.getString(R.string.pt_title_three)))
                            info.setType(2);
                        else if (title.equals(mContext.getString(R.string.pt_title_four)))
                            info.setType(1);
                        list.add(info);
                    }
                    adapter.addList(list);
                    if (adapter.getItemCount() != 0)
                        setViewStatus(1);
                    else
                        setViewStatus(3);
                } else
                    setViewStatus(3);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setViewStatus(1);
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
        // Layout resource holding the title, rank text, list and status overlay views bound above.
        return R.layout.activity_partner_rank;
    }

    @OnClick({R.id.tv_base_refresh})
    public void onViewClicked() {
        // In this activity tv_base_refresh reloads the first page when connected.
        pageNum = 1;
        if (NetUtils.isConnected(mContext))
            request();
        else
            MyToast.showToast(mContext, getString(R.string.no_network_view_hint));
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.partner_rank));
        // The overlay is hidden before loading starts.
        setViewStatus(1);
        initData();
        // A missing extra reads as 0 and, like any rank above 100, is shown as 100+. For example,
        // 37 shows my_rank followed by 37, and 150 shows my_rank followed by 100+.
        int rank = getIntent().getIntExtra("rank", 0);
        if (rank == 0 || rank > 100) {
            tvMyRank.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(mContext.getString(R.string.my_rank)).append("100+");
            tvMyRank.setText(buffer.toString());
        } else {
            tvMyRank.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(mContext.getString(R.string.my_rank)).append(rank);
            tvMyRank.setText(buffer.toString());
        }
        if (NetUtils.isConnected(mContext))
            request();
        else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            // When offline at start, only the toast and the no-network overlay appear; nothing is
            // requested until refresh, pull-to-refresh or load-more.
            setViewStatus(5);
        }
    }

    private void setViewStatus(int type) {
        switch (type) {
            // Empty state: the refresh button is hidden and only the text changes; the image keeps
            // whatever it last showed.
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_parter_empty_data));
                break;
            // The no-network and error states show the overlay with a failure image and the
            // refresh button, whose click reloads page 1 through onViewClicked.
            case 5:
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 4:
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;

            case 1:
            // The content state and any unknown code hide the overlay and make the refresh button
            // visible again, undoing the hide from the empty state.
            default:
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                break;

        }
    }
}
