/*
 * Gives activities the same base behaviour as BaseActivity, plus Bluetooth LE wiring. onCreate
 * binds BleService and hands its binder to LeProxy, registers a local broadcast receiver for
 * LeProxy connection actions and the adapter state change, and looks up the device's Bluetooth
 * adapter before initView runs. Each matching broadcast is forwarded to the abstract
 * onConnectStatus, and connect, disconnect and timeout events also show a toast. onDestroy undoes
 * the receiver registration, the service binding and the network listener. Permission requests use
 * a request code mapped to a GrantedResult callback that is run on the UI thread.
 */
package com.peltafen.kaoyan.base;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.ble.ble.BleService;
import com.peltafen.gjhylibrary.layout.MultipleStatusView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.interfacelmp.BleChangeCallBack;
import com.peltafen.kaoyan.interfacelmp.NetChangeCallBack;
import com.peltafen.kaoyan.receiver.NetWorkReceiver;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类 ,注册注销广播,打开与绑定蓝牙service
 */
public abstract class BaseBleActivity extends AppCompatActivity implements BleChangeCallBack, NetChangeCallBack {
    protected static final boolean DEBUG = false;
    protected static final String TAG = "BaseBleActivity";
    //所有activity 的父类 上下文,也可以使用this
    protected Context mContext;
    //状态提示布局
    public MultipleStatusView mMultipleStatusView;
    //吐丝
    protected Toast toast;

    /**
     * Set in onCreate from BluetoothManager; getAdapter returns null on a device without
     * Bluetooth, so callers should check before use.
     */
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * 获取布局文件
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    //蓝牙业务连接
    public LeProxy mLeProxy;

    /**
     * Service binding and receiver registration happen before initView, so subclasses can already
     * use mLeProxy and mBluetoothAdapter there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        // Every SDK level except Android 8.0 (O) is locked to portrait.
        if (Build.VERSION.SDK_INT!=Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //上下文赋值
        mContext = this;
        // ButterKnife can bind only after setContentView has inflated the layout.
        ButterKnife.bind(this);
        mLeProxy = LeProxy.getInstance();
        Intent bindIntent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; the binder arrives
        // later in mConnection, so LeProxy may not have the service yet when initView and init
        // run.
        bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app reach mLocalReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
        mBluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        //初始化控件
        initView();
        //添加注册网络监听
        NetWorkReceiver.mListeners.add(this);
        // The retry click is attached only if initView or binding has set mMultipleStatusView.
        if (null != mMultipleStatusView) {
            mMultipleStatusView.setOnClickListener(statusClickListener);
        }

        // init is the last step, after the views, Bluetooth binding and listeners are in place.
        init();
    }

    protected void init() {
    }


    /**
     * 具体的状态提示栏位置点击处理
     */
    View.OnClickListener statusClickListener = new View.OnClickListener() {
        // When offline, a tap shows the no-network view; a status of 0 is ignored; any other
        // status calls refresh.
        @Override
        public void onClick(View v) {
            dLog(TAG, "status = " + mMultipleStatusView.getViewStatus());
            //判断网络状态
            if (!NetUtils.isConnected(mContext)) {
                mMultipleStatusView.showNoNetwork();
                return;
            }
            //状态为0时不刷新
            if (mMultipleStatusView.getViewStatus() == 0) {
                return;
            }
            refresh();
        }
    };

    /**
     * 刷新
     */
    protected void refresh() {
    }

    @Override
    public void onNetChange(boolean isNetworkConnected) {
    }

    @Override
    public void onBleChanage(int status) {
    }

    /**
     * 对普通的activityj进行跳转
     * 是否杀死此activity
     *
     * @param cls
     *      Activity启动对应activity
     */
    protected void startActivity(Class<?> cls, boolean isKill) {
        // Starts the activity with no bundle extra.
        startActivity(cls, null, isKill);
    }

