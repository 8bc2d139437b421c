/*
 * Searches for nearby BLE devices that TtcBleUtils accepts as targets, lists them with the
 * strongest signal first, and when one is tapped connects to it through the shared LeProxy, then
 * registers it with the server and in the local database. Startup checks that Bluetooth is on and
 * that location and Bluetooth-admin permissions are granted; when either is refused, restAuth
 * shows a retry button instead of scanning. A scan ends when its timed Runnable fires or when a
 * connection starts, and restScanEnd then switches the screen to its finished state. Connection
 * success arrives either as a local broadcast from the bound BleService or as an EventBus message,
 * and both lead to bindDeviceRequest with the device stored when it was tapped. The status extra
 * decides whether BleService is bound at all and where the screen goes after binding.
 */
package com.peltafen.kaoyan.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ble.ble.BleService;
import com.ble.utils.ToastUtil;
import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.view.RadarView;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.RssiUtil;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.db.DaoUpdateUtils;
import com.peltafen.kaoyan.interfacelmp.IBleDevice;
import com.peltafen.kaoyan.thirdLib.bluetooth.adapter.BleDevListAdapter;
import com.peltafen.kaoyan.thirdLib.bluetooth.bean.BleDevice;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙搜索
 */
public class TtcBleInquiryActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, IBleDevice {


    /**
     * Tag used for every log line written by this screen.
     */
    protected static final String TAG = "TtcBleInquiryActivity";

