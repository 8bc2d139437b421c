/*
 * Shows one withdrawal record, fetched by the order number passed in the launching Intent under
 * "order". initView chooses the first panel from the current connectivity and starts request. The
 * callback either copies the returned log fields into this class and renders them through
 * initData, or switches to the error panel. setViewStatus toggles between the content header
 * (rlHead) and the status panel (rlBase), and onNetChange posts each connectivity change to
 * statusHandler, which fetches again or switches panels.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.UserWithdrawal;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class WDetActivity extends BaseActivity {
    /**
     * The log tag comes from BaseActivity's simple name, not this class's, so log lines from here
     * carry that label.
     */
    protected static final String TAG = BaseActivity.class.getSimpleName();


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_fs)
    TextView tvFs;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    public int status;

    /**
     * Copied from the response in onSuccess and read only by initData. Until the first successful
     * response they hold their defaults (null, or 0 for amount).
     */
    public String order_no;
    public String type;
    public float amount;
    public String mode;
    public String alipay_account;
    public String request_time;
    public String status_name;
    private String remark;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_wdet;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.withdraw_det));
        // The retry tap checks connectivity again at that moment, so a tap while offline only
        // shows a toast and leaves the current panel unchanged.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
        // Status 2 matches no case in setViewStatus, so it takes the default branch and shows the
        // content header while the request runs.
        setViewStatus(2);
        if (NetUtils.isConnected(mContext)) {
            setViewStatus(2);
            request();
        } else {
            // Offline at start, no request is made; the panel shows the no-network image and text
            // with a retry button.
            setViewStatus(5);
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    private void request(){
        // The order number is read from the Intent on every call, so each retry reuses the same
        // value. A missing extra gives null, which is passed on unchanged.
        String orderNo = getIntent().getStringExtra("order");
        Gjlog.d(TAG,"order = " + orderNo);
        PartnerRequest.getWithdrawalsDet(orderNo,new PhpHttpBuild.PHPCallBack(){
            @Override
            public void onFailure(int code, String message) {
                // The server's message is shown as it arrives, then the error panel (4) offers a
                // retry.
                MyToast.showToast(mContext,message);
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T data) {
                // Status 1 also takes the default branch, hiding the status panel before the
                // fields are filled.
                setViewStatus(1);
                // The cast relies on this request's callback delivering a UserWithdrawal whose log
                // holds every field read below.
                UserWithdrawal info = (UserWithdrawal) data;
                order_no = info.log.order_no;
                type = info.log.type;
                amount = info.log.amount;
                mode = info.log.mode;
                alipay_account = info.log.alipay_account;
                request_time = info.log.request_time;
                status_name = info.log.status_name;
                remark = info.log.remark;

                initData();
            }
        });
    }

    private void initData(){
        tvNumber.setText(order_no);
        tvType.setText(type);
        // amount is a float, so String.valueOf prints forms such as "100.0" for 100 or "12.5", not
        // a fixed two-decimal amount.
        tvPrice.setText(String.valueOf(amount));
        tvFs.setText(mode);
        tvAccount.setText(alipay_account);
        tvTime.setText(request_time);
        tvStatus.setText(status_name);
        // The match is against the app's own failure label, so the remark appears only when the
        // server sends that exact wording. For a remark "bad account" the view shows the rejected
        // label, a line break, then "bad account". For any other status tvRemark keeps its
        // existing text.
        if (status_name.equals(mContext.getString(R.string.withdrawal_failure))){
            String msg = mContext.getString(R.string.audit_rejected) +"\n"+ remark;
            tvRemark.setText(msg);
        }
    }



    /**
     * 3 means empty data, 4 a request error and 5 no network; the code also passes 1 and 2, which
     * reach the default branch.
     */
    private void setViewStatus(int status) {
        switch (status) {
            case 3:
                rlBase.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.GONE);
                // Case 3 sets no image, so ivBase keeps whatever image an earlier case set.
                this.tvBaseContent.setText(this.mContext.getString(R.string.view_parter_empty_data));
                break;
            case 4:
                rlBase.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.GONE);
                this.ivBase.setImageResource(R.mipmap.icon_con_error);
                this.tvBaseRefresh.setText(this.mContext.getString(R.string.refresh_again));
                this.tvBaseContent.setText(this.mContext.getString(R.string.error_view_hint));
                this.tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            case 5:
                rlBase.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.GONE);
                this.ivBase.setImageResource(R.mipmap.icon_con_fail);
                this.tvBaseRefresh.setText(this.mContext.getString(R.string.refresh_again));
                this.tvBaseContent.setText(this.mContext.getString(R.string.no_network_view_hint));
                this.tvBaseRefresh.setVisibility(View.VISIBLE);
                break;
            default:
                // any other status shows the content
                rlBase.setVisibility(View.GONE);
                tvBaseRefresh.setVisibility(View.VISIBLE);
                rlHead.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);

        // Network changes go through the handler: 1 fetches the record again when the status panel
        // is showing, otherwise restores the content view, and 5 shows the offline panel.
        Message msg = new Message();
        if (netWorkState) {
            msg.what = 1;
        } else {
            msg.what = 5;
        }
        this.statusHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // rlBase's visibility is the only record of whether data is on screen. It
                    // stays visible after states 3, 4 and 5, so reconnecting from an empty result
                    // also fetches again.
                    if (rlBase.getVisibility() == View.VISIBLE) {
                        request();
                    } else {
                        setViewStatus(1);
                    }
                    break;
                case 5:
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
