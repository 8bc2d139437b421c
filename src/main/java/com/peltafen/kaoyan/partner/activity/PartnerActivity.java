/*
 * Shows a partner dashboard with four parts: the user's title, bound-user count and total
 * commission; a vertical flipper of recent reward notices; a ranking list; and the user's own
 * rank. initView sets up the Weibo share handler and the list adapter. When online, it calls
 * request, which loads the index and the first rank page, and ptRequset, which loads the flipper
 * notices. Each callback writes into the bound views and into the rank, bindNums and is_switch
 * fields, which later clicks read. setViewStatus switches between the list and a status panel,
 * driven by request results and by network-change messages through statusHandler. Share results
 * return through onActivityResult for QQ and onNewIntent for Weibo.
 */
package com.peltafen.kaoyan.partner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.common.http.MyApiConfig;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.MsgInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.PartnerIndex;
import com.peltafen.kaoyan.common.http.php.bean.PartnerPtScrollBar;
import com.peltafen.kaoyan.common.http.php.bean.PartnerRank;
import com.peltafen.kaoyan.common.http.php.bean.ScrollBarList;
import com.peltafen.kaoyan.common.http.request.PartnerRequest;
import com.peltafen.kaoyan.partner.adapter.PartnerRankAdapter;
import com.peltafen.kaoyan.partner.bean.PartnerRankInfo;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WbShareCallback so that Weibo share results, delivered by shareHandler.doResultIntent
 * in onNewIntent, arrive in the three onWbShare methods.
 */