    /**
     * Views below are injected by ButterKnife from the layout returned by getLayoutRes.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Radar animation, started by restScaning and stopped by restScanEnd and restAuth.
     */
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.listview)
    MyListView listview;
    /**
     * Hidden while scanning and shown after a scan ends or a grant fails; what a press does
     * depends on inquiryState.
     */
    @BindView(R.id.btn_inquiry)
    Button btnInquiry;
    /**
     * Back arrow, shown only when the status extra is present.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Default adapter fetched in initView; init, the button handler and scanLeDevice all call it
     * without a null check.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code matched in onActivityResult to recognise the answer from the system
     * enable-Bluetooth dialog.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Posts mScanRunnable to end each scan after its time limit; scanLeDevice(false) removes any
     * pending post.
     */
    private Handler mHandler = new Handler();
    /**
     * mScanning stops a second scan from starting while one runs, and is cleared only when
     * scanning stops.
     */
    private boolean mScanning, mStop = false;
    /**
     * Shared proxy used to connect, disconnect and list connected devices; mConnection gives it
     * the service binder.
     */
    private LeProxy mLeProxy;

    /**
     * bleGranted is false after Bluetooth was found off or the enable dialog was declined;
     * permissionGranted is copied from the permission callback and starts false.
     */
    boolean bleGranted = true, permissionGranted;
    /**
     * List of found devices; bindDeviceRequest also searches it to recover the scanned name.
     */
    private BleDevListAdapter adapter;
    /**
     * Loading dialog, replaced on each bleConn call and dismissed by the broadcast events,
     * bindDeviceRequest and onDestroy.
     */
    private Dialog loadDialog;
    /**
     * inquiryState 1 makes the button retry the scan path, 2 (set by restAuth) makes it retry
     * Bluetooth and permission.
     */
    private int second = 0, inquiryState = 1;

    /**
     * Device from the last tap; the connect broadcast and event carry no BleDevice, so binding
     * reads this field.
     */
    private BleDevice bleDevice;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_ble_inquiry;
    }


    @Override
    protected void init() {
        super.init();
        // Creates the list adapter before the BLE check, so the list exists even when the feature
        // is missing.
        initData();
        // Without BLE support, returns before any Bluetooth or permission request, leaving only
        // the toast.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MyToast.showToast(mContext, mContext.getString(R.string.ble_not_supported));
            return;
        }
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // When Bluetooth is off, asks the system to enable it; onActivityResult handles the
            // answer and then requests permission.
            if (!mBluetoothAdapter.isEnabled()) {
                bleGranted = false;
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                bleGranted = true;
                // permissionGranted starts false, so a fresh screen always takes requestPermission
                // here and scanning begins from its callback.
                if (permissionGranted) {
                    initBle();
                    restScaning();
                } else
                    requestPermission();
            }
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.error_bluetooth_not_supported));
        }
    }

    @Override
    protected void initView() {
        dLog(TAG, "initView...");
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        // Both singletons are fetched here because init and the scan methods dereference them.
        mLeProxy = LeProxy.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Registers onMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        tvTitle.setText(mContext.getString(R.string.being_searching_device));
        radarView.setDirection(1);
        // A missing status extra gives -1. Example: launched without it, the skip text shows, the
        // back arrow hides, initBle binds BleService, and a successful bind opens TtcMainActivity;
        // launched with any other value, the back arrow shows and binding just finishes this
        // screen.
        skipType = getIntent().getIntExtra("status", -1);
        if (skipType == -1) {
            tvEdit.setText(mContext.getString(R.string.skip));
            tvEdit.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        } else {
            tvEdit.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {
        // Passing this as IBleDevice routes list taps to onDeviceClick.
        adapter = new BleDevListAdapter(mContext, this);
        listview.setAdapter(adapter);
    }

    private void requestPermission() {
        // Asks for both location permissions and BLUETOOTH_ADMIN, showing the location rationale
        // string; the callback chooses between scanning and restAuth.
        requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN},
                mContext.getString(R.string.permission_access_fine_location),
                new GrantedResult() {
                    @Override
                    public void onResult(boolean granted) {
                        dLog(TAG, "requestPermission granted = " + granted + " isBleGranted = " + bleGranted);
                        permissionGranted = granted;
                        // Both flags are needed. Example: the user declined the enable dialog
                        // (bleGranted false) but grants permissions, so restAuth runs and the
                        // button offers to enable Bluetooth again.
                        if (permissionGranted && bleGranted) {
                            initBle();
                            restScaning();
                        } else {
                            restAuth();
                        }
                    }
                });
    }

    /**
     * Puts the screen into the not-authorised state: radar off, hint shown, scan text hidden, and
     * inquiryState 2 so the button re-checks Bluetooth and permission instead of scanning.
     */
    private void restAuth() {
        dLog(TAG, "restAuth...");
        radarView.stop();
        tvTips.setText(mContext.getString(R.string.tips_location_ble_no_open));
        tvTips.setVisibility(View.VISIBLE);
        tvScan.setVisibility(View.GONE);
        inquiryState = 2;
        btnInquiry.setVisibility(View.VISIBLE);
        btnInquiry.setText(mContext.getString(R.string.restart_authority));
    }

    /**
     * Runs on every scanLeDevice(false), including when bleConn stops the scan right before
     * connecting.
     */
    private void restScanEnd() {
        dLog(TAG, "restScanEnd...");
        second = 0;
        radarView.stop();
        inquiryState = 1;
        tvScan.setVisibility(View.GONE);
        if (adapter != null) {
            // An empty list shows the no-data tip; otherwise only the text changes, and the tip
            // keeps the visibility restScaning gave it.
            if (adapter.getCount() == 0) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(mContext.getString(R.string.scan_no_data));
            } else
                tvTips.setText(mContext.getString(R.string.scan_end));
        }
        btnInquiry.setVisibility(View.VISIBLE);
        btnInquiry.setText(mContext.getString(R.string.restart_scan));
    }

    /**
     * Clears the previous round's results so the list only shows this scan; the UI is reset even
     * when scanLeDevice(true) returns early because a scan is already running.
     */
    private void restScaning() {
        dLog(TAG, "restScaning...");
        second = 0;
        if (adapter != null)
            adapter.clear();
        scanLeDevice(true);
        radarView.start();
        inquiryState = 1;
        tvScan.setText(mContext.getString(R.string.device_scanning));
        tvScan.setVisibility(View.VISIBLE);
        tvTips.setText(mContext.getString(R.string.tips_scen_no_dev));
        tvTips.setVisibility(View.VISIBLE);
        btnInquiry.setVisibility(View.GONE);
    }

    private void initBle() {
        // Only without the status extra does this bind BleService and register the broadcast
        // receiver; otherwise it scans directly. Callers follow with restScaning, whose
        // scanLeDevice(true) then returns early because mScanning is already true.
        if (skipType == -1) {
            initTtc();
        } else {
            dLog(TAG, "initBle testScan...");
            scanLeDevice(true);
        }
    }

    /**
     * TTC
     */
    private void initTtc() {
        // Initializes a service for communicating with BLE.
        Intent bindIntent = new Intent(TtcBleInquiryActivity.this, BleService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives in
        // mConnection.onServiceConnected.
        bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
        // Set without waiting for the connection; onDestroy reads it to decide whether to
        // unregister and unbind.
        mTtcBound = true;
        // Handles various events fired by the Service.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
    }

    private IntentFilter makeFilter() {
        // Action strings must match the cases in mLocalReceiver exactly; a new case there also
        // needs its action added here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        filter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        filter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        return filter;
    }


    /**
     * Code to manage Service lifecycle.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Hands the binder to the LeProxy singleton, through which bleConn's connect and
            // disconnect calls go.
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; mTtcBound and the receiver registration stay as they are.
            Log.w(TAG, "onServiceDisconnected()");
        }
    };

    /**
     * -1 means no status extra; read by initBle, onViewClicked, onDestroy and the navigation after
     * binding.
     */
    private int skipType = -1;
    /**
     * True once initTtc has bound the service and registered the receiver.
     */
    private boolean mTtcBound;

    @OnClick({R.id.tv_edit,  R.id.btn_inquiry})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Without the status extra, skip opens TtcMainActivity; otherwise it just closes
                // this screen.
                if (skipType == -1)
                    startActivity(TtcMainActivity.class, true);
                else
                    finish();
                break;
            case R.id.btn_inquiry:
                Intent enableBtIntent;
                // In state 1 permissions come first. The enable request is made only when
                // Bluetooth is currently off.
                if (inquiryState == 1) {
                    if (!permissionGranted) {
                        requestPermission();
                        return;
                    }
                    if (mBluetoothAdapter.isEnabled()) {
                        restScaning();
                    } else {
                        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else {
                    // State 2 from restAuth: with Bluetooth on it re-requests permission, and that
                    // callback still needs bleGranted, which this branch does not refresh.
                    if (mBluetoothAdapter.isEnabled()) {
                        requestPermission();
                    } else {
                        enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dLog(TAG, "onActivityResult resultCode = " + resultCode + " requestCode" + requestCode);
        // Both answers lead to requestPermission; a cancel sets bleGranted false, so the callback
        // ends in restAuth even when permissions are granted.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            dLog(TAG, "onActivityResult REQUEST_ENABLE_BT");
            bleGranted = false;
            requestPermission();
            return;
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            bleGranted = true;
            requestPermission();
        }
        // Reached only for the OK answer or other request codes, because the cancel branch returns
        // first.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dLog(TAG, "onDestroy.....");
        // The receiver and binding exist only if initTtc ran, which needs skipType -1; mTtcBound
        // covers the case where permission was never granted and initTtc never ran.
        if (skipType == -1 && mTtcBound) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            unbindService(mConnection);
        }
        if (loadDialog != null)
            loadDialog.dismiss();
        // The isRegistered check keeps unregister from being called on an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDeviceClick(BleDevice bleDevice) {
        dLog(TAG, "onDeviceClick name = " + bleDevice.getmBleName());
        // Stored before the network check so a later connect event binds this device.
        this.bleDevice = bleDevice;
        // Without network no connection is tried, because the connect handlers need the server to
        // bind.
        if (NetUtils.isConnected(mContext)) {
            bleConn(bleDevice);
        } else {
            MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
        }
    }

    /**
     * 设备检查
     */
    private void checkDeviceRequest(final BleDevice device) {
        bleDevice = device;
        loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
        loadDialog.show();
        AccountRequest.getCheckDevice(device.getBleAddress(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loadDialog.dismiss();
                MyToast.showToast(mContext, errorMsg);
            }

            @Override
            public <T> void onSuccess(T t) {
                BasePhpBean requestBean = (BasePhpBean) t;
                if (requestBean.code == 1) {
                    dLog(TAG, "checkDeviceRequest connect...");
                    bleConn(device);
                } else if (requestBean.code == -11) {
                    loadDialog.dismiss();
                    if (skipType != -1) {
                        finish();
                    } else
                        startActivity(TtcMainActivity.class, true);
                } else {
                    loadDialog.dismiss();
                    MyToast.showToast(mContext, requestBean.msg);
                }
            }
        });
    }

    /**
     * 连接设备
     */
    private void bleConn(BleDevice device) {
        // The dialog appears before the null check; a null device dismisses it at once with a
        // failure toast.
        loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
        loadDialog.show();
        if (device == null) {
            if (loadDialog != null)
                loadDialog.dismiss();
            MyToast.showToast(mContext, mContext.getString(R.string.tips_ble_conn_fail));
            return;
        }
        Gjlog.d(TAG, "bleConn address = " + device.getBleAddress());
        // Stopping the scan also runs restScanEnd, so the screen shows its finished state and
        // restart button while connecting.
        scanLeDevice(false);
        // Only the first entry of getConnectedDevices is disconnected before the new connect.
        if (mLeProxy.getConnectedDevices().size() > 0) {
            mLeProxy.disconnect(mLeProxy.getConnectedDevices().get(0).getAddress());
        }
        // The outcome is handled by mLocalReceiver or onMessageEvent, not here.
        mLeProxy.connect(device.getBleAddress(), false);

    }

    /**
     * 绑定蓝牙设备
     */
    private void bindDeviceRequest(final BleDevice device) {
        // Closes the connecting dialog; no new loading dialog is shown while the bind request
        // runs.
        if (loadDialog != null)
            loadDialog.dismiss();
        AccountRequest.getBindDevice(device.getBleAddress(), null, device.getmBleName(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // On request failure the just-connected device is disconnected and the error text
                // shown.
                mLeProxy.disconnect(device.getBleAddress());
                MyToast.showToast(mContext, errorMsg);
            }

            @Override
            public <T> void onSuccess(T t) {
                BasePhpBean requestBean = (BasePhpBean) t;
                if (requestBean.code == 1) {
                    MyToast.showToast(mContext, mContext.getString(R.string.scan_connected));
                    // Posts "action_connect", not "ttc_action_connect", so onMessageEvent here
                    // ignores it and no second bind starts.
                    EventBus.getDefault().post(new MessageEvent("action_connect"));
                    // User id from preferences, 0 when none is stored.
                    int uid = GjhySpUtils.getInt(R.string.sp_login_uid, 0);
                    AppBleBindInfo appBleInfo = new AppBleBindInfo();
                    appBleInfo.setUserID(uid);
                    appBleInfo.setAddress(device.getBleAddress());
                    appBleInfo.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                    appBleInfo.setUploadStatus(2);
                    appBleInfo.setVersion("");
                    appBleInfo.setVersionCode("0");
                    String bleName = "";
                    //ScanDevice bleName
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (device.getBleAddress().equals(((BleDevice) adapter.getItem(i)).getBleAddress())) {
                            bleName = ((BleDevice) adapter.getItem(i)).getmBleName();
                        }
                    }
                    appBleInfo.setDeviceName(bleName);
                    appBleInfo.setCreateDate(ConversionUtils.getCurrentDate());
                    appBleInfo.setUpdateDate(ConversionUtils.getCurrentDate());
                    List<AppBleBindInfo> infoList = DaoQueryUtils.getAppBleList(uid, device.getBleAddress());
                    // No row for this uid and address inserts the new record; otherwise only date
                    // and updateDate are refreshed on each existing row, so its other fields keep
                    // their old values.
                    if (infoList.size() == 0) {
                        DaoInsertUtils.insertAppDevice(appBleInfo);
                    } else {
                        for (AppBleBindInfo bean : infoList) {
                            bean.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                            bean.setUpdateDate(ConversionUtils.getCurrentDate());
                            DaoUpdateUtils.updateAppBleDao(bean);
                        }
                    }
                    // Same navigation rule as the skip button.
                    if (skipType == -1) {
                        startActivity(TtcMainActivity.class, true);
                    } else
                        finish();
                } else if (requestBean.code == -11) {
                    // This code navigates like success but writes nothing locally and posts no
                    // event.
                    loadDialog.dismiss();
                    if (skipType == -1) {
                        startActivity(TtcMainActivity.class, true);
                    } else
                        finish();
                } else {
                    // Any other code only shows the server message; the BLE connection stays up.
                    MyToast.showToast(mContext, requestBean.msg);
                }
            }
        });
    }

    /**
     * 接收蓝牙消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        dLog(TAG, "onMessageEvent message is " + event.getMessage());
        // Only "ttc_action_connect" is handled; every other message is logged and ignored.
        if (event.getMessage().equals("ttc_action_connect")) {
            String connAddress = event.getAddress();
            if (NetUtils.isConnected(mContext)) {
                // The connection time is saved before binding and removed again on the offline
                // path.
                GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                // Binds the device stored at tap time, not connAddress, so the server receives the
                // tapped device's address.
                bindDeviceRequest(bleDevice);
            } else {
                // An empty address returns without disconnecting or toasting.
                if (StringUtils.isEmpty(connAddress))
                    return;
                mLeProxy.disconnect(connAddress);
                GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_con_time));
                MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
            }
        }
    }

    /**
     * Handles various events fired by the Service.
     * ACTION_GATT_CONNECTED: connected to a GATT server.
     * ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
     * ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
     * ACTION_CONNECT_ERROR: connect error.
     * ACTION_CONNECT_TIMEOUT: connect timeout.
     * EXTRA_ADDRESS: ble address
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Address may be null; it is only used in toasts and in the offline disconnect.
            final String address = intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");
            Gjlog.d(TAG, "mLocalReceiver address = " + address);
            switch (intent.getAction()) {
                // Applies its own network check before the bind request. The connect event is not
                // posted here: onMessageEvent in this class would bind a second time.
                case ".LeProxy.ACTION_GATT_CONNECTED":
                    if (loadDialog != null)
                        loadDialog.dismiss();
                    if (NetUtils.isConnected(mContext)) {
                        GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                        bindDeviceRequest(bleDevice);
                    } else {
                        mLeProxy.disconnect(address);
                        GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_con_time));
                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                    }
                    break;
                // The failure events below only toast with the address and close the dialog;
                // nothing reconnects or rescans, the restart button from restScanEnd is the way
                // back.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    ToastUtil.show(mContext, getString(R.string.scan_disconnected) + " " + address);
                    if (loadDialog != null)
                        loadDialog.dismiss();
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    ToastUtil.show(mContext, getString(R.string.scan_connection_error) + " " + address);
                    if (loadDialog != null)
                        loadDialog.dismiss();
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    ToastUtil.show(mContext, getString(R.string.scan_connect_timeout) + " " + address);
                    if (loadDialog != null)
                        loadDialog.dismiss();
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    // Only toasts; the dialog is not touched.
                    ToastUtil.show(mContext, "Services discovered: " + address);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Used on the API 21+ path of scanLeDevice; ScanCallback exists only from Lollipop on.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback mScannerCallback = new ScanCallback() {

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are only logged; the list is filled from onScanResult alone.
            for (ScanResult sr : results) {
                Gjlog.i("ScanResult - Results", sr.toString());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Only logs; mScanning stays true until the timeout runnable stops the scan.
            Gjlog.e(TAG, "onScanFailed errorCode: " + errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            Gjlog.d(TAG, "mBle name = " + device.getName() + " Distance" + RssiUtil.getDistance(result.getRssi()));
            // Filters on the raw advertisement bytes; devices that fail the test are only logged.
            if (TtcBleUtils.isTtcTargetDev(result.getScanRecord().getBytes())) {
                Gjlog.d(TAG, "scanCallback Target bleDevice = " + device.getName());
                BleDevice bleDev = new BleDevice(device, result.getRssi());
                adapter.addDevice(bleDev);
                // Sorts the adapter's list in place by descending RSSI. Example: -48 against -75
                // gives -1, so the -48 device, the stronger signal, comes first.
                Collections.sort(adapter.getList(), new Comparator<BleDevice>() {
                    @Override
                    public int compare(BleDevice deviceA, BleDevice deviceB) {
                        if (deviceA.getRssi() < deviceB.getRssi()) {
                            return 1;
                        } else if (deviceA.getRssi() == deviceB.getRssi()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
            }
        }
    };

    /**
     * Callback for the pre-21 path; its work goes through runOnUiThread before touching the
     * adapter.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dLog(TAG, "scanCallback mBle name = " + device.getName() + " mac = " + device.getAddress());
                    Gjlog.d(TAG, "mBle name = " + device.getName() + " Distance = " + RssiUtil.getDistance(rssi));
                    // Same filter and ordering as onScanResult.
                    if (TtcBleUtils.isTtcTargetDev(scanRecord)) {
                        Gjlog.d(TAG, "scanCallback Target bleDevice = " + device.getName());
                        BleDevice bleDev = new BleDevice(device, rssi);
                        adapter.addDevice(bleDev);
                        Collections.sort(adapter.getList(), new Comparator<BleDevice>() {
                            @Override
                            public int compare(BleDevice deviceA, BleDevice deviceB) {
                                if (deviceA.getRssi() < deviceB.getRssi()) {
                                    return 1;
                                } else if (deviceA.getRssi() == deviceB.getRssi()) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            }
                        });
                    }
                }
            });
        }
    };


    private void scanLeDevice(final boolean enable) {
        dLog(TAG, "scanLeDevice enable = " + enable);
        if (enable) {
            if (mBluetoothAdapter.isEnabled()) {
                // The early return stops a second scan and a second timeout post.
                if (mScanning)
                    return;
                // Stops scanning after a pre-defined scan period.
                mScanning = true;
                // Scan length: a stored value above 1 counts as seconds, e.g. 20 gives 20000 ms;
                // an unset 0 or a 1 keeps 10000 ms.
                int time = 10000;
                if (GjhySpUtils.getInt(R.string.sp_ble_scan_time, 0) > 1)
                    time = GjhySpUtils.getInt(R.string.sp_ble_scan_time, 10000) * 1000;
                MyToast.showToast(mContext, mContext.getString(R.string.tips_ble_scan));
                // When the delay passes, mScanRunnable calls scanLeDevice(false).
                mHandler.postDelayed(mScanRunnable, time);

                if (Build.VERSION.SDK_INT < 21) {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                } else {
                    mBluetoothAdapter.getBluetoothLeScanner().startScan(mScannerCallback);
                }
            } else {
                // With the adapter off only a toast appears and mScanning stays false.
                ToastUtil.show(mContext, R.string.scan_bt_disabled);
            }
        } else {
            // The stop path runs whether or not a scan is active, so restScanEnd always updates
            // the screen.
            if (Build.VERSION.SDK_INT < 21) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } else if (mBluetoothAdapter.getBluetoothLeScanner() != null) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScannerCallback);
            }
            // Removing the pending timeout keeps an old runnable from cutting short a later scan.
            mHandler.removeCallbacks(mScanRunnable);
            mScanning = false;
            restScanEnd();
        }
    }

    /**
     * One shared instance, so removeCallbacks in scanLeDevice can match the posted runnable.
     */
    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };
}