    /**
     * 显示软键盘
     */
    protected void showInputMethod() {
        if (getCurrentFocus() != null) {
            //获取键盘管理类
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //显示键盘
            if (imm != null) {
                // Acts only when a view has focus, since the keyboard needs that view's window
                // token.
                imm.showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        // Does nothing without a focused view or an input method service.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            //关闭当前焦点窗口的软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 跳转到指定Activity
     *
     * @param cls
     *      需要进行跳转的Activity
     * @param bundle
     *      需要进行传递的数据
     * @param isKill
     *      是否杀死此Activity
     */
    protected void startActivity(Class<?> cls, Bundle bundle, boolean isKill) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // The extra key is "bundle"; the target reads it back with getBundleExtra("bundle").
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
        if (isKill) {
            // When isKill is true, this activity finishes after starting the next one, so it is
            // removed from the back stack.
            finish();
        }
    }

    /**
     * 启动activty
     *  跳转的Activity{@param cls}
     */
    protected void startActivity(Class<?> cls) {
        startActivity(cls, false);
    }

    /**
     * 返回按钮返回键监听
     *
     * @param view
     *          返回点击控件
     */
    public void onBack(View view) {
        // Public with a View argument, so a layout onClick attribute can point at it.
        finish();
    }

    /**
     * 状态栏显示toast ,先判断是否已经穿件Toast如果么有直接进行赋值
     * 并展示toast;如果已经存在直接进行文本替换在进行tosat展示
     *
     * @param result
     *      Toast需要展示的内容
     */
    protected void showToast(String result) {
        // The single Toast is created once and then only has its text swapped, so repeated
        // messages do not pile up.
        if (null == toast) {
            toast = Toast.makeText(mContext, result, Toast.LENGTH_SHORT);
        } else {
            toast.setText(result);
        }
        toast.show();
    }

    /**
     * 显示加载状态,1秒后显示内容
     */
    protected void loading() {
        // Needs mMultipleStatusView to be set; content is shown after a fixed 1000 ms delay.
        mMultipleStatusView.showLoading();
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mMultipleStatusView.showContent();
            }
        }, 1000);
    }

    /**
     * 调试日志,默认不输出
     *
     * @param clz
     *      打印的页面
     * @param content
     *      打印日志内容
     */
    protected void dLog(Class<?> clz, String content) {

    }

    /**
     * 调试日志,默认不输出
     *
     * @param tag
     *      打印的标签
     * @param content
     *      打印内容
     */
    protected void dLog(String tag, String content) {

    }

    /**
     * 本地广播接收,分发蓝牙连接状态
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // Every case passes the action and the original intent to onConnectStatus, so subclasses
        // can read the extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra(".LeProxy.EXTRA_ADDRESS");

            Gjlog.d(TAG, "onReceive  = "+intent.getAction());

            String action = intent.getAction();
            // ACTION_RSSI_AVAILABLE is in the filter but has no case here, so it is dropped
            // without reaching onConnectStatus.
            switch (action) {
                case ".LeProxy.ACTION_GATT_CONNECTED":
                    onConnectStatus(".LeProxy.ACTION_GATT_CONNECTED", intent);
                    // Only connect, disconnect and timeout show a toast, using string resources
                    // through MyToast; errors, service discovery and data broadcasts are passed on
                    // silently.
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_con_success));
                    break;
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    onConnectStatus(".LeProxy.ACTION_GATT_DISCONNECTED", intent);
                    MyToast.showToast(mContext, mContext.getString(R.string.scan_disconnected));
                    break;
                case ".LeProxy.ACTION_CONNECT_ERROR":
                    onConnectStatus(".LeProxy.ACTION_CONNECT_ERROR", intent);
                    break;
                case ".LeProxy.ACTION_CONNECT_TIMEOUT":
                    onConnectStatus(".LeProxy.ACTION_CONNECT_TIMEOUT", intent);
                    MyToast.showToast(mContext, mContext.getString(R.string.scan_connect_timeout));
                    break;
                case ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED":
                    onConnectStatus(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED", intent);
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    onConnectStatus(".LeProxy.ACTION_DATA_AVAILABLE", intent);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    onConnectStatus(BluetoothAdapter.ACTION_STATE_CHANGED, intent);
                    break;
            }
        }
    };

    /**
     * 传递蓝牙连接状态
     * @param action
     *      Action动作
     * @param intent
     *      传递数据的intent
     */
    protected abstract void onConnectStatus(String action, Intent intent);

    /**
     * The eight actions here set what the receiver can get; an action added to the switch must
     * also be added here, or it never arrives.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_GATT_CONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_ERROR");
        intentFilter.addAction(".LeProxy.ACTION_CONNECT_TIMEOUT");
        intentFilter.addAction(".LeProxy.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction(".LeProxy.ACTION_RSSI_AVAILABLE");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return intentFilter;
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder goes to LeProxy.getInstance(), which is the path by which LeProxy gets
            // access to BleService.
            LeProxy.getInstance().setBleService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost service connection is only logged; nothing is re-bound here.
            Log.w(TAG, "onServiceDisconnected()");
        }
    };

    @Override
    protected void onDestroy() {
        // Reverses the setup done in onCreate: the local receiver, the service binding and the
        // network listener entry are each removed.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        // Matches the bindService call in onCreate, so the connection is not held after
        // destruction.
        unbindService(mConnection);
        NetWorkReceiver.mListeners.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume analytics calls are paired so MobclickAgent can time each visit.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

    }

    /**
     * Codes start at 16 and grow by one for each request that gets past the early returns, e.g.
     * 16, then 17.
     */
    private int mPermissionIdx = 0x10;

    /**
     * Links each pending request code to its callback until the system reports the result.
     */
    private SparseArray<GrantedResult> mPermissions = new SparseArray<>();

    /**
     * 权限申请请求及结果返回
     *
     * @param permissions
     *          权限列表
     * @param title
     *          标题(未使用)
     * @param callback
     *          结果返回call Back
     */
    public void requestPermission(String[] permissions, String title, GrantedResult callback) {
        // Without a callback there is nowhere to report to, so the method returns without
        // requesting.
        if (callback == null) return;
        callback.mGranted = false;
        // Runtime permissions do not exist before Android M, so granted is reported directly on
        // the UI thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.mGranted = true;
            runOnUiThread(callback);
            return;
        }
        // A null or empty list is treated as granted and uses no request code.
        if (permissions == null || permissions.length == 0) {
            callback.mGranted = true;
            runOnUiThread(callback);
            return;
        }
        int idx = mPermissionIdx++;//自加1,先赋值
        mPermissions.put(idx, callback);

        boolean granted = true;
        // Each permission is ANDed in, so a single denied permission makes the whole result false.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = granted && (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
                Gjlog.d(TAG, "permission = " + permission + " granted = " + granted);
            }
        }
        Gjlog.d(TAG, " granted = " + granted);
        if (!granted) {//存在未授予的权限
            // flagRequest stays true only when no permission in the list calls for a rationale.
            boolean flagRequest = true;
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (flagRequest && !shouldShowRequestPermissionRationale(permission)) {
                        flagRequest = true;
                    } else {
                        flagRequest = false;
                    }
                }
            }

            //无论是否需要向用户解释,均直接发起权限请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The stored idx is sent as the request code, so the result can be matched back to
                // its callback.
                requestPermissions(permissions, idx);
            }
            return;
        }
        // If all permissions are already held, the map entry is removed and the callback runs with
        // true.
        mPermissions.remove(idx);
        callback.mGranted = true;
        runOnUiThread(callback);
    }

    /**
     * 权限请求结果回调
     *
     * @param idx
     *          请求码
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int idx, String[] permissions, int[] grantResults) {
        Gjlog.d(TAG, "onRequestPermissionsResult permissions =" + permissions.toString() + " grantResults =" + grantResults.toString());
        // Codes not found in the map, for example from requests made elsewhere, end the method
        // here.
        GrantedResult callback = mPermissions.get(idx);
        if (callback == null) return;
        mPermissions.remove(idx);
        boolean granted = grantResults.length > 0;
        // An empty grantResults array counts as not granted.
        for (int i = 0; i < grantResults.length; ++i)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                granted = false;
        // mGranted is set before posting so run() passes the final value to onResult.
        callback.mGranted = granted;
        runOnUiThread(callback);
    }

    /**
     * Runs as a Runnable via runOnUiThread; the outer activity writes the private mGranted before
     * posting, and run hands it to onResult.
     */
    public static abstract class GrantedResult implements Runnable {
        private boolean mGranted;

        public abstract void onResult(boolean granted);

        @Override
        public void run() {
            onResult(mGranted);
        }
    }


}
