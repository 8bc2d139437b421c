/*
 * Shows today's smoking summary: a header line with the count and total duration, and up to three
 * of today's log entries in a list. The data comes from a network request; when offline, the count
 * and goal come from values saved earlier. initView registers with EventBus, loads the data or
 * shows the offline view, and links "more" to the detail activity. An "action_tab_record" message
 * reloads the data. request fills the shared fields smokAlreadyNum, smokGoalNum, length and
 * statisticsInfos, and initBottomView draws from them. A failure with code -2 closes the main
 * activity and opens login.
 */
package com.peltafen.kaoyan.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.DynamicAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.StatisticsInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SmokeLog;
import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.record.StatistcsDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Holds at most three entries, because request stops adding at size 3.
     */
    private List<StatisticsInfo> statisticsInfos = new ArrayList<>();
    private DynamicAdapter statisticsAdapter;
    /**
     * Today's total duration from daily_sum; it is 0 until a request succeeds.
     */
    private int length = 0;
    /**
     * Today's target count from the response, or the cached value when offline. It is written to
     * preferences together with smokAlreadyNum.
     */
    private int smokGoalNum = 0;
    private int smokAlreadyNum = 0;/*已经吸烟数*/
    private String date = ConversionUtils.getCurMonth();

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_record;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void initView(View view) {
        // The check keeps a recreated view from registering twice, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shows 0 and 0 until request fills in real numbers.
        tvNumber.setText(mContext.getString(R.string.today_smok_record, smokAlreadyNum, length));

        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            // These cached values exist only if an earlier request succeeded with at least one
            // log, and both default to 0. Offline, they affect only whether the header is visible.
            smokAlreadyNum = GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0);
            smokGoalNum = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0);
            setViewStatus(5);
        }
        // On the online path this runs before the response arrives, with the old count. onSuccess
        // calls it again with the fresh count.
        setRelativeLayout(smokAlreadyNum);

        tvMore.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(StatistcsDetActivity.class);
            }
        });

    }

    /*******************************各种回调 MessageEvent*****************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage());
        // Only this message reloads, and only while online; offline, the screen keeps what it
        // shows.
        if (messageEvent.getMessage().equals("action_tab_record")) {
            if (NetUtils.isConnected(mContext)) {
                request();
            }
        }
    }

    /******************************网络请求****************************/

    /**
     * @功能描述 获取今日吸烟数据
     */
    private void request() {
        SmokeRequest.getTodayData(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T data) {
                // Hides the overlay first; an empty log array then switches it to the empty state
                // below.
                setViewStatus(1);
                TodayUserSmokeData todayUserSmokeData = (TodayUserSmokeData) data;
                smokGoalNum = todayUserSmokeData.data.target_cigarette_count;
                smokAlreadyNum = todayUserSmokeData.data.daily_sum.cigarette_count;
                setRelativeLayout(smokAlreadyNum);
                length = todayUserSmokeData.data.daily_sum.duration;
                // With no logs, statisticsInfos and the cache are left as they were. Status 3
                // hides the list, but initBottomView still rebuilds it from the old entries.
                if (todayUserSmokeData.data.daily_logs.length == 0) {
                    setViewStatus(3);
                } else {
                    setViewStatus(1);
                    // Caching happens only on this non-empty path, so the offline fallback
                    // reflects the last day that had logs.
                    GjhySpUtils.saveSP(R.string.sp_smoke_already_num, smokAlreadyNum);
                    GjhySpUtils.saveSP(R.string.sp_smoke_goal_num, smokGoalNum);
                    statisticsInfos.clear();
                    if (statisticsAdapter != null) {
                        statisticsAdapter.clear();
                    }
                    for (int i = 0; i < todayUserSmokeData.data.daily_logs.length; i++) {
                        SmokeLog smokeLog = todayUserSmokeData.data.daily_logs[i];
                        StatisticsInfo statisticsInfo = new StatisticsInfo();
                        // The period is shown as "start-end", built from the two raw time values.
                        statisticsInfo.setTimePeriod(smokeLog.start_time + "-" + smokeLog.end_time);
                        statisticsInfo.setNum(smokeLog.puff_count);
                        statisticsInfo.setDuration(smokeLog.duration);
                        // The loop reads every log but keeps only the first three; for example, 5
                        // logs give 3 entries.
                        if (statisticsInfos.size() < 3) {
                            statisticsInfos.add(statisticsInfo);
                        }
                    }
                    if (tvMore != null) {
                        // The "more" link is visible only when at least one entry was kept.
                        tvMore.setVisibility(statisticsInfos.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                initBottomView();

            }

            @Override
            public void onFailure(int code, String msg) {
                // Code -2 closes the main activity through its static instance and opens login,
                // and the error view is still shown afterwards.
                if(code == -2){
                    if(TtcMainActivity.instance !=null){
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
                setViewStatus(4);
            }
        });
    }


    /**
     * @功能描述 改变头部显示状态
     * @param num 实际数量
     */
    private void setRelativeLayout(int num) {
        // Returns when the view is no longer bound. A count of 0 hides the header; any other count
        // shows it.
        if (rl_head == null) {
            return;
        }
        rl_head.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * @功能描述 展示列表和今日统计
     */
    private  void initBottomView() {

        if (listView == null) {
            return;
        }
        // A new adapter is built on every call, so the list shows exactly the current
        // statisticsInfos.
        statisticsAdapter = new DynamicAdapter(mContext);
        statisticsAdapter.addDynamic(statisticsInfos);
        listView.setAdapter(statisticsAdapter);
        listView.setFocusable(false);
        StringBuffer stringBuffer = new StringBuffer();
        String str1 = String.valueOf(smokAlreadyNum);
        String str2 = String.valueOf(length);
        stringBuffer.append(mContext.getString(R.string.today_smok_record, smokAlreadyNum, length));
        // The first red span starts at a fixed offset of 5, so the formatted today_smok_record
        // text must place the count at that position. For example, a count of 12 colours
        // characters 5 to 7.
        int start1 = 5;
        int end1 = start1 + str1.length();
        // The second span ends 2 characters before the end of the text, so the format must keep
        // exactly two characters after the duration. For example, with a 20-character text and a
        // length of 30, characters 16 to 18 are coloured.
        int start2 = stringBuffer.toString().length() - str2.length() - 2;
        int end2 = stringBuffer.toString().length() - 2;
        SpannableString spannableString = new SpannableString(stringBuffer.toString());
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNumber.setText(spannableString);
    }

    /**
     * @功能描述 根据不同的状态进行设置
     * @param status 重新设置view的状态
     */
    private void setViewStatus(int status){
        // Returns early when the view binding is gone.
        if(rlBase == null){
            return;
        }
        // The error and offline states hide tvBaseRefresh, so the text set on it below is not
        // shown. In the error state, tvBaseContent keeps whatever visibility it had before.
        if (status == 4) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setVisibility(View.GONE);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            listView.setVisibility(View.GONE);
        } else if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            tvBaseRefresh.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseContent.setText(mContext.getString(R.string.view_no_smoke_data));
            tvBaseRefresh.setText(mContext.getString(R.string.find_dev_status));
        } else if (status == 2) {
            rlBase.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else if (status == 5) {
            rlBase.setVisibility(View.VISIBLE);
            tvBaseContent.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tvBaseRefresh.setVisibility(View.GONE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
        } else {
            ivBase.setImageResource(R.mipmap.icon_no_data);
            rlBase.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


}
