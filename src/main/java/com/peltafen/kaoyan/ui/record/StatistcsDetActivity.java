/*
 * Shows the user's smoking statistics on three swipeable pages (day, week and month), with three
 * buttons that mirror the current page. When the network is up, three independent requests run,
 * and each success callback turns the response into StatisticsInfo trees and builds its own page:
 * a seven-column bar grid plus either a per-day log list or a two-column summary grid. Switching
 * pages by swipe or button re-highlights the button, restores that page's stored title and resets
 * its grids to the first entry. Network changes arrive in onNetChange and go through a Handler,
 * which either re-runs all three requests or shows the no-network placeholder.
 */
package com.peltafen.kaoyan.ui.record;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.viewPager.MyViewPager;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.DynamicAdapter;
import com.peltafen.kaoyan.adapter.HistogramAdapter;
import com.peltafen.kaoyan.adapter.MyPagerAdapter;
import com.peltafen.kaoyan.adapter.StatisticsAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.StatisticsInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.DailyUserSmokeStat;
import com.peltafen.kaoyan.common.http.php.bean.DailyUserSmokeStats;
import com.peltafen.kaoyan.common.http.php.bean.MonthlyUserSmokeStat;
import com.peltafen.kaoyan.common.http.php.bean.MonthlyUserSmokeStats;
import com.peltafen.kaoyan.common.http.php.bean.SmokeLog;
import com.peltafen.kaoyan.common.http.php.bean.UserSmokeStat;
import com.peltafen.kaoyan.common.http.php.bean.WeeklyUserSmokeStat;
import com.peltafen.kaoyan.common.http.php.bean.WeeklyUserSmokeStats;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;
import java.util.List;

public class StatistcsDetActivity extends BaseActivity {

