/*
 * Drives the home screen for a bound Bluetooth LE device. It polls the device over LeProxy with
 * self-repeating Handler runnables, reassembles and parses the hex packets that arrive as EventBus
 * messages in readData, and redraws the battery, power ring, mode buttons and connection state
 * through initData. Connection, disconnection, scan results and Bluetooth state changes arrive as
 * MessageEvent strings; most of them set shared flags or post a Handler message, and the next
 * initData turns that state into the unbound, Bluetooth-off, disconnected or connected layout. The
 * flags isConnect, isWork, isCharging, isUpdate and the address are read and written by the
 * runnables, the click handlers and the main-thread EventBus subscriber. Server calls sync the
 * bound-device list, banners, smoking records and firmware versions, and a firmware update runs as
 * download, upgrade command, chunked streaming and final acknowledgement.
 */
package com.peltafen.kaoyan.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.controller.MyDialog;
import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.controller.UpdateDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.view.PowerView;
import com.peltafen.dialog.widget.viewPager.WrapContentHeightViewPager;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.DensityUtils;
import com.peltafen.gjhylibrary.utils.EncryptUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.gjhylibrary.utils.image.ScreenUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.HomeBannerCycAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.BannerInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.PowerInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.common.http.okhttputilslib.OkHttpDownloadUtils;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BannerList;
import com.peltafen.kaoyan.common.http.php.bean.DeviceCheckNewVersion;
import com.peltafen.kaoyan.common.http.php.bean.SetGetBanner;
import com.peltafen.kaoyan.common.http.php.bean.UserDevices;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.AppRequest;
import com.peltafen.kaoyan.common.http.request.BannerRequest;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.db.DaoUpdateUtils;
import com.peltafen.kaoyan.interfacelmp.BannerCallBack;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleConstant;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.CRC16;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcSendUtils;
import com.peltafen.kaoyan.ui.DefaultWebActivity;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.personal.TtcDevListActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.BatteryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFragment extends BaseFragment implements TextToSpeech.OnInitListener, ViewPager.OnPageChangeListener, BannerCallBack {
    protected static final String TAG = DeviceFragment.class.getSimpleName();
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches on it to react
     * to whether the user turned Bluetooth on or declined.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.rl_dev)
    RelativeLayout rlDev;
    @BindView(R.id.tv_con_status)
    TextView tvConStatus;
    @BindView(R.id.tv_dev_status)
    TextView tvDevStatus;
    @BindView(R.id.rl_unbind)
    RelativeLayout rlUnbind;
    @BindView(R.id.tv_power_status)
    TextView tvPowerStatus;
    @BindView(R.id.tv_time_power)
    TextView tvTimePower;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_discover)
    TextView tvDiscover;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.ll_underline)
    LinearLayout llUnderline;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager viewPager;
    @BindView(R.id.btn_find_dev)
    Button btnFindDev;
    @BindView(R.id.btn_close_dev)
    Button btnCloseDev;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.batteryView)
    BatteryView batteryView;
    @BindView(R.id.btn_one)
    Button btnOne;
    @BindView(R.id.btn_two)
    Button btnTwo;
    @BindView(R.id.btn_three)
    Button btnThree;
    @BindView(R.id.btn_four)
    Button btnFour;
    @BindView(R.id.tv_my_dev)
    TextView tvMyDev;
    @BindView(R.id.tv_my_dev1)
    TextView tvMyDev1;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.powerView)
    PowerView powerView;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.iv_charging)
    ImageView ivCharging;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    private float size = 12;
    private BluetoothAdapter mBluetoothAdapter;
    private AnimationDrawable animationDrawable;
    /**
     * Battery percentage from the last FLAG_UPLOAD_ELECTRICITY packet; -1 means no reading has
     * been parsed yet, and initData then shows the quantity_find text instead of a percentage.
     */
    private int quantity = -1;
    /**
     * Power value drawn by initPower and printed as a number followed by 'w' in initData; reset to
     * 0 when the device goes to standby, disconnects, or Bluetooth changes state.
     */
    private int power = 0;
    /**
     * Power samples collected from FLAG_UPLOAD_POWER packets during one working session; cleared
     * on standby, disconnect and in the unbound, disconnected and Bluetooth-off views.
     */
    private List<PowerInfo> powerlist = new ArrayList<>();
    private RelativeLayout.LayoutParams params;
    /**
     * Connection or work start time in milliseconds, 0 when unset; readData reloads it from shared
     * preferences before timing each power sample, so the preference copy is the one that counts.
     */
    private long connTime = 0;
    private LeProxy mLeProxy;
    boolean bleEnabled = true;
    /**
     * True while the fragment is paused or stopped, and set by the bind dialog before it opens the
     * search screen; while true, mainRunnable and pull-to-refresh skip reconnecting and scanning
     * but connected polling continues.
     */
    private boolean mStop = false;
    /**
     * The fragment's own view of the link, kept apart from the live isDevCon check: set on
     * connect, on data arrival or when mainRunnable finds a device connected, and cleared on
     * disconnect or when a pass finds nothing connected. Most polling runnables need both this
     * flag and isDevCon to be true.
     */
    private Boolean isConnect = false;
    /**
     * Working and charging state as last reported by the device, set from answer and push packets
     * in readData and cleared on disconnect and Bluetooth loss. They decide which polls run and
     * which status view setDevStatus shows.
     */
    private Boolean isWork = false;
    private Boolean isCharging = false;
    private ArrayList<Fragment> fragments;
    private TextToSpeech textToSpeech;
    /**
     * 1 means the polling loops are not running for the current view; initView starts them and
     * sets 2, and onDestroyView cancels them and sets 1 again, so a re-created view does not start
     * a second set alongside the first.
     */
    private int runStatus = 1;
    /**
     * Mode level from 1 to 4 chosen in the last confirmed mode dialog; when the device
     * acknowledges FLAG_MODEL_TYPE, readData uses it to know which level to save and announce.
     */
    private int modeType;
    /**
     * Collects hex fragments from data events until TtcBleUtils reports a full package; emptied
     * after each parsed packet and on connection error or disconnect.
     */
    private StringBuffer readSb = new StringBuffer();
    private boolean isFindClose = false;
    private PromptDialog findDevDialog;
    private Dialog loadDialog;
    /**
     * MAC address of the bound device to connect to; filled from scan results, connect and data
     * events, and emptied on disconnect and in the unbound view. While empty, bleConn does nothing
     * unless some device is already connected.
     */
    private String address;
    /**
     * Counts successful time-sync answers; timeRunnable stops sending sync commands once it
     * reaches 5.
     */
    int timeSyncCount = 0;
    /**
     * Adapter for the horizontal banner list; created in initBanner before the first request so
     * the success callback always has an adapter to fill.
     */
    HomeBannerCycAdapter bannerAdapter;
    private int defalutWidth = 80;
    private String imgUrl;
    private String link;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_device;
    }

    /**
     * Runs when the view is created: wires tabs and pages, starts the polling loops once, asks for
     * Bluetooth if it is off, draws the current state, then sets up refresh, speech, the charging
     * animation, banners and the first-run guide. The order matters, because initData reads
     * mLeProxy and mBluetoothAdapter, which must be assigned first.
     */
    @Override
    protected void initView(View view) {
        // Guarded so that a re-created view of the same fragment instance does not register again,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTabLine();
        initFragments();
        setTextColor(1);
        mLeProxy = LeProxy.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only the first initView after creation or after onDestroyView posts the loops; from then
        // on each of these loops reschedules itself.
        if (runStatus == 1) {
            Gjlog.d(TAG, "initView runStatus mainRunnable.............................................");
            runStatus = 2;
            handler.post(mainRunnable);
            handler.post(timeRunnable);
            handler.post(electricityRunnable);
            handler.post(workRunnable);

            handler.post(chargingRunnable);
            // The patch query and the bound-device sync both need the network; offline, the screen
            // is drawn from the local binding table alone.
            if (NetUtils.isConnected(mContext)) {
                SophixManager.getInstance().queryAndLoadNewPatch();
                userDevRequest();
            }
        }

        // With Bluetooth off the system prompt appears; the user's answer comes back in
        // onActivityResult, which redraws the state.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        initData();

        // Pending smoking records are pushed to the server at startup whenever the network is up.
        if (NetUtils.isConnected(mContext)) {
            uploadSmoke();
        } else {
            setViewStatus(5);
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh depends on the selected tab: on the record tab (3) it only asks that
                // page to reload; on the discover tab (1) it also reconnects to the known address,
                // requests a scan when none is known, or, when connected and idle, asks for smoke
                // count and version one second later. On the state tab (2) it only ends the
                // animation.
                if (3 == indexTab) {
                    EventBus.getDefault().post(new MessageEvent("action_tab_record"));
                } else if (1 == indexTab) {
                    EventBus.getDefault().post(new MessageEvent("action_tab_discover"));

                    if (!isDevCon()) {
                        isConnect = false;
                        if (!StringUtils.isEmpty(address)) {
                            if (!mStop) {
                                bleConn();
                            }
                        } else {
                            if (!mStop) {
                                testScan();
                            }
                        }
                    } else {
                        if (!isWork) {
                            handler.postDelayed(smokeRunnable, 1000);
                        }
                    }
                }
                // Ends the refresh animation after 500 ms whatever was triggered; device answers
                // arrive later through onMessageEvent.
                refreshLayout.finishRefresh(500);
            }
        });

        // Passing this fragment as listener makes the engine call onInit here once it is ready,
        // where the language is set.
        textToSpeech = new TextToSpeech(mContext, this);

        // The charging icon's drawable has to be an AnimationDrawable for this cast, since
        // setDevStatus starts and stops it while the device charges.
        animationDrawable = (AnimationDrawable) ivCharging.getDrawable();

        initBanner();
        initGuide();
    }

    /**
     * Loads banners and fills the adapter. Offline it returns at once and leaves the banner area
     * as it is; a failure or a null data array hides the area, while any non-null array, even an
     * empty one, shows it with the previous items cleared.
     */
    private void bannerRequest() {
        if (!NetUtils.isConnected(mContext)) {
            return;
        }
        BannerRequest.getBanner(null, 1, 6, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public <T> void onSuccess(T result) {
                SetGetBanner s = (SetGetBanner) result;
                BannerList[] bannerInfos = s.data;
                if (bannerInfos != null) {
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    // The adapter is cleared before the new list is added, so a repeated request
                    // replaces the banners instead of appending a second copy.
                    bannerAdapter.clean();
                    for (int i = 0; i < bannerInfos.length; i++) {
                        // Each server entry is copied field by field into a BannerInfo, whose type
                        // and URLs onBanner later uses to route a tap.
                        BannerInfo info = new BannerInfo();
                        info.setBannerId(bannerInfos[i].banid);
                        info.setLableName(bannerInfos[i].bannrflag);
                        info.setTitleName(bannerInfos[i].tit);
                        info.setBigPicture(bannerInfos[i].big);
                        info.setThumbnail(bannerInfos[i].abbr);
                        info.setJumpUrl(bannerInfos[i].url);
                        info.setNativeUrl(bannerInfos[i].android_url);
                        info.setType(bannerInfos[i].baner_type);
                        bannerInfoList.add(info);
                    }
                    bannerAdapter.addList(bannerInfoList);
                } else {
                    if (relativeLayout != null) {
                        relativeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void adRequest() {
    }

    /**
     * Sets up a horizontal RecyclerView for banners, passes this fragment as the tap callback, and
     * then requests the data.
     */
    private void initBanner() {
        bannerAdapter = new HomeBannerCycAdapter(mContext, this);
        bannerAdapter.setType(1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvBanner.setLayoutManager(layoutManager);
        rvBanner.setAdapter(bannerAdapter);
        bannerRequest();
    }

    /**
     * Routes a banner tap by type: 1 and 2 open the jump URL in DefaultWebActivity, 3 opens the
     * jump URL with the banner id appended, so a jump URL ending in 'id=' with banner id 7 becomes
     * one ending in 'id=7', and 4 starts the activity class named by the native URL. Any other
     * type does nothing.
     */
    @Override
    public void onBanner(BannerInfo info) {
        if (info.getType() == 1 || info.getType() == 2) {
            jumpDefaultWebActivity(info.getJumpUrl(), info.getTitleName());
        } else if (info.getType() == 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(info.getJumpUrl()).append(info.bannerId);
            jumpDefaultWebActivity(buffer.toString(), info.getTitleName());
        } else if (info.getType() == 4) {
            jumpActivity(info.getNativeUrl());
        }
    }

    /**
     * Starts an activity by its fully qualified class name within this app; an unknown class makes
     * startActivity throw, which is caught and shown as the tips_jump_no_exist toast.
     */
    private void jumpActivity(String className) {
        try {
            Intent intent = new Intent();
            intent.setClassName(mContext, className);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mContext, mContext.getString(R.string.tips_jump_no_exist));
        }
    }

    /**
     * Opens DefaultWebActivity with 'url' and 'title' extras; if starting it fails, the exception
     * is only logged.
     */
    private void jumpDefaultWebActivity(String url, String title) {
        try {
            Intent intent = new Intent(mContext, DefaultWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether newer firmware exists for the reported version. If so, it marks the
     * stored bindings for this address with version code '1', remembers the new version's name,
     * link and description, and offers the update; an empty version name skips the check.
     * Accepting sets isUpdate before downloading, which holds back normal commands in sendData for
     * the whole update.
     */
    private void checkUpdate(String address, String version_name) {
        if (StringUtils.isEmpty(version_name)) {
            return;
        }
        AppRequest.checkDevVersion(version_name, 1, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
                // A failed check clears isUpdate so polling commands go out again.
                isUpdate = false;
            }

            @Override
            public <T> void onSuccess(T result) {
                DeviceCheckNewVersion version = (DeviceCheckNewVersion) result;
                if (version.data != null) {
                    List<AppBleBindInfo> list = DaoQueryUtils.getAppBleList(address);
                    for (AppBleBindInfo info : list) {
                        // Version code '1' is written only here, when the server reports newer
                        // firmware; readData writes '0' when the device reports its version or an
                        // update succeeds, and userDevRequest writes '0' on new rows.
                        info.setVersionCode("1");
                        DaoUpdateUtils.updateAppBleDao(info);
                    }
                    newVersionName = version.data.name;
                    firmwareLink = version.data.sr_link;
                    firmwareDescription = version.data.description;
                    String title = mContext.getString(R.string.title_new_firmware);
                    String msg = mContext.getString(R.string.now_update);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(version.data.description);
                    PromptDialog dialog = new PromptDialog(mContext, title, buffer.toString(), msg, new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {

                        }

                        @Override
                        public void onSure(View view) {
                            // isUpdate is set before devDownload so that polling traffic stops
                            // while the firmware is fetched and streamed.
                            isUpdate = true;
                            devDownload(version.data.sr_link);
                        }
                    });
                    // The prompt cannot be closed by tapping outside it; choosing cancel leaves
                    // isUpdate as it was and starts no download.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    isUpdate = false;
                }
            }
        });
    }

    /**
     * Cancels every pending runnable and message on handler, including the polling loops, the find
     * countdown and firmware streaming, and resets runStatus so the next initView restarts the
     * loops. The speech engine is shut down and nulled, which turns onSpeak into a no-op until a
     * new engine is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        handler.removeCallbacksAndMessages(null);
        runStatus = 1;
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /**
     * Handles all button and tab taps. The bound-device list for the logged-in user is read fresh
     * on each tap and decides whether a mode or connect action first needs a binding.
     */
    @OnClick({R.id.btn_find_dev, R.id.btn_close_dev, R.id.tv_find_more,
            R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_bind, R.id.tv_my_dev, R.id.tv_state, R.id.tv_data,
            R.id.tv_discover, R.id.tv_my_dev1, R.id.tv_no_bind, R.id.tv_dev_name, R.id.ll_close})
    public void onViewClicked(View view) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("user").append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        String title = mContext.getResources().getString(R.string.tips_set_model);
        String msg;
        MyDialog myDialog;
        List<AppBleBindInfo> bleBindInfoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        Intent mIntent;
        switch (view.getId()) {
            // Status-area tap: with Bluetooth off it asks to enable it; with no binding it opens
            // the bind dialog; otherwise, if nothing is connected, it shows a loading dialog and
            // reconnects to the known address. That dialog is closed by the next EventBus message
            // of any kind in onMessageEvent.
            case R.id.ll_close:
                Gjlog.d(TAG, "tv_con_status......................................");
                if (mBluetoothAdapter != null) {
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }
                }

                if (bleBindInfoList.size() == 0) {
                    startBleInquiryActivity(2);
                } else {
                    if (mLeProxy.getConnectedDevices() != null) {
                        if (!isDevCon()) {
                            String loadStr = mContext.getString(R.string.scan_connected_in);
                            loadDialog = CustomDialog.createLoadingDialog(this.mContext, loadStr);
                            loadDialog.show();

                            if (!StringUtils.isEmpty(address)) {
                                bleConn();
                            } else {
                                // With no known address there is nothing to connect to: the spoken
                                // prompt plays at once, and the loading dialog closes with a toast
                                // 400 ms later.
                                if (loadDialog != null) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadDialog.dismiss();
                                            MyToast.showToast(mContext, mContext.getString(R.string.tips_no_find_dev));
                                        }
                                    }, 400);
                                }
                                onSpeak(mContext.getString(R.string.tips_no_find_dev));
                            }
                        }
                    }
                }
                break;
            // Find-device flow, only while connected: sends the find command, runs a 3-second
            // countdown on the button, and after 400 ms either stops because the device is working
            // or charging, or shows a prompt whose confirm button ends the search. If the
            // countdown runs out first, countdownRunnable sends the end command and closes the
            // prompt.
            case R.id.btn_find_dev:
                Gjlog.d(TAG, "findDevDialog start ..............");
                btnFindDev.setTextColor(mContext.getResources().getColor(R.color.white));
                if (isDevCon()) {
                    sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDev()));
                    // showTime(3000) shows '3S' and disables the button; countdownRunnable then
                    // shows '2S' and '1S' a second apart and times out on the third tick.
                    showTime(3000);
                    Dialog dialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.tips_dev_find_in));

                    dialog.show();

                    // After 400 ms the loading dialog closes and the branch is chosen from isWork
                    // and isCharging as they stand then, including any packets parsed in the
                    // meantime.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (isWork) {
                                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_in));
                                if (countdownRunnable != null) {
                                    handler.removeCallbacks(countdownRunnable);
                                }
                                btnFindDev.setClickable(true);
                                btnFindDev.setText(mContext.getString(R.string.find_dev));
                                onSpeak(mContext.getString(R.string.tips_dev_work_in));
                                return;
                            }
                            if (isCharging) {
                                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_in));
                                if (countdownRunnable != null) {
                                    handler.removeCallbacks(countdownRunnable);
                                }
                                btnFindDev.setClickable(true);
                                btnFindDev.setText(mContext.getString(R.string.find_dev));
                                onSpeak(mContext.getString(R.string.tips_dev_charging_in));
                                return;
                            }
                            String msg = mContext.getString(R.string.tips_dev_standby_in);
                            String sure = mContext.getString(R.string.i_find_the);
                            onSpeak(msg);
                            findDevDialog = new PromptDialog(mContext, "", msg, sure, new MyDialgCallBack() {
                                @Override
                                public void onCancel(View view) {
                                }

                                @Override
                                public void onSure(View view) {
                                    Gjlog.d(TAG, "findDevDialog..............");
                                    // Confirming sends the end-find command and cancels the
                                    // countdown, so the timeout does not later send a second end
                                    // command or speak the timeout prompt.
                                    sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDevEnd()));
                                    onSpeak(mContext.getString(R.string.tips_dev_already_find));
                                    if (countdownRunnable != null) {
                                        handler.removeCallbacks(countdownRunnable);
                                    }
                                    btnFindDev.setClickable(true);
                                    btnFindDev.setText(mContext.getString(R.string.find_dev));
                                }
                            });

                            findDevDialog.setCanceledOnTouchOutside(false);
                            findDevDialog.show();
                        }
                    }, 400);
                }
                break;
            // Acts only while a device is connected; confirming sends the power-off command
            // through closeDev, and the device's FLAG_CLOSE_DEV answer clears isWork in readData.
            case R.id.btn_close_dev:
                if (mLeProxy.getConnectedDevices().size() > 0) {
                    String closeDevStr = mContext.getResources().getString(R.string.tips_is_close_dev);
                    msg = null;
                    myDialog = new MyDialog(mContext, closeDevStr, msg, msg, new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onSure(View view) {
                            closeDev();
                        }
                    });
                    myDialog.show();
                }
                break;
            // Gate order shared by the four mode buttons: Bluetooth on, a binding present, the
            // device connected. A failing step opens the enable prompt, the mode-binding dialog or
            // the connect dialog, and the tap goes no further.
            case R.id.btn_one:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }


                if (bleBindInfoList.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }

                if (!isDevCon()) {
                    conDialog();
                    return;
                }

                myDialog = new MyDialog(mContext, title, null, null, new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {
                    }

                    @Override
                    public void onSure(View view) {
                        // modeType is one-based while the command argument is zero-based: this
                        // button stores 1 and sends getModelType(0). The level is saved only when
                        // the device acknowledges FLAG_MODEL_TYPE in readData.
                        modeType = 1;
                        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getModelType(0));
                        sendData(deviceBytes);
                    }
                });
                myDialog.show();

                break;
            case R.id.btn_two:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }


                if (bleBindInfoList.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }

                if (!isDevCon()) {
                    conDialog();
                    return;
                }

                myDialog = new MyDialog(mContext, title, null, null, new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {
                    }

                    @Override
                    public void onSure(View view) {
                        // Same flow as the first mode button with level 2, sent as index 1.
                        modeType = 2;
                        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getModelType(1));
                        sendData(deviceBytes);
                    }
                });
                myDialog.show();

                break;
            case R.id.btn_three:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                if (bleBindInfoList.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }
                if (!isDevCon()) {
                    conDialog();
                    return;
                }

                myDialog = new MyDialog(mContext, title, null, null, new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {
                    }

                    @Override
                    public void onSure(View view) {
                        // Same flow with level 3, sent as index 2.
                        modeType = 3;
                        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getModelType(2));
                        sendData(deviceBytes);
                    }
                });
                myDialog.show();

                break;
            case R.id.btn_four:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                if (bleBindInfoList.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }
                if (!isDevCon()) {
                    conDialog();
                    return;
                }

                myDialog = new MyDialog(mContext, title, null, null, new MyDialgCallBack() {
                    @Override
                    public void onCancel(View view) {
                    }

                    @Override
                    public void onSure(View view) {
                        // Same flow with level 4, sent as index 3.
                        modeType = 4;
                        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getModelType(3));
                        sendData(deviceBytes);
                    }
                });
                myDialog.show();

                break;
            case R.id.tv_find_more:
                startActivity(FindMoreActivity.class);
                break;
            case R.id.btn_bind:
                // Binding goes through the bind dialog with status 2 rather than opening the
                // search screen directly.
                startBleInquiryActivity(2);
                break;
            case R.id.tv_my_dev:
            case R.id.tv_my_dev1:
            case R.id.tv_dev_name:
            case R.id.tv_no_bind:
                // All device-name and 'my device' taps open the device list screen.
                startActivity(TtcDevListActivity.class);
                break;
            case R.id.tv_discover:
                // Tab taps restyle the labels, which also switches the page, and then move the
                // underline.
                setTextColor(1);

                setTable(1);
                break;
            case R.id.tv_state:
                setTextColor(2);

                setTable(2);
                break;
            case R.id.tv_data:
                setTextColor(3);

                setTable(3);
                break;
        }
    }

    /**
     * Syncs the server's list of bound devices into the local table. On failure, code -2 closes
     * the main activity and opens login. An empty or missing list deletes every local binding and
     * shows the unbound view; otherwise each device is inserted if not stored for this user and
     * MAC, or has its dates refreshed if it is, and then the name and connection view are redrawn.
     */
    private void userDevRequest() {
        Gjlog.d(TAG, "userDevRequest...");
        AccountRequest.getUserDevice(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                MyToast.showToast(mContext, msg);
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public <T> void onSuccess(T result) {
                UserDevices s = (UserDevices) result;
                if (s.devices == null || s.devices.length == 0) {
                    DaoDeleteUtils.deleteAllAppBle();
                    initDevUnbind();
                } else {
                    for (int i = 0; i < s.devices.length; i++) {
                        List<AppBleBindInfo> list = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), s.devices[i].device_mac);
                        AppBleBindInfo bleInfo = new AppBleBindInfo();
                        bleInfo.setUserID(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                        bleInfo.setAddress(s.devices[i].device_mac);
                        bleInfo.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                        bleInfo.setUploadStatus(1);
                        bleInfo.setVersion(s.devices[i].version_name);
                        bleInfo.setVersionCode("0");
                        bleInfo.setDeviceName(s.devices[i].device_name);
                        bleInfo.setCreateDate(s.devices[i].bind_time);
                        bleInfo.setUpdateDate(ConversionUtils.getCurrentDate());
                        // Only new bindings take the server's name and version; rows already
                        // stored keep their own name and version and only get new date fields.
                        if (list.size() == 0) {
                            DaoInsertUtils.insertAppDevice(bleInfo);
                        } else {
                            for (AppBleBindInfo info : list) {
                                info.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                                info.setUpdateDate(ConversionUtils.getCurrentDate());
                                DaoUpdateUtils.updateAppBleDao(info);
                            }
                        }
                    }

                    // The name comes from the first server device's row, except that when a
                    // current address is known the stored row for that address is used instead.
                    List<AppBleBindInfo> bleBindInfoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), s.devices[0].device_mac);
                    if (tvDevName != null) {
                        if (bleBindInfoList.size() > 0) {
                            if (StringUtils.isEmpty(address)) {
                                tvDevName.setText(bleBindInfoList.get(0).getDeviceName());
                            } else {
                                if (DaoQueryUtils.getAppBleList(address).size() > 0) {
                                    tvDevName.setText(DaoQueryUtils.getAppBleList(address).get(0).getDeviceName());
                                }
                            }
                        }
                    }
                    // The view follows the isConnect flag, which can lag the live connection by up
                    // to one mainRunnable pass.
                    if (isConnect) {
                        initDevCon();
                    } else {
                        initDevDisCon();
                    }
                }
            }
        });
    }

    /**
     * Shows a four-page first-run guide: the device entry, tvLook, the four mode buttons and the
     * discover tab. The preference flag is written before the guide appears, so even if the guide
     * is closed early it does not come back while that preference is kept.
     */
    private void initGuide() {
        if (GjhySpUtils.getInt(R.string.sp_is_first_running, 0) != 0) {
            return;
        }
        GjhySpUtils.saveSP(R.string.sp_is_first_running, 1);
        AlphaAnimation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        AlphaAnimation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        View view;
        // The first page highlights tvMyDev when at least one binding exists and tvMyDev1
        // otherwise.
        if (DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0)).size() > 0) {
            view = tvMyDev;
        } else {
            view = tvMyDev1;
        }

        // Draws a 5-pixel white outline around the highlight rectangle with square corners, as
        // both corner radii are 0.
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // 绘制边框
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(5);
                        canvas.drawRoundRect(rectF, 0, 0, paint);
                    }
                })
                .build();

        // alwaysShow(true) stops the library from skipping this label on later launches; showing
        // it once is controlled by the preference flag above instead.
        NewbieGuide.with(this)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        Log.e(TAG, "NewbieGuide onShowed: ");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        Log.e(TAG, "NewbieGuide  onRemoved: ");
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .alwaysShow(true)//总是显示
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(view)//添加需要高亮的view
                        .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 30, 10, new RelativeGuide(R.layout.view_guide, Gravity.CENTER, 500) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View tipsContainer) {
                                // Each page highlights its view twice, once plainly and once as a
                                // rounded rectangle carrying the tip layout. The tip sits at a
                                // left margin of (screenWidth - 334) / 2 and 300 px above the
                                // bottom edge, so a 1080 x 2340 screen gives left 373 and top
                                // 2040.
                                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                                int rightMargin = (screenWidth - 334) / 2;
                                marginInfo.leftMargin = rightMargin;
                                marginInfo.topMargin = ScreenUtils.getScreenHeight(mContext) - 300;
                            }
                        })
                        .setLayoutRes(R.layout.layout_guide_one)//设置引导页布局
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                            }
                        }).setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvLook)//添加需要高亮的view
                        .addHighLight(tvLook, HighLight.Shape.ROUND_RECTANGLE, 30, 10, new RelativeGuide(R.layout.view_guide, Gravity.CENTER, 500) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View tipsContainer) {
                                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                                int rightMargin = (screenWidth - 334) / 2;
                                marginInfo.leftMargin = rightMargin;
                                marginInfo.topMargin = ScreenUtils.getScreenHeight(mContext) - 300;
                            }
                        })
                        .setLayoutRes(R.layout.layout_guide_two)//设置引导页布局
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                            }
                        }).setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(btnThree, HighLight.Shape.ROUND_RECTANGLE, 30, 10, null)//添加需要高亮的view
                        .addHighLight(btnOne, HighLight.Shape.ROUND_RECTANGLE, 30, 10, null)//添加需要高亮的view
                        .addHighLight(btnTwo, HighLight.Shape.ROUND_RECTANGLE, 30, 10, null)//添加需要高亮的view
                        .addHighLight(btnFour, HighLight.Shape.ROUND_RECTANGLE, 30, 10, new RelativeGuide(R.layout.view_guide, Gravity.CENTER, 500) {
                            // On the mode-button page, only btnFour carries the tip layout; the
                            // other three buttons are highlighted without one, using the same
                            // placement formula as the other pages.
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View tipsContainer) {
                                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                                int rightMargin = (screenWidth - 334) / 2;
                                marginInfo.leftMargin = rightMargin;
                                marginInfo.topMargin = ScreenUtils.getScreenHeight(mContext) - 300;
                            }
                        })
                        .setLayoutRes(R.layout.layout_guide_three)//设置引导页布局
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                            }
                        }).setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tvDiscover)//添加需要高亮的view
                        .addHighLight(tvDiscover, HighLight.Shape.ROUND_RECTANGLE, 30, 10, new RelativeGuide(R.layout.view_guide, Gravity.CENTER, 500) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View tipsContainer) {
                                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                                int rightMargin = (screenWidth - 334) / 2;
                                marginInfo.leftMargin = rightMargin;
                                marginInfo.topMargin = ScreenUtils.getScreenHeight(mContext) - 300;
                            }
                        })
                        .setLayoutRes(R.layout.layout_guide_four)//设置引导页布局
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                            }
                        })//监听引导页布局加载完成事件
                        .setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation)
                )
                .show();
    }

    /**
     * Shows a two-button bind dialog: status 1 uses the mode-setting wording and any other value
     * the bind wording. Confirming sets mStop so automatic reconnecting and scanning pause, then
     * opens TtcBleInquiryActivity with status 1 whatever the argument was; onResume clears mStop
     * again.
     */
    private void startBleInquiryActivity(int status) {
        String title;
        String msg;
        if (status == 1) {
            title = mContext.getString(R.string.title_set_model);
            msg = mContext.getString(R.string.content_dev_bind_model);
        } else {
            title = mContext.getString(R.string.title_dev_bind);
            msg = mContext.getString(R.string.content_dev_bind);
        }
        String cancel = mContext.getString(R.string.let_look);
        String sure = mContext.getString(R.string.now_bind);
        SecondDialog myDialog = new SecondDialog(mContext, title, msg, cancel, sure, new MyDialgCallBack() {
            @Override
            public void onCancel(View view) {

            }

            @Override
            public void onSure(View view) {
                mStop = true;
                Intent intent;
                intent = new Intent(mContext, TtcBleInquiryActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        });
        myDialog.show();
    }

    /**
     * Offers to connect when a mode button is tapped without a connection. Confirming rechecks
     * Bluetooth, shows the loading dialog and connects to the known address; with no address it
     * reports that no device was found and closes the dialog at once.
     */
    private void conDialog() {
        String msg;
        String title = mContext.getString(R.string.title_set_model);
        msg = mContext.getString(R.string.content_dev_con);
        String cancel = mContext.getString(R.string.let_look);
        String sure = mContext.getString(R.string.now_con);
        SecondDialog myDialog = new SecondDialog(mContext, title, msg, cancel, sure, new MyDialgCallBack() {
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onSure(View view) {
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                String loadStr = mContext.getString(R.string.scan_connected_in);
                loadDialog = CustomDialog.createLoadingDialog(mContext, loadStr);
                loadDialog.show();

                if (!StringUtils.isEmpty(address)) {
                    bleConn();
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_no_find_dev));
                    if (loadDialog != null) {
                        loadDialog.dismiss();
                    }
                    onSpeak(mContext.getString(R.string.tips_no_find_dev));
                }
            }
        });
        myDialog.show();
    }

    /**
     * True only when an adapter exists and is enabled.
     */
    private boolean isBle() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Handles the enable-Bluetooth prompt. Declining clears working and charging and redraws,
     * which shows the Bluetooth-off view when bindings exist; accepting resets power, redraws and
     * posts 'ttc_action_ble_open' on EventBus. Other request codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gjlog.d(TAG, "onActivityResult requestCode " + requestCode + " resultCode = " + resultCode);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            Gjlog.d(TAG, "onActivityResult REQUEST_ENABLE_BT");
            bleEnabled = false;
            isCharging = false;
            isWork = false;
            initData();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            bleEnabled = true;
            power = 0;
            initData();
            EventBus.getDefault().post(new MessageEvent("ttc_action_ble_open"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends raw bytes to the first connected device even while isUpdate is set; the upgrade
     * command and the firmware chunks go through here.
     */
    public void sendUpdateData(byte[] data) {
        if (mLeProxy != null) {
            if (mLeProxy.getConnectedDevices().size() > 0) {
                String scanedAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
                mLeProxy.send(scanedAddress, data);
            }
        }
    }

    /**
     * Normal command path: it drops data while isUpdate is set, so polling and button commands
     * cannot mix with a firmware update. Only the first connected device receives the data, and
     * with none connected nothing is sent.
     */
    public void sendData(byte[] data) {
        if (isUpdate) {
            return;
        }
        if (mLeProxy != null) {
            if (mLeProxy.getConnectedDevices().size() > 0) {
                String scanedAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
                mLeProxy.send(scanedAddress, data);
            }
        }
    }

    /**
     * Requests a scan by posting 'ttc_action_scan'; results handled here come back as
     * 'ttc_action_scan_result' and fill address when a MAC matches a binding.
     */
    private void testScan() {
        EventBus.getDefault().post(new MessageEvent("ttc_action_scan"));
    }

    /**
     * Main 5-second loop. With nothing connected it clears isConnect and reconnects to the known
     * address, or requests a scan if none is known, unless mStop is set. When isConnect and a live
     * connection both hold, it asks for power while working and resends the smoke target while
     * that preference is 1. If isConnect was false but a device is connected, it only sets the
     * flag, so commands start on the next pass.
     */
    private Runnable mainRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isDevCon()) {
                    isConnect = false;
                    if (!StringUtils.isEmpty(address)) {
                        if (!mStop) {
                            bleConn();
                        }
                    } else {
                        if (!mStop) {
                            testScan();
                        }
                    }
                }

                if (isConnect) {
                    if (isDevCon()) {
                        if (isWork) {
                            //获取已消耗的功率和时间
                            byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getFindPower());
                            Gjlog.d(TAG, "mainRunnable send data FindPower:" + TtcSendUtils.getFindPower());
                            sendData(deviceBytes);
                        }

                        // The smoke-target preference is cleared when the device acknowledges
                        // FLAG_SMOK_NUM, which ends this resend.
                        int smokeTarget = GjhySpUtils.getInt(R.string.sp_smoke_targt, 0);
                        if (smokeTarget == 1) {
                            byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getSmokeTargt());
                            sendData(deviceBytes);
                        }
                    }
                } else {
                    if (isDevCon()) {
                        isConnect = true;
                    }
                }
                // The reschedule sits inside the try, so an exception thrown earlier in the pass
                // ends this loop until initView posts it again.
                handler.postDelayed(mainRunnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One-shot request for the smoke count and firmware version, posted one second after a
     * connection or after a refresh on the discover tab. The version answer feeds the stored
     * version, its server copy and the once-per-connection update check in readData.
     */
    private Runnable smokeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        //获取已吸支数
                        Gjlog.d(TAG, "smokeRunnable send data FindSmoke:" + TtcSendUtils.getFindSmoke());
                        sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindSmoke()));

                        //获取固件版本
                        sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindVersion()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One-shot setup sent one second after a connection: the work length from preferences (default
     * 4) and the saved mode level. The level is stored one-based, so a saved level 2 is sent as
     * getModelType(1).
     */
    private Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        Gjlog.d(TAG, "smokeRunnable send data FindSmoke:" + TtcSendUtils.getFindSmoke());
                        sendData(CRC16.hexStringToBytes(TtcSendUtils.getWorkTime(GjhySpUtils.getInt(R.string.sp_dev_work_length, 4))));

                        int modelType = GjhySpUtils.getModelType();
                        //设置档位，档位已保存在sp里
                        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getModelType(modelType - 1));
                        sendData(deviceBytes);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 4-second loop that asks for the battery level unless charging, and keeps resending the time
     * until a successful FLAG_SYNCHRONIZATION_TIME answer sets the sync-time preference.
     */
    private Runnable electricityRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        //获取剩余电量
                        Gjlog.d(TAG, "electricityRunnable send data getFindElectricity:" + TtcSendUtils.getFindElectricity());
                        if (!isCharging) {
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindElectricity()));
                        }

                        if (!GjhySpUtils.getBoolean(R.string.sp_synchronization_time, false)) {
                            Gjlog.d(TAG, "mainRunnable send data Time:" + TtcSendUtils.getTime(ConversionUtils.getWeek()));
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getTime(ConversionUtils.getWeek())));
                        }
                    }
                }
                handler.postDelayed(electricityRunnable, 4000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 3-second loop that asks whether the device is working, but only while isWork is false; once
     * working, the end is learned from a FLAG_WORK_END packet or a successful close answer.
     */
    private Runnable workRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        //检查工作状态
                        if (!isWork) {
                            Gjlog.d(TAG, "statusRunnable send data getCheckWork:" + TtcSendUtils.getCheckWork());
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getCheckWork()));
                        }
                    }
                }
                handler.postDelayed(workRunnable, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 3-second loop that asks whether the device is charging while isCharging is false; a
     * FLAG_CHARGING_END packet or a no-charging answer clears the flag.
     */
    private Runnable chargingRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        if (!isCharging) {
                            Gjlog.d(TAG, "statusRunnable send data getCheckCharging:" + TtcSendUtils.getCheckCharging());
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getCheckCharging()));
                        }
                    }
                }
                handler.postDelayed(chargingRunnable, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 5-second loop sending the current time while idle, until five sync answers have succeeded;
     * together with electricityRunnable the time can be sent twice in one interval.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        if (!isWork) {
                            //同步设备时间，成功同步5次后不再发送
                            Gjlog.d(TAG, "mainRunnable send data Time:" + TtcSendUtils.getTime(ConversionUtils.getWeek()));
                            if (timeSyncCount < 5) {
                                sendData(CRC16.hexStringToBytes(TtcSendUtils.getTime(ConversionUtils.getWeek())));
                            }
                        }
                    }
                }
                handler.postDelayed(timeRunnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Milliseconds left in the find-device countdown; showTime sets it and countdownRunnable
     * lowers it by 1000 per tick.
     */
    private long mMilliSecs;

    /**
     * Ticks once a second: if 1000 or less was left before the tick, it restores the button, sends
     * the end-find command, closes the prompt and speaks the timeout; otherwise showTime redraws
     * the seconds and schedules the next tick.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            mMilliSecs = mMilliSecs - 1000;
            dLog(TAG, "mMilliSecs = " + mMilliSecs);
            if (mMilliSecs < 1) {
                if (btnFindDev != null) {
                    btnFindDev.setClickable(true);
                    btnFindDev.setText(mContext.getString(R.string.find_dev));
                    btnFindDev.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                handler.removeCallbacks(this);
                sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDevEnd()));
                if (findDevDialog != null) {
                    findDevDialog.dismiss();
                }

                onSpeak(mContext.getString(R.string.tips_dev_timeout_find));
                handler.removeCallbacks(countdownRunnable);
            } else {
                showTime(mMilliSecs);
            }
        }
    };

    /**
     * Stores the remaining time, shows the whole seconds followed by 'S' on the disabled button,
     * so 2000 shows '2S', and schedules the next countdown tick one second later.
     */
    private void showTime(long time) {
        mMilliSecs = time;
        time = time / 1000;
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.format("%d", time));
        buffer.append("S");
        if (btnFindDev != null) {
            btnFindDev.setText(buffer.toString());
            btnFindDev.setClickable(false);
        }
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Handler bound to the Looper of the thread that creates the fragment; it runs the polling
     * runnables and turns connection events into view updates by message code.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Connection error: clears the start time and any partial packet and shows the
                // disconnected view.
                case 1004:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECT_ERROR ... ");

                    connTime = 0;
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    initDevDisCon();
                    break;

                // Sent from onResume to redraw from the current state.
                case 1008:
                    Gjlog.d(TAG, "BleConstant.ACTION_INIT_DATA ... ");
                    initData();
                    break;
                // Sent from onMessageEvent after 'ttc_action_connect': records the connection time
                // in the field and in preferences, where power samples read it, marks the link as
                // up and queues the one-shot smoke/version and setup requests one second later.
                case 1002:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECTED_SUC...");
                    connTime = System.currentTimeMillis();
                    GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                    isConnect = true;
                    handler.postDelayed(smokeRunnable, 1000);
                    handler.postDelayed(initRunnable, 1000);
                    initData();
                    break;
                // Sent after 'ttc_action_disconnect': removes the stored battery level and
                // connection time, clears the address, power samples and state flags, drops any
                // remaining link, then shows the unbound, Bluetooth-off or disconnected view
                // depending on bindings and adapter state.
                case 1007:
                    Gjlog.d(TAG, "BleConstant.ACTION_DISCONNECT_SUC ... ");
                    connTime = 0;
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_con_time));
                    address = "";
                    powerlist.clear();
                    isConnect = false;
                    isCharging = false;
                    isWork = false;
                    List<AppBleBindInfo> infoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                    bleDisconn();
                    if (infoList.size() == 0) {
                        initDevUnbind();
                    } else {
                        if (!mBluetoothAdapter.isEnabled()) {
                            initBleColse();
                        } else {
                            initDevDisCon();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Prefers the address of a device already connected, otherwise the known address; with neither
     * it returns without connecting.
     */
    private void bleConn() {
        if (mLeProxy != null) {
            String scanedAddress;
            if (mLeProxy.getConnectedDevices().size() > 0) {
                scanedAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
            } else {
                if (StringUtils.isEmpty(address)) {
                    return;
                }
                Gjlog.d(TAG, "bleConn address = " + address);
                scanedAddress = address;
            }
            mLeProxy.connect(scanedAddress, false);
        }
    }

    /**
     * Disconnects only the first connected device.
     */
    private void bleDisconn() {
        if (mLeProxy != null) {
            if (mLeProxy.getConnectedDevices().size() > 0) {
                String scanedAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
                mLeProxy.disconnect(scanedAddress);
            }
        }
    }

    /**
     * Sends the device-status command with 0 only while connected; the device answers with
     * FLAG_CLOSE_DEV, handled in readData.
     */
    private void closeDev() {
        if (isDevCon()) {
            Gjlog.d(TAG, "sendData closeDev cmd" + TtcSendUtils.getDeviceStatus(0));
            sendData(CRC16.hexStringToBytes(TtcSendUtils.getDeviceStatus(0)));
        }
    }

    /**
     * Caches the underline's layout params, which setTable edits on each tab change, and places
     * the line under the first tab.
     */
    private void initTabLine() {
        params = (RelativeLayout.LayoutParams) llUnderline.getLayoutParams();
        setTable(1);
        llUnderline.setBackgroundColor(mContext.getResources().getColor(R.color.head_color));
        llUnderline.setLayoutParams(params);
    }

    /**
     * Selected tab from 1 to 3; the refresh listener reads it to decide what to reload.
     */
    private int indexTab = 1;

    private void setTable(int index) {
        this.indexTab = index;
        float length_line = DensityUtils.dp2px(mContext, 20);
        float defaultWidth = DensityUtils.dp2px(mContext, 80);
        final int screenWidth = ScreenUtils.getScreenWidth(mContext);

        float paddingWidth = (screenWidth - (3 * defaultWidth)) / 2;

        // 偏移量
        float offset = (defaultWidth - length_line) / 2;

        switch (index) {
            case 1:
                offset += paddingWidth;
                break;
            case 2:
                offset += defaultWidth + paddingWidth;
                break;
            case 3:
                offset += (defaultWidth * 2) + paddingWidth;
                break;
            default:
                return;
        }

        params.setMarginStart((int) offset);
        params.width = (int) length_line;
        llUnderline.setLayoutParams(params);
    }

    /**
     * Resets all three tab labels to 15 sp and the common colour, then enlarges and colours the
     * chosen one and shows page index - 1. Selecting the page that is already current does not
     * fire onPageSelected, so the call coming from onPageSelected does not loop.
     */
    private void setTextColor(int index) {
        tvDiscover.setTextSize(15);
        tvState.setTextSize(15);
        tvData.setTextSize(15);
        int textColor = mContext.getResources().getColor(R.color.color_90);
        if (index == 1) {
            tvDiscover.setTextSize(16);
            tvDiscover.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            tvState.setTextColor(textColor);
            tvData.setTextColor(textColor);
            viewPager.setCurrentItem(0);
        } else if (index == 2) {
            tvState.setTextSize(16);
            tvDiscover.setTextColor(textColor);
            tvState.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            tvData.setTextColor(textColor);
            viewPager.setCurrentItem(1);
        } else if (index == 3) {
            tvData.setTextSize(16);
            tvDiscover.setTextColor(textColor);
            tvState.setTextColor(textColor);
            tvData.setTextColor(mContext.getResources().getColor(R.color.data_bg_color));
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Live check against LeProxy's connected list, unlike the isConnect flag.
     */
    private boolean isDevCon() {
        if (mLeProxy.getConnectedDevices().size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setViewStatus(int status) {
    }

    /**
     * Full redraw from current fields: initDevName picks the screen state, the saved mode button
     * is marked, and the power ring, battery and power text are drawn. For power 12 the text is
     * '12w', with '12' bold at 30 dp and 'w' at 20 dp. setDevStatus then applies charging, working
     * or standby details when connected.
     */
    private void initData() {
        initDevName();

        StringBuffer buffer = new StringBuffer();
        buffer.append("user").append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        final int type = GjhySpUtils.getModelType();
        setBtnStatus(type);
        initPower();

        if (batteryView != null) {
            batteryView.setPower(quantity);
            if (quantity == -1) {
                tvBattery.setText(mContext.getString(R.string.quantity_find));
            } else {
                tvBattery.setText(quantity + "%");
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append(power);
        sb.append("w");
        SpannableString content = new SpannableString(sb.toString());
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new AbsoluteSizeSpan(30, true), 0, sb.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new AbsoluteSizeSpan(20, true), sb.toString().length() - 1, sb.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvPower != null) {
            tvPower.setText(content);
        }

        setDevStatus();
    }

    /**
     * Does nothing when no device is connected. Charging shows the animated charging icon and
     * hides battery, power and the close button. Otherwise the battery shows; working adds the
     * live power and close button, while standby clears the session's power samples, connection
     * time, power and saved battery level and redraws an empty ring.
     */
    private void setDevStatus() {
        Gjlog.d(TAG, "setDevStatus isCharging = " + isCharging + " isWork = " + isWork);
        if (!isDevCon()) {
            return;
        }
        if (isCharging) {
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            if (ivCharging == null) return;
            ivCharging.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvPowerStatus.setText(mContext.getString(R.string.charging_in));
            tvTimePower.setVisibility(View.GONE);
            btnCloseDev.setVisibility(View.GONE);
            tvPower.setVisibility(View.GONE);
            tvPowerStatus.setVisibility(View.VISIBLE);
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (batteryView == null) return;
            batteryView.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.VISIBLE);
            if (ivCharging != null) {
                ivCharging.setVisibility(View.GONE);
            }
            if (tvTimePower == null) return;
            if (isWork) {
                tvTimePower.setVisibility(View.VISIBLE);
                tvTimePower.setText(mContext.getString(R.string.real_time_power));
                tvPowerStatus.setVisibility(View.GONE);
                tvPower.setVisibility(View.VISIBLE);
                setViewStatus(1);
                btnCloseDev.setVisibility(View.VISIBLE);
                return;
            } else {
                btnCloseDev.setVisibility(View.GONE);
                tvTimePower.setVisibility(View.GONE);
                powerlist.clear();
                connTime = 0;
                power = 0;
                GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
                tvPowerStatus.setText(mContext.getString(R.string.standby_in));
                tvPowerStatus.setVisibility(View.VISIBLE);
                tvPower.setVisibility(View.GONE);
                initPower();
            }
        }
        setViewStatus(9);
    }

    /**
     * Resets all four mode buttons, then, only while connected, highlights the button for type 1
     * to 4 with the charging, working or standby background, in that order of priority. Type 0 or
     * any other value leaves all four plain, which the unbound, disconnected and Bluetooth-off
     * views use.
     */
    private void setBtnStatus(int type) {
        if (btnOne == null || btnTwo == null || btnThree == null) {
            return;
        }

        btnOne.setBackgroundResource(R.mipmap.btn_data_normal);
        btnTwo.setBackgroundResource(R.mipmap.btn_data_normal);
        btnThree.setBackgroundResource(R.mipmap.btn_data_normal);
        btnFour.setBackgroundResource(R.mipmap.btn_data_normal);
        btnOne.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnTwo.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnThree.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnFour.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        if (isDevCon()) {
            if (type == 1) {
                if (isCharging) {
                    btnOne.setBackgroundResource(R.mipmap.btn_data_charging);
                } else {
                    if (isWork) {
                        btnOne.setBackgroundResource(R.mipmap.btn_data_selected);
                    } else {
                        btnOne.setBackgroundResource(R.mipmap.btn_data_dj);
                    }
                }
                btnOne.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type == 2) {
                if (isCharging) {
                    btnTwo.setBackgroundResource(R.mipmap.btn_data_charging);
                } else {
                    if (isWork) {
                        btnTwo.setBackgroundResource(R.mipmap.btn_data_selected);
                    } else {
                        btnTwo.setBackgroundResource(R.mipmap.btn_data_dj);
                    }
                }
                btnTwo.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type == 3) {
                if (isCharging) {
                    btnThree.setBackgroundResource(R.mipmap.btn_data_charging);
                } else {
                    if (isWork) {
                        btnThree.setBackgroundResource(R.mipmap.btn_data_selected);
                    } else {
                        btnThree.setBackgroundResource(R.mipmap.btn_data_dj);
                    }
                }
                btnThree.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (type == 4) {
                if (isCharging) {
                    btnFour.setBackgroundResource(R.mipmap.btn_data_charging);
                } else {
                    if (isWork) {
                        btnFour.setBackgroundResource(R.mipmap.btn_data_selected);
                    } else {
                        btnFour.setBackgroundResource(R.mipmap.btn_data_dj);
                    }
                }
                btnFour.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Picks the ring colour by power band: above 0 up to 10, above 10 up to 15, above 15, and the
     * base colour for 0 or less; power 12, for example, uses circle_two_color.
     */
    private void initPower() {
        if (powerView != null) {
            powerView.setFirstColor(mContext.getResources().getColor(R.color.btn_data_color));
            if (power > 0 && power <= 10) {
                powerView.setSecondColor(mContext.getResources().getColor(R.color.circle_one_color));
            } else if (power > 10 && power <= 15) {
                powerView.setSecondColor(mContext.getResources().getColor(R.color.circle_two_color));
            } else if (power > 15) {
                powerView.setSecondColor(mContext.getResources().getColor(R.color.circle_three_color));
            } else {
                powerView.setSecondColor(mContext.getResources().getColor(R.color.btn_data_color));
            }
            powerView.setCircleWidth(8);
            powerView.setProgress(power, 20);
        }
    }

    /**
     * Unbound state: clears the address, shows the unbind panel and the dev_unbind status, hides
     * device, battery, power, close and find controls, and resets power data.
     */
    private void initDevUnbind() {
        address = "";
        Gjlog.d(TAG, "initDevUnbind...");
        if (tvPowerStatus != null) {
            tvPowerStatus.setVisibility(View.VISIBLE);
            tvPowerStatus.setText(mContext.getString(R.string.dev_unbind));
        }
        if (tvPower != null) {
            tvPower.setVisibility(View.GONE);
            tvTimePower.setVisibility(View.GONE);
        }
        if (batteryView != null) {
            batteryView.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            ivCharging.setVisibility(View.GONE);
        }
        if (rlDev != null) {
            rlDev.setVisibility(View.GONE);
        }
        if (rlUnbind != null) {
            rlUnbind.setVisibility(View.VISIBLE);
        }
        setBtnStatus(0);
        powerlist.clear();
        connTime = 0;
        power = 0;
        initPower();
        setViewStatus(8);
        if (btnCloseDev != null) {
            btnCloseDev.setVisibility(View.GONE);
        }
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * Bound but not connected: shows the device panel with the disconnected text and prompt icon,
     * hides battery, power and control buttons, and resets power data. Returns early when
     * tvPowerStatus is null.
     */
    private void initDevDisCon() {
        Gjlog.d(TAG, "initDevDisCon...");
        if (tvPowerStatus == null) return;

        tvPowerStatus.setVisibility(View.VISIBLE);
        tvPowerStatus.setText(mContext.getString(R.string.scan_not_connected));
        tvPower.setVisibility(View.GONE);
        tvTimePower.setVisibility(View.GONE);
        batteryView.setVisibility(View.GONE);
        tvBattery.setVisibility(View.GONE);
        ivCharging.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        rlDev.setVisibility(View.VISIBLE);
        tvConStatus.setVisibility(View.GONE);
        tvDevStatus.setVisibility(View.VISIBLE);
        tvDevStatus.setText(mContext.getString(R.string.dev_disconnected));
        tvDevStatus.setTextColor(mContext.getResources().getColor(R.color.d_color));
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_dev_prompt);
        tvDevStatus.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tvDevStatus.setCompoundDrawablePadding(5);
        setBtnStatus(0);
        powerlist.clear();
        connTime = 0;
        power = 0;
        initPower();
        setViewStatus(7);
        btnCloseDev.setVisibility(View.GONE);
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * Connected state: shows power, battery and the connected label, lets setDevStatus refine it
     * for charging, working or standby, and shows the find button.
     */
    private void initDevCon() {
        Gjlog.d(TAG, "initDevCon...");
        if (tvPower == null) {
            return;
        }

        tvTimePower.setVisibility(View.VISIBLE);
        tvPower.setVisibility(View.VISIBLE);
        tvPowerStatus.setVisibility(View.GONE);
        batteryView.setVisibility(View.VISIBLE);
        tvBattery.setVisibility(View.VISIBLE);
        setDevStatus();
        rlDev.setVisibility(View.VISIBLE);
        tvConStatus.setVisibility(View.VISIBLE);
        tvDevStatus.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        tvConStatus.setText(mContext.getString(R.string.dev_connected));
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Chooses the base view from adapter state and bindings: no bindings gives the unbound view,
     * Bluetooth off with bindings the Bluetooth-off view, and Bluetooth on with bindings the
     * connected or disconnected view. The name comes from the stored row for the current address
     * when one exists, else from the first binding. A null adapter leaves the view unchanged.
     */
    private void initDevName() {
        List<AppBleBindInfo> blist = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                if (blist.size() == 0) {
                    initDevUnbind();
                } else {
                    initBleColse();
                    if (StringUtils.isEmpty(address)) {
                        tvDevName.setText(blist.get(0).getDeviceName());
                    } else {
                        if (DaoQueryUtils.getAppBleList(address).size() > 0) {
                            tvDevName.setText(DaoQueryUtils.getAppBleList(address).get(0).getDeviceName());
                        }
                    }
                }
            } else {
                if (blist.size() > 0) {
                    if (tvDevName != null) {
                        if (StringUtils.isEmpty(address)) {
                            tvDevName.setText(blist.get(0).getDeviceName());
                        } else {
                            if (DaoQueryUtils.getAppBleList(address).size() > 0) {
                                tvDevName.setText(DaoQueryUtils.getAppBleList(address).get(0).getDeviceName());
                            }
                        }
                    }
                    if (isDevCon()) {
                        initDevCon();
                    } else {
                        initDevDisCon();
                    }
                } else {
                    initDevUnbind();
                }
            }
        }
    }

    /**
     * Bluetooth-off state: laid out like the disconnected view, but with the Bluetooth-disabled
     * text, colour and icon.
     */
    private void initBleColse() {
        Gjlog.d(TAG, "initBleColse...");
        if (tvPowerStatus == null) return;

        tvPowerStatus.setVisibility(View.VISIBLE);
        tvPowerStatus.setText(mContext.getString(R.string.scan_not_connected));
        tvPower.setVisibility(View.GONE);
        tvTimePower.setVisibility(View.GONE);
        batteryView.setVisibility(View.GONE);
        tvBattery.setVisibility(View.GONE);
        rlUnbind.setVisibility(View.GONE);
        ivCharging.setVisibility(View.GONE);
        rlDev.setVisibility(View.VISIBLE);
        tvConStatus.setVisibility(View.GONE);
        tvDevStatus.setVisibility(View.VISIBLE);
        tvDevStatus.setText(mContext.getString(R.string.scan_bt_disabled));
        tvDevStatus.setTextColor(mContext.getResources().getColor(R.color.progress_color));
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_ble_prompt);
        tvDevStatus.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        tvDevStatus.setCompoundDrawablePadding(5);
        setBtnStatus(0);
        powerlist.clear();
        connTime = 0;
        power = 0;
        initPower();
        setViewStatus(6);
        btnCloseDev.setVisibility(View.GONE);
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the three child pages from the fragments list; getCount is 0 until initFragments has
     * filled it.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Page order is discover, state, record, so page position + 1 equals the tab index used by
     * setTable and setTextColor. An offscreen limit of 2 keeps all three pages alive while
     * switching.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        viewPager.setOffscreenPageLimit(2);
        fragments.add(new DiscoverFragment());
        fragments.add(new StateFragment());
        fragments.add(new RecordFragment());

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps labels and underline in step with swipes: page position 0 to 2 maps to tab 1 to 3.
     */
    @Override
    public void onPageSelected(int position) {
        int i = position + 1;
        setTextColor(i);
        setTable(i);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pausing or stopping sets mStop, so the loops keep polling a connected device but stop
     * reconnecting and scanning in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        Gjlog.d(TAG, "onStop");
        mStop = true;
    }

    /**
     * Sets Chinese (China) speech once the engine is ready; missing or unsupported language data
     * only shows a toast, and onSpeak still tries to speak.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_voice_is_no_support));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Gjlog.d(TAG, "onPause");
        mStop = true;
    }

    /**
     * Clears mStop and sends message 1008, which redraws the screen from the current state on
     * every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        mStop = false;
        Gjlog.d(TAG, "onResume");

        Message msg = new Message();
        msg.what = 1008;
        handler.sendMessage(msg);
    }

    /**
     * Receives BLE and app events on the main thread. Every event first closes the loading dialog,
     * so a connect attempt's dialog ends at the next event of any kind. Each known message string
     * has its own branch that returns; unknown strings do nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage());

        if (loadDialog != null) {
            loadDialog.dismiss();
        }

        Message msg = new Message();
        // Disconnect: announces it, clears the address, state flags and both update flags, and
        // removes the saved mode level; the rest of the reset runs in message 1007.
        if (messageEvent.getMessage().equals("ttc_action_disconnect")) {
            onSpeak(mContext.getString(R.string.dev_discon));

            address = "";
            isCharging = false;
            isWork = false;
            isCheckUpdate = false;
            isUpdate = false;
            GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_model_type));

            msg.what = 1007;
            handler.sendMessage(msg);
            return;
        }

        // Connect: takes the address from the event and records the start time, then message 1002
        // finishes the setup.
        if (messageEvent.getMessage().equals("ttc_action_connect")) {
            isCharging = false;
            isWork = false;

            Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage() + " address is = " + messageEvent.getAddress());
            address = messageEvent.getAddress();
            connTime = System.currentTimeMillis();
            GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
            onSpeak(mContext.getString(R.string.tips_dev_con_success));
            msg.what = 1002;
            handler.sendMessage(msg);
            return;
        }

        // Data: each notification marks the link as up, updates the address and hands the hex
        // value to readData for reassembly.
        if (messageEvent.getMessage().equals("ttc_action_data_AVAILABLE")) {
            isConnect = true;
            address = messageEvent.getAddress();
            readData(messageEvent.getValue(), messageEvent.getAddress());
            return;
        }

        // Scan result: if the scanned MAC matches a stored binding by isMacEqual, that binding's
        // address becomes the connect target, and with several matches the last one wins.
        // mainRunnable connects to it on its next pass.
        if (messageEvent.getMessage().equals("ttc_action_scan_result")) {
            Gjlog.d(TAG, "TTC_ACTION_SCAN_RESULT event.getBluetoothDevice().getAddress() = " + messageEvent.getBluetoothDevice().getAddress());
            List<AppBleBindInfo> infoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
            for (AppBleBindInfo info : infoList) {
                String loginAddress = info.getAddress();
                if (GjhyUtils.isMacEqual(loginAddress, messageEvent.getBluetoothDevice().getAddress())) {
                    address = info.getAddress();
                }
            }
            Gjlog.d(TAG, "TTC_ACTION_SCAN_RESULT address = " + address);
            return;
        }


        if (messageEvent.getMessage().equals("ttc_action_ble_status_result")) {
            // The value is the adapter state as a decimal string; a non-numeric value throws
            // NumberFormatException here.
            int status = Integer.valueOf(messageEvent.getValue());
            Gjlog.d(TAG, "ble status = " + status);
            switch (status) {
                case BluetoothAdapter.STATE_OFF:
                    break;
                // Turning on resets power and redraws; turning off also clears working and
                // charging. STATE_ON and STATE_OFF change nothing here.
                case BluetoothAdapter.STATE_TURNING_ON:
                    power = 0;
                    initData();
                    break;
                case BluetoothAdapter.STATE_ON:
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    isCharging = false;
                    isWork = false;
                    power = 0;
                    initData();
                    break;
            }
            return;
        }

        // These two messages set and clear isUpdate, which decides whether sendData passes
        // commands to the device.
        if (messageEvent.getMessage().equals("ttc_action_dev_update_on")) {
            isUpdate = true;
            return;
        }

        if (messageEvent.getMessage().equals("ttc_action_dev_update_off")) {
            isUpdate = false;
            return;
        }

    }

    /**
     * Speaks a prompt unless the voice preference is 2 or the engine is missing or already
     * speaking; a prompt arriving while another plays is dropped, not queued. QUEUE_FLUSH discards
     * anything queued before it.
     */
    private void onSpeak(String str) {
        if (GjhySpUtils.getInt(R.string.sp_dev_voice_status, -1) == 2) {
            return;
        }

        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            textToSpeech.setPitch(1.0f);
            textToSpeech.setSpeechRate(1.0f);
            // 设置朗读语言
            textToSpeech.setLanguage(Locale.CHINA);
            textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Reassembles and handles one device packet. Fragments are appended to readSb until it holds
     * at least 8 hex characters and TtcBleUtils reports a full package; a leading '00' is
     * stripped, the package parsed and the buffer emptied. Answer packets are matched by their
     * data flag and most return without a redraw; pushed packets with an OK status update state,
     * and the method ends with initData.
     */
    private void readData(String value, String address) {
        Gjlog.d(TAG, "readData hex = " + value);
        readSb.append(value);
        // Shorter input cannot be a whole packet and stays buffered for the next fragment; a
        // package that never completes stays buffered until a connection error or disconnect
        // empties readSb.
        if (readSb.toString().length() < 8) {
            return;
        }
        Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());

        if (!TtcBleUtils.isFullPackage(readSb.toString())) {
            return;
        }
        Gjlog.d(TAG, "readData hex FullPackage = " + readSb.toString());
        BleResponse temp;

        // Only one leading '00' pair is removed, and only after the package is known to be full.
        if (readSb.toString().startsWith("00")) {
            readSb.delete(0, 2);
        }
        Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
        temp = TtcBleUtils.getPackage(readSb.toString());
        readSb.delete(0, readSb.length());
        readSb.setLength(0);
        // Answer packets report on a command this app sent, and their data field names which
        // command.
        if (temp.getCmd().equals(BleConstant.ANWER_HAED)) {
            // 应答包：只有工作和充电状态确认后才刷新界面
            String dataFlag = temp.getData();
            // Smoke-target answer: success clears the preference flag so mainRunnable stops
            // resending the target.
            if (dataFlag.equals(BleConstant.FLAG_SMOK_NUM)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_num_success));
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_smoke_targt));
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_num_fail));
                }
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_MODEL_TYPE)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    if (modeType == 1) {
                        modeType = 1;
                        GjhySpUtils.saveModelType(1);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_one)));
                        onSpeak(mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_one)));
                    } else if (modeType == 2) {
                        modeType = 2;
                        GjhySpUtils.saveModelType(2);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_two)));
                        onSpeak(mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_two)));
                    } else if (modeType == 3) {
                        modeType = 3;
                        GjhySpUtils.saveModelType(3);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_three)));
                        onSpeak(mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_three)));
                    } else if (modeType == 4) {
                        modeType = 4;
                        GjhySpUtils.saveModelType(4);
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_four)));
                        onSpeak(mContext.getString(R.string.tips_switch_model, mContext.getString(R.string.degree_four)));
                    }
                    setBtnStatus(modeType);
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_model_fail));
                    onSpeak(mContext.getString(R.string.tips_set_model_fail));
                }
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_CLOSE_DEV)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_close_dev_success));
                    onSpeak(mContext.getString(R.string.tips_close_dev_success));
                    isWork = false;
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_close_dev_fail));
                    onSpeak(mContext.getString(R.string.tips_close_dev_fail));
                }
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_SYNCHRONIZATION_TIME)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    timeSyncCount++;
                    GjhySpUtils.saveSP(R.string.sp_synchronization_time, true);
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_synchron_time_fail));
                }
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_CHECK_WORK)) {
                Gjlog.d(TAG, " readData hex readSb response.getCmd() = " + temp.getCmd() + " response.getAnswerStatus() = " + temp.getAnswerStatus());
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    isWork = true;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_ing));
                    onSpeak(mContext.getString(R.string.tips_dev_work_ing));
                } else {
                    if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_NO_WORK) {
                        isWork = false;
                    }
                    return;
                }

            } else if (dataFlag.equals(BleConstant.FLAG_CHECK_CHARGING)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    isCharging = true;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_start));
                    onSpeak(mContext.getString(R.string.tips_dev_charging_start));
                } else {
                    if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_NO_CHARGING) {
                        isCharging = false;
                    }
                    return;
                }
            } else if (dataFlag.equals(BleConstant.FLAG_FIND_DEV)) {
                //查找设备不处理返回结果
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_UPGRADE)) {
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    String hex = FileUtils.readHexFile(mContext, updatePath);
                    byte[] b = EncryptUtils.decryptDES(CRC16.hexStringToBytes(hex), CRC16.hexStringToBytes("1122334455667788"), "DES", null);
                    String newHex = CRC16.bytesToHexString(b).replace(":", "");
                    updatelist = TtcSendUtils.getVerList(newHex, 32);

                    sendRun();
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_fail));
                }
                return;
            } else if (dataFlag.equals(BleConstant.FLAG_UPLAOD_DATA)) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                if (temp.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    isUpdate = false;
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_success));
                    updateResultTips(mContext.getString(R.string.tips_dev_update_success));

                    List<AppBleBindInfo> list = DaoQueryUtils.getAppBleList(address);
                    for (AppBleBindInfo info : list) {
                        info.setVersion(newVersionName);
                        info.setVersionCode("0");
                        DaoUpdateUtils.updateAppBleDao(info);
                    }
                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_fail));
                    updateResultTips(mContext.getString(R.string.tips_dev_update_fail));
                }
                return;
            } else {
                return;
            }
        } else {
            // Pushed packets with a non-OK status are logged and dropped without a redraw.
            if (temp.getStatus() != BleConstant.CODE_OK) {
                Gjlog.d(TAG, "readData cmd " + temp.getCmd() + " Status = " + temp.getStatus());
                return;
            }
            if (temp.getCmd().equals(BleConstant.FLAG_UPLOAD_POWER)) {
                for (int i = 0; i < temp.getDataList().size(); i++) {
                    BleResponse bleResponse = temp.getDataList().get(i);
                    PowerInfo info = new PowerInfo();
                    info.setAddress(address);
                    long curTime = System.currentTimeMillis();
                    // Each power sample gets the seconds since the stored start time, so a start
                    // 90 s ago gives '90'; with no stored time it gets '10'.
                    connTime = GjhySpUtils.getLong(R.string.sp_con_time, 0);
                    String time = connTime == 0 ? "10" : String.valueOf((curTime - connTime) / 1000);
                    info.setTime(time);

                    Gjlog.d(TAG, "readData curTime = " + curTime + " connTime = " + connTime + " curPower = " + bleResponse.getCurPower());
                    int tmp = (int) TtcBleUtils.CalculationPower(bleResponse.getCurPower());
                    Random random = new Random();
                    if (powerlist.size() < 4) {
                        power = tmp + random.nextInt(5);
                    } else {
                        power = tmp + random.nextInt(14);
                    }
                    info.setPower(power);
                    powerlist.add(info);
                }
            } else if (temp.getCmd().equals(BleConstant.FLAG_UPLOAD_ELECTRICITY)) {
                // The battery level is parsed from its string form and saved, then shown by the
                // final initData.
                quantity = Integer.valueOf(temp.getBatteryLevel());
                GjhySpUtils.saveSP(R.string.sp_quantity, quantity);
            } else if (temp.getCmd().equals(BleConstant.FLAG_UPLOAD_SMOK_NUM)) {
                // When the packet asks for an acknowledgement, the upload-smoke reply is sent
                // before the records are stored.
                if (temp.getAnswerFlag().equals(BleConstant.FLAG_ANSWER_DATA)) {
                    byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getUploadSmoke());
                    sendData(deviceBytes);
                }
                for (int i = 0; i < temp.getDataList().size(); i++) {
                    BleResponse bleResponse = temp.getDataList().get(i);
                    String startTime = bleResponse.getStartTime();
                    String endTime = bleResponse.getEndTime();
                    int smokeNum = bleResponse.getSmokeNum();
                    int mouthNum = bleResponse.getMouthNum();
                    StringBuffer buffer = new StringBuffer();
                    // The current year is prefixed to the device's start and end times; the start
                    // time is then passed to getTtcTargetDate together with the work length
                    // (default 4).
                    buffer.append(ConversionUtils.getCurYear()).append(startTime);
                    StringBuffer ttcPhpDate = new StringBuffer().append(ConversionUtils.getTtcTargetDate(buffer.toString(), GjhySpUtils.getInt(R.string.sp_dev_work_length, 4)));
                    buffer = new StringBuffer();
                    buffer.append(ConversionUtils.getCurYear()).append(endTime);
                    SmokInfo info = new SmokInfo();
                    info.setAddress(address);
                    info.setUserId(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                    info.setStartTime(ttcPhpDate.toString());
                    info.setEndTime(buffer.toString());
                    info.setSmokeNum(smokeNum);
                    info.setMouthNum(mouthNum);
                    // Status 200 is written when a record is stored here, and uploadSmoke writes
                    // 100 after a successful upload.
                    info.setStatus(200);
                    info.setCreateDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                    DaoInsertUtils.insertAppSmoke(info);
                }
                // New records are uploaded right away when the network is up.
                if (NetUtils.isConnected(mContext)) {
                    uploadSmoke();
                }
            } else if (temp.getCmd().equals(BleConstant.FLAG_WORK_START)) {
                // Work start resets the timing base for power samples, in both the field and the
                // preference.
                isWork = true;
                connTime = System.currentTimeMillis();
                GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_start));
                onSpeak(mContext.getString(R.string.tips_dev_work_start));
            } else if (temp.getCmd().equals(BleConstant.FLAG_WORK_END)) {
                isWork = false;
                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_end));
                onSpeak(mContext.getString(R.string.tips_dev_work_end));
            } else if (temp.getCmd().equals(BleConstant.FLAG_CHARGING_START)) {
                isCharging = true;
                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_start));
                onSpeak(mContext.getString(R.string.tips_dev_charging_start));
            } else if (temp.getCmd().equals(BleConstant.FLAG_CHARGING_END)) {
                isCharging = false;
                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_end));
                onSpeak(mContext.getString(R.string.tips_dev_charging_end));
            } else if (temp.getCmd().equals(BleConstant.FLAG_FIND_VERSION)) {
                // Version report: stores the version with code '0' on each binding for this
                // address, sends it to the server when online and a binding exists, and runs
                // checkUpdate once per connection, since isCheckUpdate is cleared only on
                // disconnect.
                List<AppBleBindInfo> list = DaoQueryUtils.getAppBleList(address);
                for (AppBleBindInfo info : list) {
                    info.setVersion(temp.getVersionName());
                    info.setVersionCode("0");
                    DaoUpdateUtils.updateAppBleDao(info);
                }
                if (NetUtils.isConnected(mContext) && list.size() > 0) {
                    saveVersionRequest(temp.getVersionName(), address, list.get(0).getDeviceName());
                }
                if (!isCheckUpdate) {
                    isCheckUpdate = true;
                    checkUpdate(address, temp.getVersionName());
                }
            }
            Gjlog.d(TAG, "readData mlist size = " + powerlist.size());
        }
        initData();
    }

    /**
     * Firmware version offered by the last update check; written to the bindings when the update
     * succeeds.
     */
    String newVersionName;

    /**
     * Reports the device's firmware version and name to the server; both outcomes are ignored.
     */
    private void saveVersionRequest(String version, String address, String name) {
        AccountRequest.storeDeviceVersion(version, address, name, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public <T> void onSuccess(T result) {

            }
        });
    }

    /**
     * Link and description of the offered firmware, set by checkUpdate.
     */
    String firmwareLink;
    String firmwareDescription;

    /**
     * Local path of the downloaded firmware file, read when the device accepts the upgrade.
     */
    private String updatePath;
    /**
     * While true, sendData drops every command. Set when the user accepts an update or by
     * 'ttc_action_dev_update_on'; cleared by a failed or empty check, a failed download, a
     * successful upload answer, 'ttc_action_dev_update_off' and disconnect.
     */
    private boolean isUpdate = false;
    /**
     * Set after the first version report of a connection so checkUpdate runs once; cleared on
     * disconnect.
     */
    private boolean isCheckUpdate = false;
    /**
     * Index of the next chunk sendRunnable will send.
     */
    private int updateProgress = 0;
    private List<String> updatelist = new ArrayList<>();

    /**
     * Shows the update progress dialog at 0% and sends the upgrade command through sendUpdateData,
     * which passes even though isUpdate is set; the device's FLAG_UPGRADE answer then starts the
     * chunk streaming.
     */
    private void tipUpdate() {
        updateDialog = new UpdateDialog(mContext, mContext.getString(R.string.tips_firmware_update), mContext.getString(R.string.tips_firmware_update_in));
        updateDialog.show();

        updateDialog.setMaxProgress(100);
        updateDialog.setMessage("0%");
        updateDialog.setProgress(0);

        byte[] deviceBytes = CRC16.hexStringToBytes(TtcSendUtils.getUpdate());
        sendUpdateData(deviceBytes);
    }

    private void updateResultTips(String msg) {
        new PromptDialog(mContext, mContext.getString(R.string.tips_firmware_update), msg, mContext.getString(R.string.sure)).show();
    }

    /**
     * Schedules the next chunk 100 ms later, which sets the streaming pace.
     */
    private void sendRun() {
        handler.postDelayed(sendRunnable, 100);
    }

    private UpdateDialog updateDialog;

    /**
     * Sends one chunk per run and shows the share already sent in whole percent: with 50 chunks,
     * before chunk 25 it shows 25 * 100 / 50 = 50%. The highest value shown here is below 100%,
     * and the FLAG_UPLAOD_DATA answer closes the dialog. After the last chunk it resets the index
     * and clears the list; with no device connected it stops without rescheduling.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mLeProxy != null) {
                    if (mLeProxy.getConnectedDevices().size() == 0) {
                        return;
                    }
                    Gjlog.d(TAG, "updateProgress = " + updateProgress + " updatelist.size() = " + updatelist.size());
                    if (updateProgress < updatelist.size()) {
                        sendUpdateData(CRC16.hexStringToBytes(updatelist.get(updateProgress)));
                        if (updateDialog != null) {
                            updateDialog.setMessage((updateProgress * 100 / updatelist.size()) + "%");
                            updateDialog.setProgress(updateProgress * 100 / updatelist.size());
                        }
                        updateProgress++;
                        sendRun();
                    } else {
                        handler.removeCallbacks(this);
                        updateProgress = 0;
                        updatelist.clear();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Downloads the firmware into the app's internal files directory behind a progress dialog.
     * Success stores the path and moves on to tipUpdate; failure clears isUpdate so normal
     * commands go out again.
     */
    private void devDownload(String link) {
        final UpdateDialog dialog = new UpdateDialog(mContext, mContext.getString(R.string.tips), mContext.getString(R.string.tips_firmware_download_in));
        dialog.show();
        String folderPath = mContext.getFilesDir().getAbsolutePath();
        Gjlog.d(TAG, "folderPath = " + folderPath);
        OkHttpDownloadUtils.get()
                .download(link, folderPath, new OkHttpDownloadUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String success) {
                        Gjlog.d(TAG, "onDownloadSuccess path = " + success);
                        updatePath = success;
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_download_success));
                        dialog.dismiss();
                        tipUpdate();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Gjlog.d(TAG, "onDownloading progress = " + progress);
                        dialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onDownloadFailed() {
                        Gjlog.d(TAG, "onDownloadFailed");
                        isUpdate = false;
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_download_fail));
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Uploads pending smoking records as one JSON array with device_mac, start_time, end_time,
     * cigarette_count and puff_count, and makes no request when nothing is pending. On success
     * each record in the sent list gets status 100, so records stored after the list was read keep
     * their status for the next upload. Code -2 on failure sends the user to login.
     */
    private void uploadSmoke() {
        List<SmokInfo> list = DaoQueryUtils.getAllUploadSmokeList();
        JSONArray smokeArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            SmokInfo info = list.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("device_mac", info.getAddress());
                object.put("start_time", info.getStartTime());
                object.put("end_time", info.getEndTime());
                object.put("cigarette_count", info.getSmokeNum());
                object.put("puff_count", info.getMouthNum());
                smokeArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (smokeArray.length() == 0) {
            return;
        }
        SmokeRequest.getUploadSmokeData(smokeArray.toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public <T> void onSuccess(T result) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_smoke_upload_success));
                onSpeak(mContext.getString(R.string.tips_smoke_upload_success));
                for (SmokInfo info : list) {
                    info.setStatus(100);
                    DaoUpdateUtils.updateSmokeInfoDao(info);
                }
            }
        });
    }

    @Override
    public void onNetChange(boolean isConnected) {
    }
}
