/*
 * Shows a shareable card of today's and monthly smoking statistics, then turns that card into a
 * screenshot that can be saved or sent through the WeChat, QQ, QZone or Weibo SDKs. initView reads
 * the date extra, asks for storage permission, loads data when online and creates the three share
 * clients. request fills two lists of StatisticsInfo, which initData binds to two grids.
 * setViewStatus switches between the content and an error or no-network panel, and network changes
 * reach it through messageHandler. The share buttons depend on a screenshot path kept in photoStr,
 * which every successful load clears.
 */
package com.peltafen.kaoyan.ui.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenShot;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.ShareAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.StatisticsInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.TodayUserSmokeData;
import com.peltafen.kaoyan.common.http.php.bean.UserSmokeStat;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.TencentShareUtils;
import com.peltafen.kaoyan.utils.WeiBoShareUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StatistcsShareActivity extends BaseActivity implements  WbShareCallback {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_gr_code)
    ImageView ivGrCode;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBases;
    /**
     * WeChat client created and registered in initView, then passed to the WeChat friends and
     * moments shares.
     */
    private IWXAPI msgApi;//微信
    /**
     * Taken from the "currDate" intent extra; shown in the header and passed to both QQ share
     * calls.
     */
    private String date = "";
    private Tencent mTencent;
    /**
     * Holds today's total duration from the last successful load; nothing else in this class reads
     * it.
     */
    private int length = 0;
    private WbShareHandler shareHandler;
    /**
     * Path of the last screenshot of the current data. It stays empty until a capture succeeds, and share buttons
     * capture first when it is empty.
     */
    private String photoStr;
    /**
     * Starts true and is replaced by the permission result, so until that result arrives the
     * buttons behave as if storage access was granted.
     */
    boolean hasStoragePermission = true;
    /**
     * Today's history summary from the server, shown in tvDes by initData.
     */
    private String dec;
    /**
     * Today's cigarette count, compared with smokGoalNum to build the over-goal card.
     */
    private int smokAlreadyNum;
    private int smokGoalNum;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Four monthly cards (total, daily average, max, min) shown in gvUse; both lists are cleared
     * and refilled on every successful load.
     */
    private List<StatisticsInfo> weekList = new ArrayList<>();
    /**
     * Two cards for today (usage and the over-goal warning) shown in gvDay.
     */
    private List<StatisticsInfo> dayList = new ArrayList<>();
    @BindView(R.id.gv_use)
    MyGridView gvUse;
    @BindView(R.id.gv_day)
    MyGridView gvDay;
    @BindView(R.id.rl_day_record)
    RelativeLayout rlDayRecord;

    /**
     * Copies the loaded values into the views and builds a fresh ShareAdapter for each grid, so it
     * must run after request has filled dayList and weekList.
     */
    private void initData() {
        // Nickname and avatar come from shared preferences, with an empty string when they are not
        // stored.
        tvNick.setText(GjhySpUtils.getString(R.string.sp_nick_name, ""));
        GjhyUtils.setPicture(mContext, GjhySpUtils.getString(R.string.sp_avatar_large, ""), ivAvatar);
        tvDate.setText(date);
        tvDes.setText(dec);
        // Two equal columns after subtracting 55dp of margins; if the screen is 1080px wide and
        // 55dp converts to 165px, each column is (1080 - 165) / 2 = 457px, with integer division
        // dropping the half pixel.
        int width = (ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 55)) / 2;
        gvDay.setColumnWidth(width);
        gvDay.setHorizontalSpacing(5);
        gvDay.setVerticalSpacing(15);
        // NO_STRETCH keeps the computed width instead of letting the grid widen the columns.
        gvDay.setStretchMode(GridView.NO_STRETCH);
        gvDay.setNumColumns(2);
        ShareAdapter dayAdapter = new ShareAdapter(mContext);
        dayAdapter.addList(dayList);
        gvDay.setAdapter(dayAdapter);
        gvUse.setColumnWidth(width);
        gvUse.setHorizontalSpacing(5);
        gvUse.setVerticalSpacing(5);
        gvUse.setStretchMode(GridView.NO_STRETCH);
        gvUse.setNumColumns(2);
        ShareAdapter weekAdapter = new ShareAdapter(mContext);
        weekAdapter.addList(weekList);
        gvUse.setAdapter(weekAdapter);
    }

    /**
     * Loads today's data and monthly stats, rebuilds both card lists, binds them, and shows the
     * content view; on failure it shows a toast and either leaves for login or shows the error
     * panel.
     */
    private void request() {
        SmokeRequest.getTodayData(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
                // Failure code -2 closes the main screen if it is open and starts LoginActivity
                // instead of showing the error panel.
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                } else {
                    // Any other failure code shows the error panel (status 4) with a retry button.
                    setViewStatus(4);
                }

            }

            @Override
            public <T> void onSuccess(T data) {

                TodayUserSmokeData todayUserSmokeData = (TodayUserSmokeData) data;
                smokGoalNum = todayUserSmokeData.data.target_cigarette_count;
                smokAlreadyNum = todayUserSmokeData.data.daily_sum.cigarette_count;
                length = todayUserSmokeData.data.daily_sum.duration;
                // The counts are saved to preferences only when today has at least one log entry;
                // otherwise earlier saved values stay.
                if (todayUserSmokeData.data.daily_logs.length > 0) {
                    GjhySpUtils.saveSP(R.string.sp_smoke_already_num, smokAlreadyNum);
                    GjhySpUtils.saveSP(R.string.sp_smoke_goal_num, smokGoalNum);
                }
                dec = todayUserSmokeData.data.history.summary;
                weekList.clear();
                dayList.clear();
                // Assumes monthly_stat and its sum, avg, max and min parts are all present in the
                // response.
                UserSmokeStat stat = todayUserSmokeData.data.monthly_stat;
                StatisticsInfo info = new StatisticsInfo();
                info.setName(mContext.getString(R.string.today_use));
                info.setDate("");
                info.setDuration(todayUserSmokeData.data.daily_sum.duration);
                info.setNum(todayUserSmokeData.data.daily_sum.cigarette_count);
                info.setType(1);
                dayList.add(info);
                StatisticsInfo info1 = new StatisticsInfo();
                info1.setName(mContext.getString(R.string.smoke_warn));
                info1.setDate("");
                // For the warning card the duration slot carries the goal count rather than a
                // time.
                info1.setDuration(smokGoalNum);
                // Number over the goal, never negative: 12 smoked with a goal of 10 gives 2, while
                // 8 smoked gives 0.
                info1.setNum(smokAlreadyNum > smokGoalNum ? smokAlreadyNum - smokGoalNum : 0);
                info1.setType(2);
                dayList.add(info1);
                StatisticsInfo info2 = new StatisticsInfo();
                info2.setName(mContext.getString(R.string.total_use));
                info2.setDate("");
                info2.setDuration(stat.sum.duration);
                info2.setNum(stat.sum.cigarette_count);
                info2.setType(1);
                weekList.add(info2);
                StatisticsInfo info3 = new StatisticsInfo();
                info3.setName(mContext.getString(R.string.daily_use));
                info3.setDate("");
                info3.setDuration(stat.avg.duration);
                info3.setNum(stat.avg.cigarette_count);
                info3.setType(1);
                weekList.add(info3);
                StatisticsInfo info4 = new StatisticsInfo();
                info4.setName(mContext.getString(R.string.use_max));
                // Only the max and min cards carry a date; the other cards use an empty date.
                info4.setDate(stat.max.date);
                info4.setDuration(stat.max.duration);
                info4.setNum(stat.max.cigarette_count);
                info4.setType(1);
                weekList.add(info4);
                StatisticsInfo info5 = new StatisticsInfo();
                info5.setName(mContext.getString(R.string.use_min));
                info5.setDate(stat.min.date);
                info5.setDuration(stat.min.duration);
                info5.setNum(stat.min.cigarette_count);
                info5.setType(1);
                weekList.add(info5);
                initData();
                // Clears the old screenshot path after rebinding, so the next share button
                // captures the refreshed card instead of reusing an older image.
                photoStr = null;
                setViewStatus(1);
            }
        });
    }

    /**
     * Runs network-change reactions on the main thread: what 0 reloads, and what 4 shows the
     * no-network panel.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    request();
                    // Shows the content view at once, before the reload answers; the reload's
                    // callback then sets the final state.
                    setViewStatus(1);
                    break;
                case 4:
                    // Message 4 maps to view status 5, the no-network panel, not to status 4.
                    setViewStatus(5);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests write access to external storage and stores the answer in hasStoragePermission; the
     * empty string is passed as the second argument.
     */
    private void requestPermission() {
        requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, "", new GrantedResult() {
            @Override
            public void onResult(boolean isGranted) {
                hasStoragePermission = isGranted;
            }
        });
    }

    /**
     * Status 5 shows the no-network panel, status 4 shows the error panel, and any other value
     * shows the scroll content and the share bar. It returns early while rlBases is unbound.
     */
    private void setViewStatus(int status) {
        if (rlBases == null) {
            return;
        }
        if (status == 5) {
            rlBases.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            scrollView.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else if (status != 4) {
            rlBases.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            rlBases.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_error);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.error_view_hint));
            scrollView.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        }
        // The retry listener is set again on every call; a tap reloads only when a network is
        // connected and otherwise does nothing.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (NetUtils.isConnected(mContext)) {
                    request();
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_statistcs_share;
    }

    /**
     * Sets the title and status bar colour, reads the date extra and asks for storage permission
     * before loading. It then creates the WeChat, QQ and Weibo clients that the share buttons use.
     */
    @Override
    protected void initView() {
        tvTitle.setText(mContext.getString(R.string.share));
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.share_head_color));
        date = getIntent().getStringExtra("currDate");
        requestPermission();
        // Without a connection no request is made and the no-network panel is shown; a later
        // onNetChange(true) triggers the load.
        if (NetUtils.isConnected(mContext)) {
            request();
        } else {
            setViewStatus(5);
        }
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        shareHandler = new WbShareHandler(this);
        // The Weibo handler must be registered before shareLocalImage can use it; its results come
        // back through onNewIntent.
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
    }

    /**
     * Passes results from the QQ and QZone share screens to the Tencent SDK so that
     * tencentShareListener receives them; other request codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10103: QQ share, 10104: QZone share
        if (requestCode == 10103
                || requestCode == 10104
                ) {
            Tencent.onActivityResultData(requestCode, resultCode, intent,
                    tencentShareListener);
        }
    }

    /**
     * Static, so it holds no activity reference; its toasts use the application context for that
     * reason.
     */
    static IUiListener tencentShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_cancel));
        }

        @Override
        public void onComplete(Object obj) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_success));
        }

        @Override
        public void onError(UiError e) {
            MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_failure));
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sends a message instead of changing views directly, so the reaction runs through
     * messageHandler on the main thread.
     */
    @Override
    public void onNetChange(boolean isConnected) {
        dLog(TAG, "onNetChange." + isConnected);
        if (isConnected) {
            Message msg = new Message();
            msg.what = 0;
            messageHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 4;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Each button first checks storage access; without it a dialog offers to request it again, and
     * choosing not to allow closes the activity. With access, the save button captures and reports
     * the result, while the share buttons capture first and share only when a path is already
     * stored.
     */
    @OnClick({R.id.iv_save, R.id.iv_wx_friends, R.id.iv_wx_moments, R.id.iv_qq, R.id.iv_qq_space, R.id.iv_wb})
    public void onViewClicked(View view) {
        SecondDialog dialog;
        switch (view.getId()) {
            case R.id.iv_save:
                // Saving always takes a new screenshot, even if one exists, and reports success or
                // failure in a toast.
                if (hasStoragePermission) {
                    shareImage(true);
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    // Declining file access ends the whole share screen rather
                                    // than just closing the dialog.
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    // The dialog cannot be dismissed by tapping outside, so the user must pick one
                    // of the two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_wx_friends:
                if (hasStoragePermission) {
                    // When no screenshot exists this tap only captures one without sharing; a
                    // second tap then shares the stored image.
                    if (StringUtils.isEmpty(this.photoStr)) {
                        shareImage(false);
                    } else {
                        // 0: WeChat friends
                        TencentShareUtils.shareWxLocalImage(0, this.photoStr, msgApi);
                    }
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_wx_moments:
                if (hasStoragePermission) {
                    if (StringUtils.isEmpty(this.photoStr)) {
                        shareImage(false);
                    } else {
                        // 1: WeChat moments
                        TencentShareUtils.shareWxLocalImage(1, this.photoStr, msgApi);
                    }
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_qq:
                if (hasStoragePermission) {
                    if (StringUtils.isEmpty(this.photoStr)) {
                        shareImage(false);
                    } else {
                        // The QQ share gets the activity, the header date and the screenshot path.
                        TencentShareUtils.shareQQLocalImage(this, date, this.photoStr, mTencent);
                    }
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_qq_space:
                if (hasStoragePermission) {
                    if (StringUtils.isEmpty(this.photoStr)) {
                        shareImage(false);
                    } else {
                        // Same inputs as the QQ share, sent through the QZone call.
                        TencentShareUtils.shareQQSpaceLocalImage(this, date, this.photoStr, mTencent);
                    }
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.iv_wb:
                if (hasStoragePermission) {
                    if (StringUtils.isEmpty(this.photoStr)) {
                        shareImage(false);
                    } else {
                        // Weibo uses the registered shareHandler; its outcome arrives in the
                        // onWbShare callbacks.
                        WeiBoShareUtils.shareLocalImage(this.photoStr, shareHandler);
                    }
                } else {
                    String titleText = mContext.getString(R.string.title_file_auth);
                    String contentText = mContext.getString(R.string.content_file_auth);
                    dialog = new SecondDialog(mContext, titleText, contentText, mContext.getString(R.string.not_allow), mContext.getString(R.string.allow),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View v) {
                                    finish();
                                }

                                @Override
                                public void onSure(View v) {
                                    requestPermission();
                                }
                            });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Weibo delivers its share result as a new intent; doResultIntent routes it to this activity's
     * WbShareCallback methods.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * Shows the QR code, captures llLayout to a file in the app screenshot folder and stores the
     * returned path in photoStr. Only a save also shows a toast.
     */
    private void shareImage(boolean isSave) {
        // The QR code view is made visible before the capture so that it appears in the image; it
        // stays visible afterwards.
        ivGrCode.setVisibility(View.VISIBLE);
        // Passes null as the default when no QR code is stored in preferences.
        GjhyUtils.setCodePicture(mContext, GjhySpUtils.getString(R.string.sp_qr_code, null), ivGrCode);
        // The file name is the current time in milliseconds, so each capture gets its own file.
        StringBuffer sb = new StringBuffer().append(System.currentTimeMillis());
        File appDir = new File(FileUtils.getGjhyScreenshotFolderPath());
        photoStr = ScreenShot.getCacheBitmapFromView(mContext, llLayout, appDir, sb.toString());
        if (isSave) {
            // An empty path is treated as a failed capture: an empty photoStr gives the failure
            // toast, and a non-empty one gives the success toast.
            MyToast.showToast(mContext, StringUtils.isEmpty(photoStr) ? mContext.getString(R.string.tips_picture_save_fail) : mContext.getString(R.string.tips_picture_save_success));
        }
    }

    /**
     * Weibo share result callbacks; each one shows the matching success, cancel or failure toast.
     */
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

}