    @BindView(R.id.btn_day)
    Button btnDay;
    @BindView(R.id.btn_week)
    Button btnWeek;
    @BindView(R.id.btn_month)
    Button btnMonth;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPage)
    MyViewPager viewPage;
    /**
     * Page roots inflated once in initView; the request callbacks later fill them in place, so
     * they must exist before any request returns.
     */
    private View dayView, weekView, monthView;
    /**
     * Order is day, week, month, and the page index 0/1/2 used by setBtnBackground, initTitle and
     * initAdapter depends on it.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Each holds the title of the first entry of its response and stays null until that response
     * arrives, so initTitle can show null before then.
     */
    private String dayTitle, weekTitle, monthTitle;

    StatisticsAdapter weekStatisticsAdapter, monthStatisticsAdapter;
    HistogramAdapter dayHistogram, weekHistogram, monthHistogram;
    DynamicAdapter dynamicAdapter;
    /**
     * Receives the same list object that dayRequest builds, so initAdapter reads the very entries
     * the day bar grid shows.
     */
    private StatisticsInfo dayStatisticsInfo = new StatisticsInfo();
    /**
     * Cleared and refilled on each week response with the same objects passed to initWeekView;
     * initAdapter reads entry 0 from it to reset the summary grid.
     */
    private List<StatisticsInfo> weekStatisticsList = new ArrayList<>();
    private List<StatisticsInfo> monthStatisticslist = new ArrayList<>();
    /**
     * Day-page widgets found in initDayView; they stay null until the first non-empty day
     * response, which is why initAdapter null-checks each one.
     */
    TextView durationText, numText;
    ListView logListView;
    RelativeLayout emptyLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_statistcs_det;
    }

    @Override
    protected void init() {
        super.init();
    }

    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;//刷新
    /**
     * Activity-level placeholder for network and error states, distinct from the day page's own
     * rl_base empty view looked up in initDayView.
     */
    @BindView(R.id.rl_base)
    RelativeLayout rlBases;

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        //设置按钮背景
        setBtnBackground(0);
        dayView = LayoutInflater.from(mContext).inflate(R.layout.layout_day, null);
        weekView = LayoutInflater.from(mContext).inflate(R.layout.layout_week, null);
        // The month page reuses the week layout, so initMonthView finds the same gridView and
        // gv_use ids as initWeekView.
        monthView = LayoutInflater.from(mContext).inflate(R.layout.layout_week, null);
        viewList.add(dayView);
        viewList.add(weekView);
        viewList.add(monthView);
        // Without a connection no request is sent and status 5 shows the no-network placeholder
        // instead of the pager; onNetChange triggers the requests later.
        if (NetUtils.isConnected(mContext)) {
            dayRequest();
            weekRequest();
            monthRequest();
        } else {
            setViewStatus(5);
        }
        //设置ViewPager适配器
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(mContext, viewList);
        viewPage.setAdapter(myPagerAdapter);
        viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置按钮背景
                setBtnBackground(position);
                initTitle(position);
                // Switching pages resets that page's bar selection and detail views to entry 0, so
                // any earlier bar choice on that page is discarded.
                initAdapter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPage.setCurrentItem(0);
    }

    /**
     * 获取日统计数据
     */
    private void dayRequest() {
        SmokeRequest.getDayData(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                MyToast.showToast(mContext, strMsg);
                setViewStatus(4);
            }

            @Override
            public <T> void onSuccess(T result) {
                DailyUserSmokeStats data = (DailyUserSmokeStats) result;
                StatisticsInfo statisticsInfo = new StatisticsInfo();
                List<StatisticsInfo> dayList = new ArrayList<>();
                StatisticsInfo dayInfo;
                // Each stat becomes one day entry, and each of its logs becomes a child item whose
                // time period joins start and end with a dash, e.g. start "08:00" and end "08:05"
                // give "08:00-08:05".
                for (int i = 0; i < data.stats.length; i++) {
                    DailyUserSmokeStat dailyUserSmokeStat = data.stats[i];
                    dayInfo = new StatisticsInfo();
                    dayInfo.setName(dailyUserSmokeStat.title);
                    // Both holders are pointed at the same dayList on every pass, so they end up
                    // sharing the one list that the loop keeps appending to.
                    statisticsInfo.setDataList(dayList);
                    dayStatisticsInfo.setDataList(dayList);
                    if (i == 0) {
                        dayTitle = dailyUserSmokeStat.title;
                    }
                    dayInfo.setTitle(dailyUserSmokeStat.title);
                    dayInfo.setSubtitle(dailyUserSmokeStat.subtitle);
                    dayInfo.setDate(dailyUserSmokeStat.date);
                    dayInfo.setPercentage(dailyUserSmokeStat.percent);
                    dayInfo.setNum(dailyUserSmokeStat.cigarette_count);
                    dayInfo.setDuration(dailyUserSmokeStat.duration);
                    //日内详情列表
                    List<StatisticsInfo> dayItemList = new ArrayList<>();
                    StatisticsInfo dayItem;
                    for (int j = 0; j < dailyUserSmokeStat.logs.length; j++) {
                        SmokeLog smokeLog = dailyUserSmokeStat.logs[j];
                        dayItem = new StatisticsInfo();
                        dayItem.setTimePeriod(smokeLog.start_time + "-" + smokeLog.end_time);
                        dayItem.setDuration(smokeLog.duration);
                        dayItemList.add(dayItem);
                    }
                    dayInfo.setDataList(dayItemList);
                    dayList.add(dayInfo);
                }
                // Statuses 3 and 1 both fall through to setViewStatus's last branch, which hides
                // the placeholder and shows the pager; only the non-empty case builds the day
                // page, which requires at least one entry.
                if (statisticsInfo.getDataList().size() == 0) {
                    setViewStatus(3);
                } else {
                    setViewStatus(1);
                    initDayView(dayView, statisticsInfo);
                }
            }
        });
    }

    /**
     * 添加适配器
     *
     * @param index
     */
    private void initAdapter(int index) {
        if (0 == index) {
            if (dayHistogram != null) {
                dayHistogram.setInitSelect();
            }
            // Mirrors the day page's initial state from initDayView: totals, logs and the empty
            // view of entry 0. It is skipped until the day page has been built.
            if (dynamicAdapter != null && dayStatisticsInfo.getDataList().size() > 0) {
                if (durationText != null) {
                    durationText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(0).getDuration()));
                }
                if (numText != null) {
                    numText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(0).getNum()));
                }
                dynamicAdapter.clear();
                dynamicAdapter.addDynamic(dayStatisticsInfo.getDataList().get(0).getDataList());
                dynamicAdapter.notifyDataSetChanged();
                if (dayStatisticsInfo.getDataList().get(0).getDataList().size() > 0) {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    if (logListView != null) {
                        logListView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (logListView != null) {
                        logListView.setVisibility(View.GONE);
                    }
                }
            }
        } else if (1 == index) {
            //周
            if (weekHistogram != null) {
                weekHistogram.setInitSelect();
            }
            // Skipped when no week response has arrived, since the adapter is created only in
            // initWeekView.
            if (weekStatisticsAdapter != null && weekStatisticsList.size() > 0) {
                weekStatisticsAdapter.clear();
                weekStatisticsAdapter.addList(weekStatisticsList.get(0).getDataList());
                weekStatisticsAdapter.notifyDataSetChanged();
            }
        } else if (2 == index) {
            //月
            if (monthHistogram != null) {
                monthHistogram.setInitSelect();
            }
            if (monthStatisticsAdapter != null && monthStatisticslist.size() > 0) {
                monthStatisticsAdapter.clear();
                monthStatisticsAdapter.addList(monthStatisticslist.get(0).getDataList());
                monthStatisticsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 设置按钮背景
     *
     * @param index
     */
    private void setBtnBackground(int index) {
        // All three buttons are reset to the normal look first, so exactly one ends highlighted
        // for index 0 to 2 and none for any other index.
        btnDay.setBackgroundResource(R.mipmap.btn_data_normal);
        btnWeek.setBackgroundResource(R.mipmap.btn_data_normal);
        btnMonth.setBackgroundResource(R.mipmap.btn_data_normal);
        btnDay.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnWeek.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnMonth.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        if (0 == index) {
            btnDay.setBackgroundResource(R.mipmap.btn_data_selected);
            btnDay.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (1 == index) {
            btnWeek.setBackgroundResource(R.mipmap.btn_data_selected);
            btnWeek.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (2 == index) {
            btnMonth.setBackgroundResource(R.mipmap.btn_data_selected);
            btnMonth.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置当前页面的标题
     *
     * @param index
     */
    private void initTitle(int index) {
        if (0 == index) {
            tvTitle.setText(dayTitle);
        } else if (1 == index) {
            tvTitle.setText(weekTitle);
        } else if (2 == index) {
            tvTitle.setText(monthTitle);
        }
    }

    /**
     * setViewStatus：设置当前页面展示或隐藏
     *
     * @param status
     */
    private void setViewStatus(int status) {
        // Returns early when the placeholder view is not bound, leaving visibility untouched.
        if (rlBases == null) {
            return;
        }
        // Status 5 means no network and 4 means a request error; both show the placeholder with a
        // retry label and hide the pager. Every other value shows the pager.
        if (5 == status) {
            rlBases.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            viewPage.setVisibility(View.GONE);
        } else if (4 == status) {
            rlBases.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            viewPage.setVisibility(View.GONE);
        } else {
            rlBases.setVisibility(View.GONE);
            viewPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化日View
     *
     * @param view
     * @param dayStatisticsInfo
     */
    private void initDayView(View view, final StatisticsInfo dayStatisticsInfo) {
        // The day layout must contain gridView, tv_minute, tv_ke, listView and rl_base; the last
        // four are kept in fields for initAdapter.
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridView);
        durationText = (TextView) view.findViewById(R.id.tv_minute);
        numText = (TextView) view.findViewById(R.id.tv_ke);
        logListView = (ListView) view.findViewById(R.id.listView);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_base);

        // Seven fixed columns each a seventh of the screen width with no stretch; e.g. a 1080 px
        // screen gives 1080 / 7 = 154 px per column after integer division.
        myGridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 7);
        myGridView.setHorizontalSpacing(0);
        myGridView.setStretchMode(MyGridView.NO_STRETCH);
        myGridView.setNumColumns(7);

        // Reads entry 0 without a size check, relying on dayRequest to call this method only when
        // the list is non-empty.
        durationText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(0).getDuration()));
        numText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(0).getNum()));

        dLog(TAG, "info.getDataList() = " + dayStatisticsInfo.getDataList().size());

        dayHistogram = new HistogramAdapter(mContext, dayStatisticsInfo.getDataList());
        myGridView.setAdapter(dayHistogram);

        // Starts with the first entry's title, while a bar click below switches the title to that
        // entry's date.
        tvTitle.setText(dayStatisticsInfo.getDataList().get(0).getTitle());

        dynamicAdapter = new DynamicAdapter(mContext);
        dynamicAdapter.addDynamic(dayStatisticsInfo.getDataList().get(0).getDataList());
        logListView.setAdapter(dynamicAdapter);
        if (dayStatisticsInfo.getDataList().get(0).getDataList().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            logListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            logListView.setVisibility(View.VISIBLE);
        }
        // A bar click selects it, swaps the log list to that day's logs, toggles the empty view,
        // and updates the title and both totals from the same entry.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayHistogram.setSelect(position);
                dynamicAdapter.clear();
                dynamicAdapter.addDynamic(dayStatisticsInfo.getDataList().get(position).getDataList());
                dynamicAdapter.notifyDataSetChanged();
                if (dayStatisticsInfo.getDataList().get(position).getDataList().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    logListView.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    logListView.setVisibility(View.GONE);
                }
                tvTitle.setText(dayStatisticsInfo.getDataList().get(position).getDate());
                durationText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(position).getDuration()));
                numText.setText(String.valueOf(dayStatisticsInfo.getDataList().get(position).getNum()));
            }
        });
    }

    /**
     * 初始化周View
     *
     * @param view
     * @param statisticsList
     */
    private void initWeekView(View view, final List<StatisticsInfo> statisticsList) {
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridView);
        myGridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 7);
        myGridView.setHorizontalSpacing(0);
        myGridView.setStretchMode(MyGridView.NO_STRETCH);
        myGridView.setNumColumns(7);

        // gv_use holds the four summary items built in weekRequest; with two columns they form two
        // rows.
        MyGridView myGridViewUse = (MyGridView) view.findViewById(R.id.gv_use);
        // Two columns each half the screen width; e.g. 1080 px gives 540 px each. Vertical spacing
        // is 40 px between the two rows.
        myGridViewUse.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 2);
        myGridViewUse.setHorizontalSpacing(0);
        myGridViewUse.setVerticalSpacing(40);
        myGridViewUse.setStretchMode(MyGridView.NO_STRETCH);
        myGridViewUse.setNumColumns(2);

        weekHistogram = new HistogramAdapter(mContext, statisticsList);

        myGridView.setAdapter(weekHistogram);
        myGridView.setVerticalSpacing(10);
        weekStatisticsAdapter = new StatisticsAdapter(mContext);
        // Shows the first week's summary at once; weekRequest calls this only when the list is
        // non-empty.
        weekStatisticsAdapter.addList(statisticsList.get(0).getDataList());

        myGridViewUse.setAdapter(weekStatisticsAdapter);

        // Unlike the day page, a bar click sets the title from the entry's name, which weekRequest
        // fills with the same title text.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                weekHistogram.setSelect(position);

                weekStatisticsAdapter.clear();
                weekStatisticsAdapter.addList(statisticsList.get(position).getDataList());
                weekStatisticsAdapter.notifyDataSetChanged();
                tvTitle.setText(statisticsList.get(position).getName());
            }
        });
    }

    /**
     * 初始化月View
     *
     * @param view
     * @param statisticsList
     */
    private void initMonthView(View view, final List<StatisticsInfo> statisticsList) {
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridView);
        myGridView.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 7);
        myGridView.setHorizontalSpacing(0);
        myGridView.setStretchMode(MyGridView.NO_STRETCH);
        myGridView.setNumColumns(7);

        MyGridView myGridViewUse = (MyGridView) view.findViewById(R.id.gv_use);
        myGridViewUse.setColumnWidth(ScreenUtils.getScreenWidth(mContext) / 2);
        myGridViewUse.setHorizontalSpacing(0);
        myGridViewUse.setVerticalSpacing(40);
        myGridViewUse.setStretchMode(MyGridView.NO_STRETCH);
        myGridViewUse.setNumColumns(2);

        monthHistogram = new HistogramAdapter(mContext, statisticsList);
        myGridView.setAdapter(monthHistogram);

        monthStatisticsAdapter = new StatisticsAdapter(mContext);
        // Shows the first month's summary at once; monthRequest calls this only when the list is
        // non-empty.
        monthStatisticsAdapter.addList(statisticsList.get(0).getDataList());

        myGridViewUse.setAdapter(monthStatisticsAdapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthHistogram.setSelect(position);

                monthStatisticsAdapter.clear();
                monthStatisticsAdapter.addList(statisticsList.get(position).getDataList());
                monthStatisticsAdapter.notifyDataSetChanged();
                tvTitle.setText(statisticsList.get(position).getName());

            }
        });
    }

    /**
     * 周统计请求数据
     */
    private void weekRequest() {
        SmokeRequest.getWeekData(new PhpHttpBuild.PHPCallBack() {
            // A failure leaves the week page as it was, with no toast and no status change; only
            // the day request reports errors.
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }

            @Override
            public <T> void onSuccess(T result) {
                WeeklyUserSmokeStats data = (WeeklyUserSmokeStats) result;
                StatisticsInfo statisticsInfo;
                // Cleared before refilling so a repeated request after the network returns
                // replaces the entries instead of appending duplicates.
                weekStatisticsList.clear();
                List<StatisticsInfo> weekList = new ArrayList<>();
                for (int i = 0; i < data.stats.length; i++) {
                    WeeklyUserSmokeStat weeklyUserSmokeStat = data.stats[i];
                    statisticsInfo = new StatisticsInfo();
                    statisticsInfo.setName(weeklyUserSmokeStat.title);
                    if (i == 0) {
                        weekTitle = weeklyUserSmokeStat.title;
                    }
                    statisticsInfo.setTitle(weeklyUserSmokeStat.title);
                    statisticsInfo.setSubtitle(weeklyUserSmokeStat.subtitle);
                    statisticsInfo.setDate(weeklyUserSmokeStat.week);
                    statisticsInfo.setPercentage(weeklyUserSmokeStat.percent);
                    //周使用结果详情列表
                    List<StatisticsInfo> weekItemList = new ArrayList<>();
                    StatisticsInfo weekItem;

                    UserSmokeStat userSmokeStat = weeklyUserSmokeStat.stat;

                    // Four summary items are built in a fixed order: total, daily average, maximum
                    // and minimum. Only the maximum and minimum take a date from the response; the
                    // other two get an empty date.
                    weekItem = new StatisticsInfo();
                    weekItem.setName(mContext.getString(R.string.total_use));
                    weekItem.setDate("");
                    weekItem.setDuration(userSmokeStat.sum.duration);
                    weekItem.setNum(userSmokeStat.sum.cigarette_count);
                    weekItemList.add(weekItem);

                    weekItem = new StatisticsInfo();
                    weekItem.setName(mContext.getString(R.string.daily_use));
                    weekItem.setDate("");
                    weekItem.setDuration(userSmokeStat.avg.duration);
                    weekItem.setNum(userSmokeStat.avg.cigarette_count);
                    weekItemList.add(weekItem);

                    weekItem = new StatisticsInfo();
                    weekItem.setName(mContext.getString(R.string.use_max));
                    weekItem.setDate(userSmokeStat.max.date);
                    weekItem.setDuration(userSmokeStat.max.duration);
                    weekItem.setNum(userSmokeStat.max.cigarette_count);
                    weekItemList.add(weekItem);

                    weekItem = new StatisticsInfo();
                    weekItem.setName(mContext.getString(R.string.use_min));
                    weekItem.setDate(userSmokeStat.min.date);
                    weekItem.setDuration(userSmokeStat.min.duration);
                    weekItem.setNum(userSmokeStat.min.cigarette_count);
                    weekItemList.add(weekItem);

                    statisticsInfo.setDataList(weekItemList);
                    weekList.add(statisticsInfo);
                    // The same object goes into the local list passed to initWeekView and into the
                    // field that initAdapter reads, so both views stay on one set of entries.
                    weekStatisticsList.add(statisticsInfo);
                }
                if (weekList.size() > 0) {
                    initWeekView(weekView, weekList);
                }
            }
        });
    }

    /**
     * 月统计请求数据
     */
    private void monthRequest() {
        SmokeRequest.getMonthData(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }

            @Override
            public <T> void onSuccess(T result) {
                MonthlyUserSmokeStats data = (MonthlyUserSmokeStats) result;
                StatisticsInfo statisticsInfo;
                // Cleared first for the same reason as the week list: repeated requests must not
                // pile up entries.
                monthStatisticslist.clear();
                List<StatisticsInfo> monthList = new ArrayList<>();
                for (int i = 0; i < data.stats.length; i++) {
                    MonthlyUserSmokeStat monthlyUserSmokeStat = data.stats[i];
                    statisticsInfo = new StatisticsInfo();
                    statisticsInfo.setName(monthlyUserSmokeStat.title);
                    if (i == 0) {
                        monthTitle = monthlyUserSmokeStat.title;
                    }
                    statisticsInfo.setTitle(monthlyUserSmokeStat.title);
                    statisticsInfo.setSubtitle(monthlyUserSmokeStat.subtitle);
                    statisticsInfo.setDate(monthlyUserSmokeStat.month);
                    statisticsInfo.setPercentage(monthlyUserSmokeStat.percent);
                    //月使用结果详情列表
                    List<StatisticsInfo> monthItemList = new ArrayList<>();
                    StatisticsInfo monthItem;

                    UserSmokeStat userSmokeStat = monthlyUserSmokeStat.stat;

                    // Same four-item layout as the week summary, built from the month's stat.
                    monthItem = new StatisticsInfo();
                    monthItem.setName(mContext.getString(R.string.total_use));
                    monthItem.setDate("");
                    monthItem.setDuration(userSmokeStat.sum.duration);
                    monthItem.setNum(userSmokeStat.sum.cigarette_count);
                    monthItemList.add(monthItem);

                    monthItem = new StatisticsInfo();
                    monthItem.setName(mContext.getString(R.string.daily_use));
                    monthItem.setDate("");
                    monthItem.setDuration(userSmokeStat.avg.duration);
                    monthItem.setNum(userSmokeStat.avg.cigarette_count);
                    monthItemList.add(monthItem);

                    monthItem = new StatisticsInfo();
                    monthItem.setName(mContext.getString(R.string.use_max));
                    monthItem.setDate(userSmokeStat.max.date);
                    monthItem.setDuration(userSmokeStat.max.duration);
                    monthItem.setNum(userSmokeStat.max.cigarette_count);
                    monthItemList.add(monthItem);

                    monthItem = new StatisticsInfo();
                    monthItem.setName(mContext.getString(R.string.use_min));
                    monthItem.setDate(userSmokeStat.min.date);
                    monthItem.setDuration(userSmokeStat.min.duration);
                    monthItem.setNum(userSmokeStat.min.cigarette_count);
                    monthItemList.add(monthItem);

                    statisticsInfo.setDataList(monthItemList);
                    monthList.add(statisticsInfo);
                    monthStatisticslist.add(statisticsInfo);
                }
                if (monthList.size() > 0) {
                    // Only a non-empty list builds the month page, since initMonthView reads entry
                    // 0.
                    initMonthView(monthView, monthList);
                }

            }
        });
    }


    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means the network came back: all three requests are resent and the pager is
            // shown at once, before any response arrives. what 4 means the network was lost and
            // shows the no-network placeholder.
            switch (msg.what) {
                case 0:
                    dayRequest();
                    weekRequest();
                    monthRequest();
                    setViewStatus(1);
                    break;

                case 4:
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onNetChange(boolean netStatus) {
        dLog(TAG, "onNetChange." + netStatus);
        // Only the connection flag matters; true maps to message 0 and false to message 4 in
        // messageHandler.
        if (netStatus) {
            Message message = new Message();
            message.what = 0;
            messageHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            messageHandler.sendMessage(message);
        }
    }


    @OnClick({R.id.btn_day, R.id.btn_week, R.id.btn_month})
    public void onViewClicked(View view) {
        int index;
        // The default branch returns, so any other view id leaves the page and buttons as they
        // are.
        switch (view.getId()) {
            case R.id.btn_day:
                index = 0;
                break;
            case R.id.btn_week:
                index = 1;
                break;
            case R.id.btn_month:
                index = 2;
                break;
            default:
                return;
        }
        //设置按钮背景
        setBtnBackground(index);
        // If the index differs from the current page, this also fires onPageSelected, which
        // repeats the three calls around it. The explicit calls cover a tap on the page that is
        // already shown, where the pager sends no callback.
        viewPage.setCurrentItem(index);
        initTitle(index);
        initAdapter(index);
    }
}