public class PartnerActivity extends BaseActivity implements WbShareCallback {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_partner_title)
    TextView tvPartnerTitle;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;


    /**
     * Created and registered in initView before any click can open the share dialog; both the
     * dialog and onNewIntent use this same instance.
     */
    private WbShareHandler shareHandler;
    private PartnerRankAdapter adapter;
    /**
     * The user's own position from the last rank response, passed as the "rank" extra when opening
     * the full ranking; stays 0 until that response arrives.
     */
    private int rank = 0;
    /**
     * Bound-user count from the last index response, forwarded as the "NUM" extra by
     * startSettlementActivity; 0 if the index has not loaded.
     */
    private int bindNums = 0;
    /**
     * Read by the ll_title click; it defaults to 0, so a tap before the index loads shows the
     * closed-title prompt instead of opening the title screen.
     */
    private int is_switch;//入口称号是否开启

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_partner;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(PartnerActivity.this, mContext.getResources().getColor(R.color.head_color));
        tvTitle.setText(mContext.getString(R.string.partner));
        tvEdit.setText(mContext.getString(R.string.activity_rules));


        shareHandler = new WbShareHandler(PartnerActivity.this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);

        // The adapter must be attached before the requests below start, because the rank callback
        // calls adapter.clear and addList.
        initData();


        // Only the initial load fetches the flipper notices; offline, the no-network panel (status
        // 5) is shown and neither request is made.
        if (NetUtils.isConnected(mContext)) {//检查网络
            request();
            ptRequset();
        } else {
            setViewStatus(5);
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }


        refreshLayout.setRefreshHeader(new ClassicsHeader(PartnerActivity.this).setEnableLastTime(true));
        // Pull-to-refresh reloads only the index and rank data through request; the flipper is not
        // refetched, so its items stay as first loaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtils.isConnected(mContext)) {//检查网络

                    request();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                // Closes the header after a fixed 1000 ms delay whatever the request outcome, so
                // the spinner does not wait for the callbacks.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    private void initData() {
        adapter = new PartnerRankAdapter(mContext);
        listView.setAdapter(adapter);
    }

    /**
     * Fetches recent reward events and turns each into a one-line MsgInfo for startFlipping;
     * failures are ignored, leaving the flipper hidden.
     */
    private void ptRequset() {

        PartnerRequest.getPtScrollBar(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public <T> void onSuccess(T response) {
                PartnerPtScrollBar ptScrollBar = (PartnerPtScrollBar) response;
                if (ptScrollBar.data != null) {
                    List<MsgInfo> list = new ArrayList<MsgInfo>();

                    // Each line starts with the nickname followed by three spaces. Styles 1, 2 and
                    // 3 then append a style-specific phrase with the money amount, style 2 through
                    // a formatted string resource. Any other style leaves only the nickname and
                    // the spaces.
                    for (int i = 0; i < ptScrollBar.data.length; i++) {
                        ScrollBarList scrollBarList = ptScrollBar.data[i];
                        MsgInfo msgInfo = new MsgInfo();
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(scrollBarList.nickname);
                        stringBuffer.append("   ");
                        if (scrollBarList.style == 1) {
                            stringBuffer.append("刚获得了" + scrollBarList.money + "个K币");
                        } else if (scrollBarList.style == 2) {
                            String str = mContext.getString(R.string.tips_get_reward, scrollBarList.money);
                            stringBuffer.append(str);
                        } else if (scrollBarList.style == 3) {
                            stringBuffer.append("刚成功提现了" + scrollBarList.money + "元");
                        }


                        msgInfo.setMsgTitle(stringBuffer.toString());
                        msgInfo.setIcon(scrollBarList.icon);
                        list.add(msgInfo);
                    }

                    // Called even when data is an empty array; startFlipping then adds no views
                    // and leaves the flipper's visibility unchanged.
                    startFlipping(list);
                }
            }
        });


    }

    //获取界面数据
    private void request() {

        // The index and rank requests are independent, so their callbacks may finish in either
        // order; each touches only its own views.
        PartnerRequest.getPtIndex(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                Gjlog.d(TAG, "onFailure msg= " + msg);
                MyToast.showToast(PartnerActivity.this.mContext, msg);
                scrollView.smoothScrollTo(0, 0);
            }

            @Override
            public <T> void onSuccess(T response) {
                PartnerIndex partnerIndex = (PartnerIndex) response;

                // Stored before the title check so the ll_title click uses the latest switch value
                // even when no title is returned.
                is_switch = partnerIndex.data.is_switch;
                //合伙人头衔
                if (!StringUtils.isEmpty(partnerIndex.data.tit_name)) {
                    // The title is cached in shared preferences only when non-empty; an empty
                    // title shows the fallback text and keeps any earlier cached value.
                    GjhySpUtils.saveSP(R.string.sp_partner_mz, partnerIndex.data.tit_name);
                    tvPartnerTitle.setText(partnerIndex.data.tit_name);
                } else {
                    tvPartnerTitle.setText("暂无头衔");
                }


                // The count text is the number with a unit suffix appended, for example 12 becomes
                // "12人"; the raw number is also kept in bindNums.
                StringBuffer binds = new StringBuffer();
                binds.append(partnerIndex.data.blinds);
                binds.append("人");
                Gjlog.d(TAG, "binds = " + binds.toString());
                tvNumber.setText(binds.toString());
                bindNums = partnerIndex.data.blinds;

                StringBuffer priceBuffer = new StringBuffer();
                priceBuffer.append(partnerIndex.data.totalcommis);
                priceBuffer.append("元");
                tvPrice.setText(priceBuffer.toString());

                // Both the success and failure paths scroll back to the top, so the page resets
                // after each load or refresh.
                scrollView.smoothScrollTo(0, 0);
            }
        });

        // Requests page 1 only; further pages are not loaded here, and the load-more gesture below
        // shows a toast instead.
        PartnerRequest.getPtRank(1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                Gjlog.d(TAG, "onFailure msg= " + msg);
                MyToast.showToast(PartnerActivity.this.mContext, msg);
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T response) {
                if (adapter != null) {
                    // Clearing first makes each refresh replace the list rather than append to it.
                    adapter.clear();
                }

                PartnerRank partnerRank = (PartnerRank) response;
                if (partnerRank.data != null) {

                    rank = partnerRank.data.myrank;
                    StringBuffer rankSb = new StringBuffer();
                    // Ranks 1 to 100 are shown as the number. A rank of 0 or above 100 falls to
                    // "100+": 37 shows as 37, while 0 and 150 both show "100+". The view is made
                    // visible in both branches.
                    if (partnerRank.data.myrank != 0 && partnerRank.data.myrank <= 100) {
                        tvMyRank.setVisibility(View.VISIBLE);
                        rankSb.append(mContext.getString(R.string.my_rank));
                        rankSb.append(partnerRank.data.myrank);
                    } else {
                        tvMyRank.setVisibility(View.VISIBLE);
                        rankSb.append(mContext.getString(R.string.my_rank));
                        rankSb.append("100+");
                    }
                    tvMyRank.setText(rankSb.toString());

                    List<PartnerRankInfo> list = new ArrayList<PartnerRankInfo>();

                    // Each entry copies name as the title and phone as the display name, and
                    // parses totalmoney as a double for the price.
                    for (int i = 0; i < partnerRank.data.rankinfo.length; i++) {
                        PartnerRankInfo info = new PartnerRankInfo();
                        info.setTitle(partnerRank.data.rankinfo[i].name);
                        info.setName(partnerRank.data.rankinfo[i].phone);
                        info.setPrice(Double.parseDouble(partnerRank.data.rankinfo[i].totalmoney));

                        String title = partnerRank.data.rankinfo[i].name;

                        // Maps the title string to a display type by comparing it with four string
                        // resources. An empty title or the first title gives 4, the second 3, the
                        // third 2 and the fourth 1. A title matching none of these leaves setType
                        // uncalled.
                        if (StringUtils.isEmpty(title) || title.equals(mContext.getString(R.string.pt_title_one))) {
                            info.setType(4);
                        } else if (title.equals(mContext.getString(R.string.pt_title_two))) {
                            info.setType(3);
                        } else if (title.equals(mContext.getString(R.string.pt_title_three))) {
                            info.setType(2);
                        } else if (title.equals(mContext.getString(R.string.pt_title_four))) {
                            info.setType(1);
                        }
                        list.add(info);
                    }

                    adapter.addList(list);


                    // A non-empty list shows the list (status 1) and the rank and title rows. An
                    // empty list or null data shows the empty panel (status 3) and hides both
                    // rows.
                    if (list.size() != 0) {
                        setViewStatus(1);
                        llRank.setVisibility(View.VISIBLE);
                        llTitle.setVisibility(View.VISIBLE);

                        // Returns before installing the load-more listener when the layout is
                        // null, so the rest of this branch is skipped.
                        if (refreshLayout == null) {
                            return;
                        }

                        // Load-more never fetches data; it closes the footer after 700 ms and
                        // tells the user to tap for the full ranking.
                        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                refreshlayout.finishLoadMore(700);
                                MyToast.showToast(mContext, mContext.getString(R.string.tips_click_more_rank));
                            }
                        });
                    } else {
                        setViewStatus(3);
                        llRank.setVisibility(View.GONE);
                        llTitle.setVisibility(View.GONE);
                    }
                } else {
                    setViewStatus(3);
                    llRank.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Created without an explicit Looper, so it posts to the thread that constructs the activity.
     * onNetChange uses it to apply status changes on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what values 5 (offline) and 1 (online) change the view; any other value falls
            // through to the default handling.
            switch (msg.what) {
                case 5:
                    setViewStatus(5);
                    break;
                case 1:
                    setViewStatus(1);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Status codes used here: 5 means no network, with the refresh button shown. 1 shows the list
     * and hides the panel. 4 is a request error with no refresh button. 3 is empty data and
     * changes only the text. Any other value hides both the list and the panel.
     */
    private void setViewStatus(int type) {
        if (type == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            listView.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvBaseRefresh.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            rlBase.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            rlBase.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            tvBaseRefresh.setVisibility(View.GONE);
        } else if (type == 3) {
            // This branch sets only the text and visibility, so the panel keeps whatever icon a
            // previous status left on ivBase.
            listView.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_parter_empty_data));
        } else {
            listView.setVisibility(View.GONE);
            rlBase.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ / QZone share request codes
        if (requestCode == 10103 || requestCode == 10104) {
            // Forwards the result to the Tencent SDK, which calls back into tencentShareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, tencentShareListener);
        }
    }

    @Override
    public void onNetChange(boolean netWorkState) {
        super.onNetChange(netWorkState);
        if (!netWorkState) {
            Message message = new Message();
            message.what = 5;
            statusHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 1;
            statusHandler.sendMessage(message);
        }

    }

    /**
     * Static, and it shows its toasts through the application context, so it holds no reference to
     * an activity instance.
     */
    static IUiListener tencentShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_cancel));
        }

        @Override
        public void onComplete(Object response) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_success));
        }


        @Override
        public void onError(UiError e) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_failure));
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the returned intent to the Weibo handler, which reports the outcome through the
        // onWbShare callbacks on this activity.
        shareHandler.doResultIntent(intent, this);
    }

    @OnClick({R.id.tv_promotion_strategy, R.id.tv_more, R.id.btn_link_invitation
            , R.id.btn_code_invitation, R.id.tv_base_refresh
            ,R.id.ll_number,R.id.ll_price,R.id.tv_edit,R.id.ll_title})
    public void onViewClicked(View view) {
        // Cases that need extras build intent; plain navigation sets only target. After the
        // switch, intent wins over target. Cases that show a dialog or start another screen
        // themselves leave both null, so nothing more is launched.
        Intent intent = null;
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.tv_promotion_strategy://推广攻略
                target = WebStrategiesActivity.class;
                break;
            case R.id.tv_edit:
                target = WebAtyRulesActivity.class;
                break;
            case R.id.tv_more:
                intent = new Intent(mContext, PartnerRankActivity.class);
                intent.putExtra("rank", rank);
                break;
            case R.id.btn_link_invitation://邀请链接

                // The invitation link is the API base URL plus the share path and the logged-in
                // uid from shared preferences, with 0 when no uid is stored.
                StringBuffer invitationUrl = new StringBuffer().append(MyApiConfig.BASE_URL + "Set/userShare?uid=")
                        .append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));

                ShareDialog shareDialog = new ShareDialog(mContext, PartnerActivity.this, shareHandler, 2,
                        getString(R.string.share_title_tips),
                        getString(R.string.share_description_tips),
                        "http://www.app.example",
                        invitationUrl.toString());

                // Anchors the share dialog to the bottom of the screen with a slide animation and
                // stretches it to the full display width, with no vertical offset.
                shareDialog.getWindow().setGravity(Gravity.BOTTOM);
                shareDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                //设置显示位置
                DisplayMetrics d = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(d);
                WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
                lp.y = 0;
                lp.width = d.widthPixels;
                shareDialog.getWindow().setAttributes(lp);
                shareDialog.show();
                intent = null;
                break;
            case R.id.btn_code_invitation://邀请码
                target = CodeShareActivity.class;
                break;
            case R.id.ll_title://称号
                // When the title feature is switched off (0), a prompt explains this instead of
                // opening the title screen.
                if(is_switch == 0){
                    String messageTitle = mContext.getString(R.string.title_title_close);
                    String  messageContent = mContext.getString(R.string.content_title_close);
                    String  confirmBtn= mContext.getString(R.string.I_know_the);
                    PromptDialog  promptDialog = new PromptDialog(mContext,messageTitle,messageContent,confirmBtn);
                    promptDialog.show();
                    intent = null;
                }else {
                    target = PartnerTitleActivity.class;
                }

                break;
            case R.id.ll_number:
                // Status 0 opens the settlement screen for bound users and status 2 for earnings;
                // both pass the current bindNums.
                startSettlementActivity(0);
                intent = null;
                break;
            case R.id.ll_price:
                startSettlementActivity(2);
                intent = null;
                break;
            case R.id.tv_base_refresh:
                // Retries only the index and rank loads, not the flipper notices.
                request();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        } else if (target != null) {
            startActivity(target);
        }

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


    //添加垂直动态滚动条
    public void startFlipping(List<MsgInfo> list) {

        // The flipper is made visible only when there is at least one item, but the animations are
        // set and flipping starts in either case.
        if (list.size() > 0) {
            viewFlipper.setVisibility(View.VISIBLE);
        }


        //设置从外部向内滑入动画
        viewFlipper.setInAnimation(mContext, R.anim.anim_come_in);
        //设置从内部向外滑出动画
        viewFlipper.setOutAnimation(mContext, R.anim.anim_get_out);

        // Each call inflates one row per item and appends it to the flipper, so calling this again
        // would add rows after the existing ones rather than replace them.
        for (int i = 0, size = list.size(); i < size; i++) {
            MsgInfo msgInfo = list.get(i);
            // Casts mContext to Activity to reach its layout inflater, so mContext must be an
            // Activity instance here.
            View v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_notif_tips, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_title);
            tv.setText(msgInfo.getMsgTitle());

            CircleImageView headIcon = (CircleImageView) v.findViewById(R.id.iv_avatar);
            // Loads each avatar from the icon URL into the round image view of its row.
            GjhyUtils.setPicture(mContext, msgInfo.icon, headIcon);
            viewFlipper.addView(v);
        }
        viewFlipper.startFlipping();
    }

    /**
     * Starts the settlement screen through mContext. The type goes in as the "status" extra and
     * bindNums as "NUM".
     */
    private void startSettlementActivity(int type) {
        Intent intent = new Intent(mContext, SettlementActivity.class);
        intent.putExtra("status", type);
        intent.putExtra("NUM", bindNums);
        mContext.startActivity(intent);
    }


}
