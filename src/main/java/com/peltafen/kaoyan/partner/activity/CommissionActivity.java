/*
 * Shows a partner's commission and withdrawal screen: totals, certification state, a withdrawal
 * history list and a flipping ticker of other users' rewards. On creation and on every resume it
 * fetches the withdrawal status and the first page of records when online. The status callback
 * copies the server values into fields and then calls initData, which redraws the totals and
 * recolours the next button. The records callback fills the adapter, so initRecord must run before
 * any record request. The next button and starWithdrawalAmountActivity use the same five-part gate
 * on the stored fields.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtScrollBar;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtWithdrawRecord;
import com.peltafen.kaoyan.common.http.php.bean.ScrollBarList;
import com.peltafen.kaoyan.common.http.php.bean.UserWithdrawals;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.WrecordAdapter;
import com.peltafen.kaoyan.partner.bean.SettlementInfo;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommissionActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_wd_price)
    TextView tvWdPrice;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_verified)
    TextView tvVerified;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_mention)
    TextView tvMention;
    /**
     * Amounts are kept as server strings and show "0" until the first status response replaces
     * them.
     */
    private String totalPrice = "0";
    private String balancePrice = "0";
    private String mentionPrice = "0";
    private String wdPrice = "0";
    /**
     * Count taken from the status response, and it must be non-zero for the withdrawal gate to
     * pass; totleTimes is overwritten from the same response.
     */
    private int times = 0;
    private int totleTimes = 5;

    private WrecordAdapter adapter;
    /**
     * Certification code from the server: 1 certified, 0 pending, -1 not certified, 2 rejected, as
     * mapped in setVerified.
     */
    private int card_status;
    private String cartComment;
    /**
     * Withdrawal switch from the server, and only 1 lets the gate pass; the default 0 keeps the
     * button disabled until the first response.
     */
    private int isSwitch = 0;
    /**
     * Allowed-period string handed to GjhyUtils.isWithdrawalCycle, replaced by the status
     * response.
     */
    private String allowtime = "3,5";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_commission;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this,mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.commission_withdrawal));
        tvEdit.setText(mContext.getString(R.string.withdraw_notice));
        // Draws the withdrawn-total line with the placeholder "0" before any response arrives.
        setTvPrice(wdPrice);
        initData();
        // The adapter has to exist before recordRequest runs, because its success callback calls
        // adapter.addList with no null check.
        initRecord();
        if (NetUtils.isConnected(mContext)){
            request();
            recordRequest();
            // The ticker is loaded only here, not on refresh or resume, so its views are added to
            // the flipper only once.
            ptRequset();
        }else {
            MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(true));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtils.isConnected(mContext)){
                    request();
                    recordRequest();
                } else {
                    MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
                }
                // Closes the header after one second whatever the requests return, so it never
                // waits for the callbacks.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void initData() {
        // Stores the current withdrawable amount in shared preferences each time the screen is
        // redrawn from the status fields.
        GjhySpUtils.saveSP(R.string.sp_tx_amount, mentionPrice);
        tvTotalPrice.setText(totalPrice);
        tvBalance.setText(balancePrice);
        tvMention.setText(mentionPrice);
        setVerified();

        String wednesday = mContext.getString(R.string.wednesday);
        String friday = mContext.getString(R.string.friday);

        Gjlog.d(TAG, "isSwitch = "+isSwitch+" card_status = "+card_status+" times = "+times+ " mentionPrice = " +mentionPrice +" ConversionUtils.getWeekNum() = "+ GjhyUtils.isWithdrawalCycle(allowtime));

        // All five conditions must hold for the active style, for example isSwitch 1, card_status
        // 1, times 2, mentionPrice "15.00" and a cycle result of 2; with times 0 the greyed style
        // is used instead.
        if (isSwitch == 1 && card_status == 1 && times != 0&&!mentionPrice.equals("0.00")&&GjhyUtils.isWithdrawalCycle(allowtime) == 2) {
            btnNext.setBackgroundResource(R.drawable.btn_long_shape);
        }else {
            btnNext.setBackgroundResource(R.drawable.btn_embar_shape);
        }
        if (!StringUtils.isEmpty(allowtime)){
            if (allowtime.contains(",")){
                String[] split = allowtime.split(",");
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    stringBuffer.append(GjhyUtils.dataConversion(split[i]));
                }
            }else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(GjhyUtils.dataConversion(allowtime));
            }
        }
        // Scrolls back to the top after each redraw, since new text can change the layout height.
        scrollView.smoothScrollTo(0, 0);
    }

    private void initRecord() {
        adapter = new WrecordAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped record, passing its order number under
                // the key "order".
                Intent intent = new Intent(mContext, WDetActivity.class);
                Object itemAtPosition = parent.getItemAtPosition(position);
                // The cast holds because recordRequest only adds SettlementInfo items to the
                // adapter.
                SettlementInfo settlementInfo = (SettlementInfo) itemAtPosition;
                intent.putExtra("order",settlementInfo.getOrderNo());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads status and records each time the screen returns to the foreground, so changes
        // made on the withdrawal screens appear here; on first start this repeats the calls made
        // in initView.
        if (NetUtils.isConnected(mContext)){
            request();
            recordRequest();
        } else {
        MyToast.showToast(mContext,mContext.getString(R.string.no_network_view_hint));
        }
    }

    @OnClick({R.id.tv_edit, R.id.btn_next,R.id.tv_more,R.id.tv_verified})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                startActivity(WebWithdrawaNoticeActivity.class);//提现说明
                break;
            case R.id.tv_more:
                startActivity(WithdrawalListActivity.class);//明细
                break;
            case R.id.tv_verified:
                //认证
                if (card_status==1){
                    String title = mContext.getString(R.string.title_cer_tips);
                    String content = mContext.getString(R.string.content_cer_tips);
                    String ok = mContext.getString(R.string.I_know_the);
                    new PromptDialog(mContext, title, content, ok).show();
                }else {
                    Intent intent = new Intent(mContext, CertificationReslutActivity.class);
                    intent.putExtra("status",card_status);
                    intent.putExtra("remark",cartComment);
                    startActivity(intent);
                }
                break;
            case R.id.btn_next://下一步
                // Same gate as in initData; when it fails, the toast text depends only on whether
                // card_status is 1.
                if (isSwitch == 1 && card_status == 1 && times != 0 && !mentionPrice.equals("0.00")&&GjhyUtils.isWithdrawalCycle(allowtime) == 2) {
                    starWithdrawalAmountActivity();
                } else if (card_status == 1) {
                    MyToast.showShort(mContext, "可提现佣金不足");
                } else {
                    MyToast.showShort(mContext, "您未进行实名认证");
                }
                break;
        }
    }

    private void request() {
        // Fetches balances, certification state, limits and the allowed period; on failure the
        // server's error text is shown as a toast.
        PartnerRequest.getWithdrawalsStatus(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String error) {
                MyToast.showToast(mContext,error);
            }

            @Override
            public <T> void onSuccess(T object) {
                PartnerPtWithdrawRecord partnerPtWithdrawRecord = (PartnerPtWithdrawRecord) object;
                totalPrice = partnerPtWithdrawRecord.data.avai;
                balancePrice = partnerPtWithdrawRecord.data.surplus;
                mentionPrice = partnerPtWithdrawRecord.data.avaipres;

                card_status = partnerPtWithdrawRecord.data.card_status;
                times = partnerPtWithdrawRecord.data.times;
                totleTimes = partnerPtWithdrawRecord.data.mothtimes;
                isSwitch = partnerPtWithdrawRecord.data.is_switch;
                cartComment = partnerPtWithdrawRecord.data.cart_comment;
                allowtime = partnerPtWithdrawRecord.data.allowtime;

                // Redraws everything from the fields just set, including the button style and the
                // certification label.
                initData();
            }
        });
    }

    private void recordRequest(){
        // Always requests page 1; later pages are not fetched on this screen.
        PartnerRequest.getWithdrawalsList(1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String error) {
                MyToast.showToast(mContext,error);
            }

            @Override
            public <T> void onSuccess(T object) {
                UserWithdrawals userWithdrawals = (UserWithdrawals) object;
                // Keeps the total for later use and redraws the highlighted line right away.
                wdPrice = userWithdrawals.amount_sum;
                setTvPrice(userWithdrawals.amount_sum);
                if (adapter != null){
                    // Clearing first keeps repeated refreshes and resumes from appending duplicate
                    // rows.
                    adapter.clear();
                }
                List<SettlementInfo> infos = new ArrayList<>();
                // A missing log array shows the empty-data view; an empty array is handled below
                // and also hides the record section.
                if (userWithdrawals.logs == null){
                    setViewStatus(3);
                }else {
                    setViewStatus(1);
                    for (int i = 0; i < userWithdrawals.logs.length; i++) {
                        SettlementInfo settlementInfo = new SettlementInfo();
                        settlementInfo.setWdStatus(userWithdrawals.logs[i].status);
                        settlementInfo.setWdStatusName(userWithdrawals.logs[i].status_name);
                        settlementInfo.setDate(userWithdrawals.logs[i].request_time);
                        // The record amount is stored as its string form for display.
                        settlementInfo.setCommissionPrice(String.valueOf(userWithdrawals.logs[i].amount));
                        settlementInfo.setOrderNo(userWithdrawals.logs[i].order_no);
                        infos.add(settlementInfo);
                    }
                    adapter.addList(infos);
                    if (infos.size() == 0){
                        setViewStatus(3);
                        rlRecord.setVisibility(View.GONE);
                    }else {
                        setViewStatus(1);
                        rlRecord.setVisibility(View.VISIBLE);
                        // Returns before installing the load-more listener when the bound layout
                        // is null.
                        if (refreshLayout == null) return;
                        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                // Load-more fetches nothing: it ends after 700 ms and shows a hint
                                // instead.
                                refreshlayout.finishLoadMore(700);
                                MyToast.showToast(mContext,mContext.getString(R.string.tips_click_more_rank));
                            }
                        });
                    }
                }
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void setTvPrice(String wdPrice) {
        StringBuffer str = new StringBuffer();
        str.append(mContext.getString(R.string.withdraw_tips, wdPrice));
        // Colours the price assuming the formatted text ends with the price plus one more
        // character; for a 20-character text and "12.50", starIndex is 20-5-1=14 and endIndex 19,
        // covering characters 14 to 18.
        int starIndex = str.toString().length() - wdPrice.length() - 1;
        int endIndex = str.toString().length() - 1;
        Gjlog.d(TAG,"starIndex = "+starIndex+" endIndex = "+endIndex +" len = "+str.toString().length());
        SpannableString str1 = new SpannableString(str.toString());
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")) , starIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWdPrice.setText(str1);
    }

    private void ptRequset(){
        PartnerRequest.getPtScrollBar(new PhpHttpBuild.PHPCallBack() {
            // Ticker failures are ignored, so the flipper simply stays as it was.
            @Override
            public void onFailure(int errorCode, String error) {
            }

            @Override
            public <T> void onSuccess(T object) {
                PartnerPtScrollBar partnerPtScrollBar = (PartnerPtScrollBar) object;
                ScrollBarList[] lists = partnerPtScrollBar.data;
                if (lists == null) return;
                List<MsgInfo> msgInfos = new ArrayList<>();
                for (int i = 0; i < lists.length; i++) {
                    ScrollBarList scrollBarList = lists[i];
                    MsgInfo msgInfo = new MsgInfo();
                    StringBuffer str = new StringBuffer();
                    // Each entry starts with the nickname and three spaces, followed by a message
                    // picked by style: 1 and 3 use fixed text with the money value, 2 uses a
                    // formatted string resource, and any other style leaves only the nickname.
                    str.append(scrollBarList.nickname).append("   ");
                    if (scrollBarList.style == 1){
                        str.append("刚获得了" + scrollBarList.money + "个K币");
                    }else if (scrollBarList.style == 2){
                        str.append(mContext.getString(R.string.tips_get_reward, scrollBarList.money));
                    }else if (scrollBarList.style == 3){
                        str.append("刚成功提现了" + scrollBarList.money + "元");
                    }
                    msgInfo.setMsgTitle(str.toString());
                    msgInfo.setIcon(scrollBarList.icon);
                    msgInfos.add(msgInfo);
                }
                // Passes the list even when it is empty; startFlipping then leaves the flipper's
                // visibility unchanged.
                startFlipping(msgInfos);
            }
        });
    }

    private void starWithdrawalAmountActivity(){
        // The stored payout account decides the next screen: when it is empty the user goes to
        // phone certification first, otherwise straight to entering the amount.
        String accountNo = GjhySpUtils.getString(R.string.sp_alipay_account, "");
        String wednesday = mContext.getString(R.string.wednesday);
        String friday = mContext.getString(R.string.friday);

            // The gate is checked again here, so calling this method directly cannot skip the
            // conditions checked in onViewClicked.
            if (isSwitch == 1 && card_status == 1 && times != 0&&!mentionPrice.equals("0.00")&&GjhyUtils.isWithdrawalCycle(allowtime) == 2) {
                if (StringUtils.isEmpty(accountNo)) {
                    startActivity(CertificationPhoneActivity.class);
                } else {
                    startActivity(WithdrawalAmountActivity.class);
                }
            }
    }

    /**
     * 无数据view状态
     *
     * @param status 3 空数据，5 无网络，4 出错，其他显示内容
     */
    private void setViewStatus(int status) {
        // The empty-data state changes only the message text and leaves the icon and refresh label
        // as they were.
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseContent.setText(mContext.getString(R.string.view_withdraw_empty_data));
        } else {
            if (status == 5) {
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_fail);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            } else if (status == 4) {
                rlBase.setVisibility(View.VISIBLE);
                ivBase.setImageResource(R.mipmap.icon_con_error);
                tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
                tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            } else {
                // Any status other than 3, 4 or 5, such as the 1 passed by recordRequest, hides
                // the placeholder.
                rlBase.setVisibility(View.GONE);
            }
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every call, and only the empty-data state makes the refresh
        // label do anything: it opens the share screen.
        tvBaseRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 3){
                    startActivity(CodeShareActivity.class);
                }
            }
        });
    }

    /**
     * Each known state sets its own colour, right-hand icon and label; any other value resets
     * colour and icon but keeps the previous text.
     */
    private void setVerified(){
        if (card_status == 1){
            Drawable userDrawable = getResources().getDrawable(R.mipmap.rz_right_y);
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.head_color));
            tvVerified.setCompoundDrawablesWithIntrinsicBounds(null,null,userDrawable,null);
            tvVerified.setCompoundDrawablePadding(5);
            tvVerified.setText(mContext.getString(R.string.verified));
        }else if (card_status == -1){
            Drawable userDrawable = getResources().getDrawable(R.mipmap.rz_right);
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setCompoundDrawablesWithIntrinsicBounds(null,null,userDrawable,null);
            tvVerified.setCompoundDrawablePadding(5);
            tvVerified.setText(mContext.getString(R.string.not_certified));
        }else if (card_status == 0){
            Drawable userDrawable = getResources().getDrawable(R.mipmap.rz_right);
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setCompoundDrawablesWithIntrinsicBounds(null,null,userDrawable,null);
            tvVerified.setCompoundDrawablePadding(5);
            tvVerified.setText(mContext.getString(R.string.pending_review));
        }else if (card_status == 2){
            Drawable userDrawable = getResources().getDrawable(R.mipmap.icon_red_right);
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.red));
            tvVerified.setCompoundDrawablesWithIntrinsicBounds(null,null,userDrawable,null);
            tvVerified.setCompoundDrawablePadding(5);
            tvVerified.setText(mContext.getString(R.string.audit_failure));
        }else {
            Drawable userDrawable = getResources().getDrawable(R.mipmap.rz_right);
            tvVerified.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            tvVerified.setCompoundDrawablesWithIntrinsicBounds(null,null,userDrawable,null);
            tvVerified.setCompoundDrawablePadding(5);
        }
    }

    public void startFlipping(List<MsgInfo> list) {
        // The flipper is made visible only when there is at least one message, and it is never
        // hidden here.
        if (list.size() > 0) viewFlipper.setVisibility(View.VISIBLE);
        //设置翻页的效果，不需要可以不设置
        viewFlipper.setInAnimation(mContext, R.anim.anim_come_in); // 动画进入
        viewFlipper.setOutAnimation(mContext, R.anim.anim_get_out); // 动画出去
        for (int i = 0; i < list.size(); i++) {//公告消息
            MsgInfo msgInfo = list.get(i);
            // Casts the context to Activity to reach its inflater, so mContext must be an
            // Activity.
            View inflate = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_notif_tips, null);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            tvTitle.setText(msgInfo.getMsgTitle());
            CircleImageView ivAvatar = (CircleImageView) inflate.findViewById(R.id.iv_avatar);
            GjhyUtils.setPicture(mContext,msgInfo.icon,ivAvatar);
            // Views are appended, so calling this method again would add the same messages a
            // second time.
            viewFlipper.addView(inflate);
        }
        viewFlipper.startFlipping();
    }
}
