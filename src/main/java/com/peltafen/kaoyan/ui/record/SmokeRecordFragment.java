/*
 * Shows today's smoking record. It fetches today's data from the server, or reads cached counts
 * from shared preferences when offline, and draws the count, the daily goal, an over-goal line, a
 * scrolling tip banner, a progress ring and a list of per-session logs. request() is the main
 * path: its success callback fills the fields for goal, count, duration, tips and log rows, then
 * calls initData, initBottomView and initPower in that order. setViewStatus swaps a placeholder
 * panel for the empty, error and offline states, and network changes reach it through a Handler.
 * Setting a goal goes through two dialogs and then setSmokeTarge, which fetches the data again
 * when it succeeds.
 */
package com.peltafen.kaoyan.ui.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SmokGoalCallBack;
import com.peltafen.dialog.view.AutoVerticalScrollTextView;
import com.peltafen.dialog.view.AutoVerticalScrollTextViewUtil;
import com.peltafen.dialog.view.PowerView;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.DynamicAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.StatisticsInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.SmokeLog;
import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.view.SmokGoalDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmokeRecordFragment extends BaseFragment {


    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.tv_targe_num)
    TextView tvTargeNum;
    @BindView(R.id.btn_targe)
    Button btnTarge;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_smoke_number)
    TextView tvSmokeNumber;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.powerView)
    PowerView powerView;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_exceeding_num)
    TextView tvExceedingNum;
    @BindView(R.id.tv_tips)
    AutoVerticalScrollTextView tvTips;
    private DynamicAdapter statisticsAdapter;

    private List<StatisticsInfo> statisticsInfos = new ArrayList<>();
    /**
     * Total duration taken from daily_sum.duration. It is only passed on to the share screen as
     * the "length" extra.
     */
    private int length = 0;
    /**
     * Daily goal from the server or from the cache. A value of 0 or less is treated as no goal:
     * initData then shows the set-goal button instead of the goal text.
     */
    private int smokGoalNum = 0;
    /**
     * Count for today, shown as the big number and used as the ring's progress.
     */
    private int smokAlreadyNum = 0;

    /**
     * Read once, when the fragment is constructed, and sent to the share screen as "currDate". It
     * is not refreshed when request() runs.
     */
    private String date = ConversionUtils.getCurMonth();
    /**
     * Replaced on each initData that has tips, stopped in onPause and restarted in onResume, so
     * only one instance drives tvTips at a time.
     */
    AutoVerticalScrollTextViewUtil tipsScroller;


    /**
     * Filled by request() from the two notice fields, so it holds zero, one or two entries. When
     * it is empty, initData hides the tip banner.
     */
    ArrayList<CharSequence> tipMessages = new ArrayList<>();

    /**
     * Builds a new adapter on each call and gives it the current statisticsInfos. It returns early
     * when the views are not bound yet, for example if a response arrives after the view has gone.
     */
    private void initBottomView() {
        if (listView == null) {
            return;
        }
        statisticsAdapter = new DynamicAdapter(mContext);
        statisticsAdapter.addDynamic(statisticsInfos);
        listView.setAdapter(statisticsAdapter);
        // Scrolls back to the top and keeps the list from taking focus; a focused list inside a
        // ScrollView can make the outer view jump down to it.
        scrollView.smoothScrollTo(0, 0);
        listView.setFocusable(false);
    }

    /**
     * Renders the count, the tip banner, the goal text and the over-goal text from smokAlreadyNum,
     * smokGoalNum and tipMessages. Call it after those fields change; it reads them and never
     * fetches anything.
     */
    private void initData() {
        StringBuffer sb = new StringBuffer();
        sb.append(smokAlreadyNum);
        sb.append(mContext.getString(R.string.ke));
        SpannableString ss = new SpannableString(sb.toString());
        // The number is bold at 30dp and the last character, where the unit string ends, is 20dp.
        // For a count of 12 with a one-character unit, the text has length 3, so [0,2) is bold and
        // large and [2,3) is small.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.toString().length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(30, true), 0, sb.toString().length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), sb.toString().length() - 1, sb.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (tvSmokeNumber != null) {
            tvSmokeNumber.setText(ss);
        }

        // With no tips the banner is hidden. Otherwise the old scroller is swapped for a new one
        // that cycles through the messages every 2000 ms.
        if (tipMessages.size() == 0) {
            if (llTips != null) {
                llTips.setVisibility(View.GONE);
            }
        } else {
            // Stop the running scroller before replacing it, so two scrollers never drive the same
            // view. onPause stops it too, and onResume starts it again.
            if (tipsScroller != null) {
                tipsScroller.stop();
            }
            if (tvTips != null) {
                tipsScroller = new AutoVerticalScrollTextViewUtil(tvTips, tipMessages);
                tipsScroller.setDuration(2000).start();
                llTips.setVisibility(View.VISIBLE);
            }
        }

        StringBuffer targetSb = new StringBuffer();
        String str = String.valueOf(smokGoalNum);
        targetSb.append(mContext.getString(R.string.smoke_targe, smokGoalNum));
        // Picks out the goal digits by counting back from the end, which fits a template where the
        // number is followed by exactly one last character. For a goal of 20 in a formatted text
        // of length 10, starIndex is 10-2-1=7 and endIndex is 9, so characters 7 and 8 are colored
        // and sized 20dp.
        int starIndex = targetSb.toString().length() - str.length() - 1;
        int endIndex = (targetSb.toString().length() - 1);
        Gjlog.d(TAG, "starIndex = " + starIndex + " endIndex = " + endIndex + " len = " + sb.toString().length());
        ss = new SpannableString(targetSb.toString());
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.circle_one_color)), starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(20, true), starIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (tvTargeNum != null) {
            tvTargeNum.setText(ss);
            // A goal exists, so the set-goal button is hidden and the goal text is shown.
            if (smokGoalNum > 0) {
                btnTarge.setVisibility(View.GONE);
                tvTargeNum.setVisibility(View.VISIBLE);
                // Over-goal amount, for example a count of 25 with a goal of 20 gives 5. The
                // over-goal line is only shown when this is positive, and it uses the same
                // count-from-the-end span as the goal text.
                int excessNum = smokAlreadyNum - smokGoalNum;
                if (excessNum > 0) {
                    GjhySpUtils.saveSP(R.string.sp_smoke_goal_num, smokGoalNum);
                    tvExceedingNum.setVisibility(View.VISIBLE);
                    sb = new StringBuffer();
                    String excess = String.valueOf(excessNum);
                    sb.append(mContext.getString(R.string.today_smok_num_excess, excessNum));
                    int excessStart = sb.toString().length() - excess.length() - 1;
                    int excessEnd = (sb.toString().length() - 1);
                    Gjlog.d(TAG, "starIndex = " + starIndex + " endIndex = " + endIndex + " len = " + sb.toString().length());
                    ss = new SpannableString(sb.toString());
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.circle_one_color)), excessStart, excessEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(20, true), excessStart, excessEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvExceedingNum.setText(ss);
                } else {
                    tvExceedingNum.setVisibility(View.GONE);
                }
            } else {
                // With no goal, both goal lines are hidden and only the button that opens the goal
                // dialogs is shown.
                btnTarge.setVisibility(View.VISIBLE);
                tvExceedingNum.setVisibility(View.GONE);
                tvTargeNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the ring with a count-over-goal progress. initView calls it once before any response
     * arrives, so at first it shows 0/0 online or the cached values offline; request() redraws it
     * after a success.
     */
    private void initPower() {
        if (powerView != null) {
            powerView.setFirstColor(mContext.getResources().getColor(R.color.btn_data_color));
            powerView.setSecondColor(mContext.getResources().getColor(R.color.circle_one_color));
            powerView.setCircleWidth(8);
            powerView.setProgress(smokAlreadyNum, smokGoalNum);
        }

    }

    /**
     * Fetches today's data. On success it writes every data field and redraws all sections; on
     * failure it shows the error panel (status 4).
     */
    private void request() {
        SmokeRequest.getTodayData(new PhpHttpBuild.PHPCallBack() {


            @Override
            public void onFailure(int type, String msg) {

                // A failure type of -2 closes the main activity, when it is running, and opens the
                // login screen. The error panel is still set just after.
                if (type == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T info) {
                setViewStatus(1);
                // The callback must deliver a TodayUserSmokeData here, or the cast throws a
                // ClassCastException.
                TodayUserSmokeData data = (TodayUserSmokeData) info;


                smokGoalNum = data.data.target_cigarette_count;
                smokAlreadyNum = data.data.daily_sum.cigarette_count;
                tipMessages.clear();
                if (!StringUtils.isEmpty(data.data.notice.over_warning)) {
                    tipMessages.add(data.data.notice.over_warning);
                }
                if (!StringUtils.isEmpty(data.data.notice.over_target)) {
                    tipMessages.add(data.data.notice.over_target);
                }
                length = data.data.daily_sum.duration;
                // An empty log array shows the no-device-data panel (status 3). Counts and tips
                // are still drawn below, but the cache and the list rows are not updated.
                if (data.data.daily_logs.length == 0) {
                    setViewStatus(3);
                } else {
                    setViewStatus(1);
                    // These cached values feed the offline path in initView.
                    GjhySpUtils.saveSP(R.string.sp_smoke_already_num, smokAlreadyNum);
                    GjhySpUtils.saveSP(R.string.sp_smoke_goal_num, smokGoalNum);
                    statisticsInfos.clear();
                    if (statisticsAdapter != null) {
                        statisticsAdapter.clear();
                    }
                    SmokeLog log = null;
                    StatisticsInfo info1 = null;
                    for (int i = 0; i < data.data.daily_logs.length; i++) {
                        log = data.data.daily_logs[i];
                        info1 = new StatisticsInfo();
                        // Each log becomes one row, with the period written as "start-end" plus
                        // its puff count and its duration.
                        info1.setTimePeriod(log.start_time + "-" + log.end_time);
                        info1.setNum(log.puff_count);
                        info1.setDuration(log.duration);
                        statisticsInfos.add(info1);
                    }
                    if (tvMore != null) {
                        tvMore.setVisibility(statisticsInfos.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                // initData must run before initPower so the tip scroller and the texts match the
                // ring. initBottomView then rebuilds the adapter from the new rows.
                initData();
                initBottomView();
                initPower();

                // Tells other EventBus subscribers that notice data may have changed.
                EventBus.getDefault().post(new MessageEvent("action_notice_refresh"));

            }
        });

    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_smoke_record;
    }

    @Override
    protected void initView(View mView) {
        dLog(TAG, "initView.........");
        // Online, data comes from the server. Offline, it comes from the cached counts, and the
        // panel shows the offline state (status 5) with no list rows.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            smokAlreadyNum = GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0);
            smokGoalNum = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0);
            initData();
            setViewStatus(5);
        }
        initPower();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));//传入false表示不显示
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
                // Closes the refresh header 1000 ms later whether or not the request has finished;
                // the response redraws the views on its own.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Maps network changes to views: what 0 shows normal data (status 1) and reloads it, what 4 shows the
     * no-connection view (status 5).
     */
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored. The no-arg Handler uses the Looper of the thread
            // that created the fragment, so the view changes run there.
            switch (msg.what) {

                // what 4 means the connection was lost and shows the offline panel (status 5);
                // what 0 shows the data view and fetches the data again.
                case 4:
                    setViewStatus(5);
                    break;
                case 0:
                    setViewStatus(1);
                    request();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onNetChange(boolean netMobile) {
        dLog(TAG, "onNetChange." + netMobile);
        Message message = null;
        // Each change is sent as a message to statusHandler rather than acted on here, so the view
        // changes run on the handler's thread.
        if (netMobile) {
            message = new Message();
            message.what = 0;
        } else {
            message = new Message();
            message.what = 4;
        }
        statusHandler.sendMessage(message);
    }

    /**
     * 状态 0-初始 1- 正常数据 2-没数据  3- 没有开启设备显示  4- 网络出错 5-网络链接不可以
     *
     * @param status
     */
    private void setViewStatus(int status) {
        // Returns if the views are not bound. Statuses 0 and 1 hide the panel and show the list;
        // status 2 shows the panel over a visible list and keeps its last image and text.
        if (rlBase == null) {
            return;
        }
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseContent.setText(mContext.getString(R.string.view_no_smoke_data));
            tvBaseRefresh.setText(mContext.getString(R.string.find_dev_status));
        } else if (status == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            listView.setVisibility(View.GONE);
        } else if (status == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            listView.setVisibility(View.GONE);
        } else {
            if (status == 2) {
                rlBase.setVisibility(View.VISIBLE);
            } else {
                // Resets the image while hiding the panel, so a later status 2 shows the no-data
                // icon and not an error one.
                ivBase.setImageResource(R.mipmap.icon_no_data);
                rlBase.setVisibility(View.GONE);
            }
            listView.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every call. Status 3 switches to the home tab on a click.
        // In any other status a click reloads the data.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // status is the value from the call that set this listener, since each call
                // captures its own copy.
                if (status == 3) {
                    EventBus.getDefault().post(new MessageEvent("action_tab_home"));
                } else if (NetUtils.isConnected(mContext)) {
                    request();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Gjlog.d(TAG, "onPause");
        // Stops the tip animation while the fragment is not visible; onResume starts it again with
        // the same 2000 ms duration that initData uses.
        if (tipsScroller != null) {
            tipsScroller.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tipsScroller != null) {
            tipsScroller.setDuration(2000).start();
        }
    }


    /**
     * Handles four buttons: share, detail (both tv_more and btn_dev_demo open it), and goal
     * setting.
     */
    @OnClick({R.id.tv_more, R.id.btn_targe, R.id.btn_close_dev, R.id.btn_dev_demo})
    public void onViewClicked(View view) {
        Intent jump = null;
        switch (view.getId()) {
            case R.id.btn_close_dev:
                // Passes the current goal, count, month string and duration as extras, so the
                // share screen shows what this fragment last loaded.
                jump = new Intent(mContext, StatistcsShareActivity.class);
                jump.putExtra("smokGoalNum", smokGoalNum);
                jump.putExtra("smokAlreadyNum", smokAlreadyNum);
                jump.putExtra("currDate", date);
                jump.putExtra("length", length);
                startActivity(jump);
                break;
            case R.id.tv_more://进来详情页
            case R.id.btn_dev_demo:
                startActivity(StatistcsDetActivity.class);
                break;
            case R.id.btn_targe:
                // A confirm dialog comes first; its sure button checks the network and then opens
                // the goal picker, filled in with the current goal.
                new SecondDialog(mContext,
                        mContext.getString(R.string.title_target_set),
                        mContext.getString(R.string.content_target_set),
                        mContext.getString(R.string.let_look),
                        mContext.getString(R.string.now_set), new MyDialgCallBack() {
                    @Override
                    public void onSure(View v) {
                        if (!NetUtils.isConnected(mContext)) {
                            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                            return;
                        }

                        SmokGoalDialog smokGoalDialog = new SmokGoalDialog(mContext,
                                String.valueOf(smokGoalNum),
                                new SmokGoalCallBack() {
                                    @Override
                                    public void setSmokGoal(int num) {
                                        dLog(TAG, "SmokGoalDialog  num = " + num);
                                        setSmokeTarge(num);
                                    }
                                });
                        // Anchors the picker at the bottom with a slide animation. With gravity
                        // BOTTOM, wlp.y = 30 lifts it 30 pixels above the bottom edge.
                        smokGoalDialog.getWindow().setGravity(Gravity.BOTTOM);
                        smokGoalDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        WindowManager.LayoutParams wlp = smokGoalDialog.getWindow().getAttributes();
                        wlp.y = 30;
                        smokGoalDialog.getWindow().setAttributes(wlp);
                        smokGoalDialog.show();


                    }

                    @Override
                    public void onCancel(View v) {

                    }
                }).show();
                break;
        }
    }

    /**
     * Sends the new goal to the server. Failure shows the server message; a response with a code
     * other than 1 shows its msg.
     */
    private void setSmokeTarge(final int num) {
        SmokeRequest.setSmokeTarget(num, new PhpHttpBuild.PHPCallBack() {

            @Override
            public void onFailure(int type, String msg) {
                MyToast.showToast(mContext, msg);
            }

            @Override
            public <T> void onSuccess(T info) {
                BasePhpBean bassBean = (BasePhpBean) info;
                // Code 1 means the goal was accepted. It sets a goal-set flag in prefs and redraws
                // the ring at once with num, before smokGoalNum is updated.
                if (bassBean.code == 1) {
                    GjhySpUtils.saveSP(R.string.sp_smoke_targt, 1);
                    powerView.setProgress(smokAlreadyNum, num);
                    smokGoalNum = num;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_num_success));
                    // Online, a full fetch reloads everything; offline, only the texts are redrawn
                    // from the new local goal.
                    if (NetUtils.isConnected(mContext)) {
                        request();
                    } else {
                        initData();
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                } else {
                    MyToast.showToast(mContext, bassBean.msg);
                }
            }
        });
    }


}
