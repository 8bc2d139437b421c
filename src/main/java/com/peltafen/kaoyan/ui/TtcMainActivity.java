/*
 * Hosts the main screen with four tabs and runs its Bluetooth LE scanning. The tab buttons in
 * mTabs and the fragments array share one index: 0 device, 1 square, 2 message, 3 personal. Both
 * onTabClicked and setSelectTable hide the fragment at currentTabIndex, add the target fragment on
 * its first use, show it and move the selected state. EventBus messages drive most actions: a scan
 * request starts a timed scan whose matching devices are posted back as events, and connection
 * status callbacks become further events and a refreshed status notification. At startup it caches
 * smoke target descriptions in the local database, reads message flags to pick the message tab
 * icon, and binds the push account to the stored user id.
 */
package com.peltafen.kaoyan.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ble.api.DataUtil;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseBleActivity;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.SmokeDesInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.FlagNewMessageStatus;
import com.peltafen.kaoyan.common.http.php.bean.MessageNewMessage;
import com.peltafen.kaoyan.common.http.php.bean.SmokeTarget;
import com.peltafen.kaoyan.common.http.php.bean.SmokeTargets;
import com.peltafen.kaoyan.common.http.request.MessageRequest;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.ui.home.DeviceFragment;
import com.peltafen.kaoyan.ui.message.MessageFragment;
import com.peltafen.kaoyan.ui.personal.PersonalFragment;
import com.peltafen.kaoyan.ui.square.ReleaseDynamicActivity;
import com.peltafen.kaoyan.ui.square.SquareFragment;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.utils.NotificationUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.wzn.videoplaylib.JzvdStd;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TtcMainActivity extends BaseBleActivity {
    protected static final String TAG = TtcMainActivity.class.getSimpleName();
    /**
     * Static reference to the running activity, assigned in initView.
     */
    public static TtcMainActivity instance;
    @BindView(R.id.iv_release_square)
    ImageView iv_release_square;
    private String link;
    /**
     * Tab buttons, indexed the same way as fragments, so one index selects both a button and its
     * page.
     */
    private Button[] mTabs;
    /**
     * True between a started scan and its stop, so a second scan request while scanning returns
     * early.
     */
    private boolean mScanning;
    /**
     * Runs mScanRunnable to end each scan after its time limit.
     */
    private Handler mHandler = new Handler();

    private DeviceFragment deviceFragment;
    private SquareFragment squareFragment;

    private MessageFragment messageFragment;

    private PersonalFragment personalFragment;

    /**
     * Built in initView. setSelectTable and onTabClicked index into it, so both need initView to
     * have run first.
     */
    private Fragment[] fragments;

    private String imgUrl;
    private int index;

    /**
     * Request code passed with the system prompt that asks the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;


    /**
     * Starts at 1 because initView adds only the square fragment, which sits at index 1.
     */
    private int currentTabIndex = 1;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long firstTime = 0;


    /**
     * Replaces the local smoke description table only when the response code is 1. The old rows
     * are deleted and one SmokeDesInfo is inserted for each target. Any other code, or a failure,
     * leaves the existing rows untouched.
     */
    private void getAllSmokeDec() {
        SmokeRequest.getAllSmokeTarget(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T t) {
                SmokeTargets smokeTargets = (SmokeTargets) t;
                if (smokeTargets.code == 1) {
                    DaoDeleteUtils.deleteAllSmokeDes();
                    for (SmokeTarget smokeTarget : smokeTargets.smoke_targets
                    ) {
                        SmokeDesInfo smokeDesInfo = new SmokeDesInfo();
                        smokeDesInfo.setDescription(smokeTarget.description);
                        smokeDesInfo.setSmokeNum(smokeTarget.count);
                        DaoInsertUtils.insertSmokeDec(smokeDesInfo);
                    }
                }
            }

            @Override
            public void onFailure(int failCode, String failMsg) {

            }
        });
    }

    /**
     * Maps the clicked button to a tab index, runs that tab's side actions, then swaps fragments
     * the same way setSelectTable does. Pressing square while square is already showing posts a
     * refresh event and does not switch pages. Home, message and personal also stop any playing
     * videos.
     */
    public void onTabClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_home:
                if (NetUtils.isConnected(mContext)) {
                    // Checks for a new hot patch, but only when the network is connected.
                    SophixManager.getInstance().queryAndLoadNewPatch();
                }
                index = 0;
                Gjlog.d(TAG, "onTabClicked 0");
                //判断蓝牙是否开启
                if (!mBluetoothAdapter.isEnabled()) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                }
                setBtnColor(index);
                JzvdStd.releaseAllVideos();
                break;
            case R.id.btn_square:
                if (currentTabIndex == 1) {
                    EventBus.getDefault().post(new MessageEvent("action_square_refresh"));
                }

                index = 1;
                setBtnColor(index);
                break;
            case R.id.btn_record:
                index = 2;
                Gjlog.d(TAG, "onTabClicked 1");
                setBtnColor(index);
                // onMessageEvent answers this event by requesting the message flags again, so the
                // icon on the message tab stays current.
                EventBus.getDefault().post(new MessageEvent("action_push_msg_notice_tab"));
                JzvdStd.releaseAllVideos();
                break;
            case R.id.btn_personal:
                index = 3;
                Gjlog.d(TAG, "onTabClicked 2");
                setBtnColor(index);
                JzvdStd.releaseAllVideos();
                break;


        }
        // Reselecting the current tab skips the transaction. Adding only when isAdded is false
        // keeps a fragment from being added to the container twice.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        // The old button is cleared before the new one is set, so when the index is unchanged the
        // same button still ends up selected.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * Fills mTabs in index order and marks the tab at currentTabIndex as selected. This must run
     * before any tab switch, because those switches index into mTabs.
     */
    private void initBtnView() {
        mTabs = new Button[4];
        mTabs[0] = findViewById(R.id.btn_home);
        mTabs[1] = findViewById(R.id.btn_square);
        mTabs[2] = findViewById(R.id.btn_record);
        mTabs[3] = findViewById(R.id.btn_personal);

        // 把当前tab设为选中状态
        mTabs[currentTabIndex].setSelected(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can show the same tab again after the system recreates the
        // activity.
        outState.putInt("currentTabIndex", currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置按钮颜色
     */
    private void setBtnColor(int index) {
        // Gives the chosen tab the head_color text and every other tab tv_content_color. Selection
        // state is handled separately through setSelected.
        for (int i = 0; i < mTabs.length; i++) {
            if (i == index) {
                mTabs[index].setTextColor(mContext.getResources().getColor(R.color.head_color));
            } else {
                mTabs[i].setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
            }
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null means the base class restores nothing from the saved bundle. The tab is
        // brought back by hand below from the stored index.
        super.onCreate(null);
        if (savedInstanceState != null) {
            //Activity被系统回收后恢复之前显示的tab
            setSelectTable(savedInstanceState.getInt("currentTabIndex"));

        }
    }

    /**
     * Builds the custom status notification from stored values and the current connection state,
     * then posts it through NotificationUtils with id 100.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.N)
    private void sendNotification() {
        // Posted only while the status notification is switched on (unset or 1), wherever it is called.
        int conStatus = GjhySpUtils.getInt(R.string.sp_con_status, -1);
        if (-1 != conStatus && 1 != conStatus) {
            return;
        }
        int already_smoke_num = GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0);

        StringBuffer ci = new StringBuffer();
        // Example: with a stored count of 5, this text is "5", then the ke string, a line break
        // and the u_smoke_bombs string.
        ci.append(already_smoke_num).append(mContext.getString(R.string.ke)).append("\n").append(mContext.getString(R.string.u_smoke_bombs));
        StringBuffer ke = new StringBuffer();
        // The value here is the count times 4. A stored count of 5 shows 20 followed by the minute
        // string.
        ke.append(already_smoke_num * 4).append(mContext.getString(R.string.minute)).append("\n").append(mContext.getString(R.string.u_length));
        StringBuffer minute = new StringBuffer();
        // Register days default to 1 when no value is stored.
        minute.append(GjhySpUtils.getInt(R.string.sp_register_days, 1)).append(mContext.getString(R.string.days)).append("\n").append(mContext.getString(R.string.register_days));
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        // The text views and strings are paired crosswise: tv_ci shows the register days, tv_ke
        // the count and tv_minute the count times 4.
        remoteViews.setTextViewText(R.id.tv_ci, minute.toString());
        remoteViews.setTextViewText(R.id.tv_ke, ci.toString());
        remoteViews.setTextViewText(R.id.tv_minute, ke.toString());
        // Shown as connected only when mLeProxy exists and reports at least one connected device.
        remoteViews.setTextViewText(R.id.tv_status, (mLeProxy == null || mLeProxy.getConnectedDevices() == null || mLeProxy.getConnectedDevices().size() == 0) ? mContext.getString(R.string.scan_not_connected) : mContext.getString(R.string.scan_connected));
        remoteViews.setImageViewResource(R.id.iv_avatar, R.mipmap.icon_logo_green);

        // 点击通知栏回到主页
        Intent closeIntent = new Intent(this, TtcMainActivity.class);
        // init reads this extra, and a value of 1 selects tab 0. onNewIntent only logs it.
        closeIntent.putExtra("status", 1);//通知栏key
        PendingIntent closePendIntent = PendingIntent.getActivity(this, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知栏的点击响应
        remoteViews.setOnClickPendingIntent(R.id.rl_notifi, closePendIntent);

        NotificationUtils notificationUtils = new NotificationUtils(mContext);
        notificationUtils.sendNotification(100, remoteViews);

    }

    @Override
    protected void init() {
        super.init();
        // Extra status 1 opens the device tab and 2 the square tab. Any other value, including the
        // -1 default, keeps the current tab.
        int extra = getIntent().getIntExtra("status", -1);
        if (extra == 1) {
            setSelectTable(0);
        } else if (extra == 2) {
            setSelectTable(1);
        }

        sendNotification();

        //手动检测更新
        if (NetUtils.isConnected(mContext)) {
            // The upgrade check and the smoke description refresh run only while the network is
            // connected.
            Beta.checkUpgrade();
            getAllSmokeDec();
        }


    }


    /**
     * Does the same fragment and button switch as the end of onTabClicked, without the side
     * actions of each tab. It is used by init, onCreate and the action_tab_home event.
     */
    private void setSelectTable(int index) {
        this.index = index;
        setBtnColor(index);
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    protected void initView() {
        instance = this;

        // Registers with EventBus so the @Subscribe method onMessageEvent receives posted
        // messages.
        EventBus.getDefault().register(mContext);

        //修改沉浸式状态栏
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color_1));
        //请求权限
        requestPermission();
        //初始化tabBtn
        initBtnView();


        //fragment
        deviceFragment = new DeviceFragment();
        messageFragment = new MessageFragment();
        personalFragment = new PersonalFragment();
        squareFragment = new SquareFragment();
        // The array order must match the mTabs order in initBtnView, because both are read with
        // the same index.
        fragments = new Fragment[]{deviceFragment, squareFragment, messageFragment, personalFragment};
        // 添加显示广场fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, squareFragment)
                .commitAllowingStateLoss();

        // The crash reporter user id is the stored login uid, or "0" when none is stored.
        CrashReport.setUserId(String.valueOf(GjhySpUtils.getInt(R.string.sp_login_uid, 0)));


        // 设备绑定用户
        PushServiceFactory.getCloudPushService().bindAccount(String.valueOf(GjhySpUtils.getInt(R.string.sp_login_uid, 0)), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Gjlog.d(TAG, "bindAccount onSuccess = " + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                Gjlog.d(TAG, "bindAccount onFailed = " + s + " s1 = " + s1);
            }
        });


        //消息tab小红点
        if (NetUtils.isConnected(mContext)) {
            msgStatusRequest();
        }


    }

    /**
     * Turns the server's five new-message flags into the message tab icon. tab_msg is shown if any
     * flag is nonzero and tab_record if all are zero. Nothing changes unless is_switch is 1, or if
     * the request fails.
     */
    private void msgStatusRequest() {
        MessageRequest.getMsgStatus(new PhpHttpBuild.PHPCallBack() {
            @Override
            public <T> void onSuccess(T t) {
                MessageNewMessage bean = (MessageNewMessage) t;
                if (bean.data.is_switch == 1) {
                    FlagNewMessageStatus flagNewMessageStatus = bean.data.statusDetail;
                    boolean is_follow = flagNewMessageStatus.newstatus == 0 ? false : true;
                    boolean is_mentioned = flagNewMessageStatus.mentionStatus == 0 ? false : true;
                    boolean is_comment = flagNewMessageStatus.commt_ment_Status == 0 ? false : true;
                    boolean is_myfans = flagNewMessageStatus.fansStatus == 0 ? false : true;
                    boolean is_zan = flagNewMessageStatus.thumbsStatus == 0 ? false : true;
                    Drawable drawable2;
                    if (is_follow == false && is_mentioned == false && is_comment == false
                            && is_myfans == false && is_zan == false) {
                        drawable2 = mContext.getResources().getDrawable(R.drawable.tab_record);
                        mTabs[2].setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                    } else {
                        drawable2 = mContext.getResources().getDrawable(R.drawable.tab_msg);
                        mTabs[2].setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                    }
                }
            }

            @Override
            public void onFailure(int failCode, String failMsg) {

            }
        });
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN,
        };
        // The string argument is the rationale shown for the request. The grant result is only
        // logged.
        requestPermission(permissions, mContext.getString(R.string.permission_access_fine_location), new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                dLog(TAG, "requestPermission granted = " + granted);
            }
        });
    }

    /**
     * Runs on the main thread, which keeps the view changes made here on the UI thread even when
     * the post came from a Bluetooth callback thread. Messages that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        dLog(TAG, "onMessageEvent message is " + event.getMessage());
        if (event.getMessage().equals("action_tab_home")) {
            setSelectTable(0);
        } else if (event.getMessage().equals("ttc_action_scan")) {
            scanLeDevice(true);
        } else if (event.getMessage().equals("action_notice_refresh")) {
            sendNotification();
        } else if (event.getMessage().equals("action_msg_all_clean")) {
            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.tab_record);
            // Puts back the plain icon on the message tab without asking the server.
            mTabs[2].setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);

        } else if (event.getMessage().equals("action_push_msg_notice_tab")) {
            if (NetUtils.isConnected(mContext)) {
                msgStatusRequest();
            }
        }
    }

    /**
     * Turns each connection status into an EventBus message for other screens. Connect and
     * disconnect also refresh the notification, so its status line follows the link. A timeout and
     * an error both become the same ttc_action_connect_error message.
     */
    @Override
    protected void onConnectStatus(String status, Intent intent) {
        String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
        String uuid = intent.getStringExtra(".LeProxy.EXTRA_UUID");

        dLog(TAG, "onConnectStatus address =" + address + " status =" + status + " uuid = " + uuid);
        if (status.equals(".LeProxy.ACTION_GATT_CONNECTED")) {
            //链接成功
            sendNotification();
            EventBus.getDefault().post(new MessageEvent("ttc_action_connect", null, address));

        } else if (status.equals(".LeProxy.ACTION_GATT_DISCONNECTED")) {
            //链接断开
            sendNotification();
            EventBus.getDefault().post(new MessageEvent("ttc_action_disconnect"));

        } else if (status.equals(".LeProxy.ACTION_CONNECT_TIMEOUT")) {
            //搜索超时
            EventBus.getDefault().post(new MessageEvent("ttc_action_connect_error"));
        } else if (status.equals(".LeProxy.ACTION_CONNECT_ERROR")) {
            //链接异常错误
            EventBus.getDefault().post(new MessageEvent("ttc_action_connect_error"));
        } else if (status.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // The adapter state is sent as a string, with 0 used when the extra is missing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            EventBus.getDefault().post(new MessageEvent("ttc_action_ble_status_result", String.valueOf(state)));

        } else if (status.equals(".LeProxy.ACTION_DATA_AVAILABLE")) {
            //蓝牙传输的数据
            byte[] bytes = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
            dLog(TAG, " ACTION_DATA_AVAILABLE hex = " + DataUtil.byteArrayToHex(bytes));
            // A payload whose hex, once spaces are removed, is exactly 40 zeros (20 zero bytes) is
            // dropped. Any other payload is forwarded with the sender's address.
            if (!DataUtil.byteArrayToHex(bytes).replaceAll(" ", "").equals("0000000000000000000000000000000000000000")) {
                EventBus.getDefault().post(new MessageEvent("ttc_action_data_AVAILABLE", DataUtil.byteArrayToHex(bytes), address));
            }
        }
    }


    /**
     * Scan callback for versions before Lollipop. It moves to the UI thread, then keeps only
     * devices whose raw scan record TtcBleUtils accepts.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bleDevice, int rssi, final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //判断设备
                    dLog(TAG, "scanCallback mBle name = " + bleDevice.getName() + " mac = " + bleDevice.getAddress());
                    if (TtcBleUtils.isTtcTargetDev(scanRecord)) {
                        Gjlog.d(TAG, "scanCallback Target bleDevice = " + bleDevice.getName());
                        EventBus.getDefault().post(new MessageEvent("ttc_action_scan_result", bleDevice));
                    }
                }
            });
        }
    };

    /**
     * Scan callback for Lollipop and later. It applies the same filter on result.getScanRecord()
     * bytes but posts from the callback thread. Batch results are ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback mScannerCallback = new ScanCallback() {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice bleDevice = result.getDevice();
            Gjlog.d(TAG, "mScannerCallback mBle name  = " + bleDevice.getName());
            if (TtcBleUtils.isTtcTargetDev(result.getScanRecord().getBytes())) {
                Gjlog.d(TAG, "scanCallback Target bleDevice = " + bleDevice.getName());
                EventBus.getDefault().post(new MessageEvent("ttc_action_scan_result", bleDevice));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Gjlog.e(TAG, "onScanFailed errorCode: " + errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }
    };

    /**
     * Posted with a delay when a scan starts, so the scan stops itself after the limit.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    /**
     * With true, it starts one timed scan if Bluetooth is on and no scan is running. If Bluetooth
     * is off, the call does nothing and mScanning stays false. With false, it stops the scan,
     * cancels the pending timeout and clears mScanning.
     */
    private void scanLeDevice(boolean enable) {
        dLog(TAG, "scanLeDevice enable = " + enable);
        if (enable) {
            // Stops scanning after a predefined scan period.
            // 开启 底层扫描 请求
            if (mBluetoothAdapter.isEnabled()) {
                if (mScanning)
                    return;
                mScanning = true;
                int scan_time = 10000;
                // A stored value above 1 is read as seconds: 15 gives 15000 ms. A stored 0 or 1
                // keeps the 10000 ms default.
                if (GjhySpUtils.getInt(R.string.sp_ble_scan_time, 0) > 1) {
                    scan_time = GjhySpUtils.getInt(R.string.sp_ble_scan_time, 10000) * 1000;
                }
                Gjlog.d(TAG, "time");
                mHandler.postDelayed(mScanRunnable, scan_time);
                // This is the old one which is now deprecated.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    // Use new Bluetooth LE Scanning API
                    mBluetoothAdapter.getBluetoothLeScanner().startScan(mScannerCallback);
                }

            }
        } else {

            // This is the old one which is now deprecated.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } else {
                // Use new Bluetooth LE Scanning API
                if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScannerCallback);
                }

            }
            mHandler.removeCallbacks(mScanRunnable); // 如果调用stop，此处就删除消息队列中的消息
            mScanning = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dLog(TAG, "onDestroy...");
        // Clears the stored sp_synchronization_time value each time the activity is destroyed.
        GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_synchronization_time));

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dLog(TAG, "onNewIntent STATUS = " + intent.getIntExtra("status", -1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the notification on return only once the base class has set up mLeProxy.
        if (mLeProxy != null) {
            sendNotification();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. For example, a press at t and another at
            // t+1500 exits, while a second press at t+2500 only shows the toast again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_press_again_to_exit));
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                // finish closes the activity and System.exit then ends the whole process.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.rl_send)
    public void onViewClicked() {
        // Opens ReleaseDynamicActivity through the base class helper that takes a class.
        startActivity(ReleaseDynamicActivity.class);
    }
}
