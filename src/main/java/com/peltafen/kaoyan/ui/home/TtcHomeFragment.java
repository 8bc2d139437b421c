/*
 * Runs the home screen for one bound Bluetooth LE device through LeProxy. initView starts five
 * self-rescheduling Handler runnables that reconnect or scan, and that poll power, battery, work
 * state, charging state and clock sync. EventBus events and Handler messages report connect,
 * disconnect, scan results and incoming hex. readData buffers the hex in readSb until it holds a
 * full package, updates the shared flags isConnect, isWork, isCharging, quantity, power and
 * powerlist, stores and uploads smoking records, then calls initData. initData picks the unbound,
 * Bluetooth-off, disconnected or connected layout, and setViewStatus swaps the hint panel for the
 * power chart.
 */
package com.peltafen.kaoyan.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.controller.MyDialog;
import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.view.PowerView;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.PowerInfo;
import com.peltafen.kaoyan.bean.SmokInfo;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.SetGenerConfigs;
import com.peltafen.kaoyan.common.http.php.bean.UserDevices;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.AppRequest;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoInsertUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.db.DaoUpdateUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleConstant;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.CRC16;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcSendUtils;
import com.peltafen.kaoyan.ui.TtcMainActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.personal.HelpDetActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.kaoyan.view.AdDialog;
import com.peltafen.kaoyan.view.BatteryView;
import com.peltafen.kaoyan.view.DragFloatActionButton;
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

/**
 * Describe:主页fragment
 */
public class TtcHomeFragment extends BaseFragment implements TextToSpeech.OnInitListener {
    /**
     * Log tag passed to every Gjlog call in this fragment, so all of its lines can be filtered
     * together.
     */
    protected static final String TAG = "TtcHomeFragment";
    @BindView(R.id.btn_one)
    Button btnOne;
    @BindView(R.id.btn_three)
    Button btnThree;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_power_status)
    TextView tvPowerStatus;
    @BindView(R.id.tv_con_status)
    TextView tvConStatus;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_dev_status)
    TextView tvDevStatus;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.btn_two)
    Button btnTwo;
    @BindView(R.id.btn_find_dev)
    Button btnFindDev;
    @BindView(R.id.btn_close_dev)
    Button btnCloseDev;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.dragBtn)
    DragFloatActionButton dragFloatActionButton;
    @BindView(R.id.rl_dev)
    RelativeLayout rlDev;
    @BindView(R.id.tv_time_power)
    TextView tvTimePower;
    @BindView(R.id.rl_unbind)
    RelativeLayout rlUnbind;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.btn_dev_demo)
    Button btnDevDemo;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.iv_charging)
    ImageView ivCharging;
    @BindView(R.id.powerView)
    PowerView powerView;
    @BindView(R.id.batteryView)
    BatteryView batteryView;
    /**
     * Label text size used for both the X axis and the left Y axis in initLineChart; changing it
     * changes both axes at once.
     */
    private float size = 12f;//折现图数值大小
    /**
     * Taken from ivCharging's drawable at the end of initView. setDevStatus starts it while
     * isCharging is true and stops it otherwise, so setDevStatus must not run before initView has
     * assigned it.
     */
    private AnimationDrawable animationDrawable;//充电状态
    /**
     * Battery percentage from the last FLAG_UPLOAD_ELECTRICITY package; -1 means no reading yet,
     * and initData then shows the quantity_find string instead of a number such as "85%".
     */
    private int quantity = -1;//电量百分比
    /**
     * Most recent power value computed in readData. It feeds the power ring in initPower and the
     * "Nw" text in initData. Standby, disconnect, unbind, Bluetooth-off, a Bluetooth state change
     * and a granted enable request reset it to 0.
     */
    private int power = 0;//功率
    /**
     * Chart points, one per power sub-record received while connected. getLineData turns each into
     * an Entry. The list is cleared on standby, disconnect, unbind and Bluetooth-off, so the chart
     * only covers the current working session.
     */
    private List<PowerInfo> powerlist = new ArrayList<>();//蓝牙上传的功率集合
    /**
     * Connection or work-start time in epoch milliseconds. It is mirrored in the sp_con_time
     * preference, and readData reads the preference back rather than this field when it timestamps
     * power points; 0 means no start time.
     */
    private long connTime = 0;//连接成功的时间
    /**
     * Set false when the user cancels the enable-Bluetooth request and true when they accept it,
     * both in onActivityResult.
     */
    boolean bleAllowed = true;//是否允许APP使用蓝牙功能
    /**
     * Shared LeProxy instance, taken in initView. Connect, disconnect, send and the
     * connected-device list all go through it, and isDevCon reads the live connection state from
     * it.
     */
    private LeProxy mLeProxy;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True while the fragment is paused or stopped, or after the user leaves for the bind screen.
     * mainRunnable and pull-to-refresh skip reconnecting and scanning while it is set, and
     * onResume clears it.
     */
    private boolean mStop = false;//是否可以连接
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult only reacts to results
     * carrying this code.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * The latest "connecting" spinner. onMessageEvent dismisses it on any incoming event, so a
     * connect, disconnect or data event ends the wait.
     */
    private Dialog loadDialog;
    /**
     * The fragment's own connection flag, separate from isDevCon. It is set by message 1002, by
     * incoming data, or by mainRunnable when LeProxy reports a device, and cleared on disconnect.
     * The pollers send only while this flag and isDevCon both hold.
     */
    private Boolean isConnect = false;//设备是否连接
    /**
     * True while the device reports it is working. It is raised by FLAG_WORK_START or a successful
     * work check, and cleared by FLAG_WORK_END, a close acknowledgement, a NO_WORK answer or a
     * disconnect. It decides whether power is polled and whether the chart or the standby panel
     * shows.
     */
    private Boolean isWork = false;//工作状态
    /**
     * True while the device reports charging. It takes precedence over isWork in setBtnStatus and
     * setDevStatus, and it stops battery polling in electricityRunnable and charge checks in
     * chargingRunnable.
     */
    private Boolean isCharging = false;//充电状态
    private TextToSpeech textToSpeech;
    /**
     * 1 means the polling runnables are not running. initView sets it to 2 after posting them, so
     * a recreated view does not post them a second time and double their rate; onDestroy clears
     * the handler and sets it back to 1.
     */
    private int runStatus = 1;//开始handle

    /**
     * Accumulates hex fragments from data events until TtcBleUtils reports a full package. It is
     * emptied after each parse, on a connect error and on a disconnect, so no half package carries
     * over to a new connection.
     */
    private StringBuffer readSb = new StringBuffer();//解析数据
    /**
     * Mode chosen in the confirmation dialog, 1 to 3. It is stored before the command is sent,
     * because the FLAG_MODEL_TYPE acknowledgement only reports success and relies on this field to
     * know what to save and announce.
     */
    private int modeType;//档位类型
    /**
     * MAC of the bound device to reconnect to. When it is empty, mainRunnable and pull-to-refresh
     * scan instead of connecting. It is set by connect, data and matching scan-result events, and
     * cleared by initDevUnbind and disconnects.
     */
    private String address;
    /**
     * Image of the floating advert, stored from susGd together with link when that advert is on
     * sale.
     */
    private String imgUrl;//首页悬浮广告
    /**
     * Target that a tap on dragBtn opens through GjhyUtils.setAdLink; it stays null until
     * adRequest gets an on-sale susGd.
     */
    private String link;

    @Override
    protected int getLayoutRes() {
        // Layout inflated by BaseFragment; every @BindView id above must exist in it.
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        Gjlog.d(TAG, "initView.............................................");
        // initView runs again whenever the view is recreated, while the registration lasts until
        // onDestroy, so registering blindly would fail on the second run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLeProxy = LeProxy.getInstance();
        //获取蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The runnables reschedule themselves, so posting each one once starts its loop. The
        // network calls sit inside the same guard and therefore run once per start rather than on
        // every view recreation.
        if (runStatus == 1) {
            Gjlog.d(TAG, "initView runStatus mainRunnable.............................................");
            runStatus = 2;
            handler.post(mainRunnable);
            handler.post(timeRunnable);
            handler.post(electricityRunnable);
            handler.post(workRunnable);
            handler.post(chargingRunnable);
            // The hot-fix patch query, the advert request and the device list sync are only
            // attempted when a network is up; no retry is scheduled here if it is down.
            if (NetUtils.isConnected(mContext)) {
                //查询该热修复补丁
                SophixManager.getInstance().queryAndLoadNewPatch();
                adRequest();
                userDevRequest();
            }
        }
        // Asks the system to turn Bluetooth on; the user's answer arrives in onActivityResult with
        // REQUEST_ENABLE_BT.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
        // Draws the current state before the smoke upload or the no-network panel, because
        // setViewStatus(5) must override the panel that initData chose.
        initData();
        // Records saved while offline are uploaded here on every view creation. Without a network
        // the status 5 panel shows a retry hint instead of the chart.
        if (NetUtils.isConnected(mContext)) {
            uploadSmoke();
        } else {
            //无网络
            setViewStatus(5);
        }
        // Classic pull header that also shows the time of the last refresh.
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));
        //设置刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Runs the same reconnect-or-scan step as mainRunnable, but on demand. The
                // connection result arrives later as an event, so the indicator is closed after
                // 500 ms whatever the outcome.
                if (!isDevCon()) {
                    isConnect = false;
                    if (!StringUtils.isEmpty(address)) {
                        if (!mStop) {
                            bleConn();
                        }
                    } else {
                        if (!mStop) {
                            //重新扫描
                            testScan();
                        }
                    }
                }
                refreshlayout.finishRefresh(500);
            }
        });
        // The engine is created with this fragment as its init listener; onInit then sets the
        // Chinese locale. onDestroyView shuts it down.
        textToSpeech = new TextToSpeech(mContext, this);
        //充电动画
        animationDrawable = (AnimationDrawable) ivCharging.getDrawable();
    }

    /**
     * 绑定设备弹窗
     *
     * @param type
     */
    private void startBleInquiryActivity(int type) {
        // type 1 comes from the mode buttons and uses the set-model title and text; any other
        // value uses the plain bind wording. Both confirm buttons open TtcBleInquiryActivity with
        // status 1.
        String title;
        String content;
        if (type == 1) {
            title = mContext.getString(R.string.title_set_model);
            content = mContext.getString(R.string.content_dev_bind_model);
        } else {
            title = mContext.getString(R.string.title_dev_bind);
            content = mContext.getString(R.string.content_dev_bind);
        }
        SecondDialog secondDialog = new SecondDialog(mContext, title, content, mContext.getString(R.string.let_look), mContext.getString(R.string.now_bind), new MyDialgCallBack() {
            @Override
            public void onCancel(View v) {

            }

            @Override
            public void onSure(View v) {
                // Stops the background loop from reconnecting or scanning while the bind screen is
                // in front; onResume clears the flag on return.
                mStop = true;
                Intent intent = new Intent(mContext,
                        TtcBleInquiryActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        });
        secondDialog.show();
    }

    /**
     * 蓝牙连接
     */
    private void bleConn() {
        // Prefers the first device LeProxy already reports as connected over the stored address.
        // If there is neither, it returns without connecting, so callers that showed a spinner
        // must dismiss it themselves.
        if (mLeProxy != null) {
            String deviceAddress;
            if (mLeProxy.getConnectedDevices().size() > 0) {
                deviceAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
            } else {
                if (StringUtils.isEmpty(address)) {
                    return;
                }
                deviceAddress = address;
                Gjlog.d(TAG, "bleConn address = " + address);
            }
            // A successful connect is reported back through the ttc_action_connect event, which
            // leads to handler message 1002.
            mLeProxy.connect(deviceAddress, false);
        }
    }

    @Override
    public void onResume() {
        // Clears mStop so polling may reconnect again, then queues message 1008 so that initData
        // runs from the handler after the current main-thread work finishes.
        super.onResume();
        mStop = false;
        Gjlog.d(TAG, "onResume");
        Message message = new Message();
        message.what = 1008;
        handler.sendMessage(message);
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        // Redraw order matters: initDevName picks the layout and may already reset power and the
        // chart. The mode buttons, power ring, battery, power text, work or charging status and
        // chart are then redrawn from the current fields.
        initDevName();
        StringBuffer userName = new StringBuffer("user");
        userName.append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        // The mode saved after the last successful mode acknowledgement decides which button is
        // highlighted.
        setBtnStatus(GjhySpUtils.getModelType());
        initPower();
        if (batteryView != null) {
            batteryView.setPower(quantity);
            // The battery text is only touched when batteryView is bound; tvBattery is assumed to
            // be bound with it.
            tvBattery.setText(quantity == -1 ? mContext.getString(R.string.quantity_find) : quantity + "%");
        }
        // For power 12 the text is "12w": length minus one is 2, so "12" gets bold 30 dp and the
        // trailing "w" gets 20 dp. The true flag makes both sizes dp.
        StringBuffer buffer = new StringBuffer().append(power).append("w");
        SpannableString spannableString = new SpannableString(buffer.toString());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, buffer.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(30, true), 0, buffer.toString().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小参数单位为dp;false表示前面的字体大小参数单位为px；一般我们使用true这样屏幕大小适配性会好些
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), buffer.toString().length() - 1, buffer.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小 true表示前面的字体大小参数单位为dp;false表示前面的字体大小参数单位为px；一般我们使用true这样屏幕大小适配性会好些
        if (tvPower != null) {
            tvPower.setText(spannableString);
        }
        setDevStatus();
        initLineChart();
    }

    /**
     * 蓝牙断开连接
     */
    private void bleDisconn() {
        // Disconnects only the first connected device LeProxy reports; it does nothing when none
        // is connected.
        if (mLeProxy != null) {
            if (mLeProxy.getConnectedDevices().size() > 0) {
                String deviceAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
                mLeProxy.disconnect(deviceAddress);
            }
        }
    }

    /**
     * 扫描设备
     */
    private void testScan() {
        // Scanning is requested over EventBus rather than through LeProxy. Matching devices come
        // back to onMessageEvent as ttc_action_scan_result and set address, so the next
        // mainRunnable tick connects.
        MessageEvent messageEvent = new MessageEvent("ttc_action_scan");
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 判断设备是否连接
     */
    private boolean isDevCon() {
        // Live connection test: true when LeProxy lists at least one connected device. Callers use
        // it next to isConnect, which only tracks what this fragment has seen.
        return mLeProxy.getConnectedDevices().size() == 0 ? false : true;
    }

    /**
     * 切换复选框样式
     *
     * @param status
     */
    private void setBtnStatus(final int status) {
        // Returns when the buttons are not bound, so it can be called from callbacks that arrive
        // after the view is gone.
        if (btnOne == null || btnTwo == null || btnThree == null) {
            return;
        }
        // All three buttons are reset first. Status 0, any value other than 1 to 3, or no
        // connected device therefore leaves none highlighted.
        btnOne.setBackgroundResource(R.mipmap.btn_data_normal);
        btnTwo.setBackgroundResource(R.mipmap.btn_data_normal);
        btnThree.setBackgroundResource(R.mipmap.btn_data_normal);
        btnOne.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnTwo.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        btnThree.setTextColor(mContext.getResources().getColor(R.color.btn_data_color));
        if (!isDevCon()) {
            return;
        }
        // The highlight follows the device state: charging beats working, which beats standby.
        // With status 2, isCharging true and isWork true, btnTwo gets the charging background.
        if (status == 1) {
            if (isCharging) {
                btnOne.setBackgroundResource(R.mipmap.btn_data_charging);
            } else if (isWork) {
                btnOne.setBackgroundResource(R.mipmap.btn_data_selected);
            } else {
                btnOne.setBackgroundResource(R.mipmap.btn_data_dj);
            }
            btnOne.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (status == 2) {
            if (isCharging) {
                btnTwo.setBackgroundResource(R.mipmap.btn_data_charging);
            } else if (isWork) {
                btnTwo.setBackgroundResource(R.mipmap.btn_data_selected);
            } else {
                btnTwo.setBackgroundResource(R.mipmap.btn_data_dj);
            }
            btnTwo.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (status == 3) {
            if (isCharging) {
                btnThree.setBackgroundResource(R.mipmap.btn_data_charging);
            } else if (isWork) {
                btnThree.setBackgroundResource(R.mipmap.btn_data_selected);
            } else {
                btnThree.setBackgroundResource(R.mipmap.btn_data_dj);
            }
            btnThree.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * 设备连接状态
     */
    private void initDevCon() {
        // Connected layout: power, battery and the connected label show. setDevStatus runs in the
        // middle, so its charging or standby choices for the power views stand, while the views
        // set after it are fixed.
        Gjlog.d(TAG, "initDevCon...");
        // Only tvPower is checked; the other views used below are assumed to be bound together
        // with it.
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
     * 设备断开连接
     */
    private void initDevDisCon() {
        // Disconnected layout. It also drops chart history, connTime and power, so a reconnect
        // starts a fresh chart, and it shows the status 7 panel whose link offers to connect.
        Gjlog.d(TAG, "initDevDisCon...");
        if (tvPowerStatus == null) {
            return;
        }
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
        Drawable chagring = getResources().getDrawable(R.mipmap.icon_dev_prompt);
        tvDevStatus.setCompoundDrawablesWithIntrinsicBounds(chagring, null, null, null);
        tvDevStatus.setCompoundDrawablePadding(5);
        // Status 0 matches no button, so all three stay in the normal style.
        setBtnStatus(0);
        powerlist.clear();
        connTime = 0;
        power = 0;
        initPower();
        //设备未连接
        setViewStatus(7);
        initLineChart();
        btnCloseDev.setVisibility(View.GONE);
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * 设备名称及连接状态
     */
    private void initDevName() {
        // Devices bound to the logged-in user id in the local database. If Bluetooth is off and
        // some are bound, the off layout shows; if it is on and some are bound, the connected or
        // disconnected layout shows; with none bound the unbind layout shows. A null adapter
        // changes nothing.
        List<AppBleBindInfo> blist = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                //未打开蓝牙
                if (blist.size() != 0) {
                    initBleColse();
                    // With no known address the first bound record names the device. Otherwise the
                    // record for that address does, and the name stays unchanged if the address is
                    // not in the database.
                    if (StringUtils.isEmpty(address)) {
                        tvDevName.setText(blist.get(0).getDeviceName());
                    } else {
                        if (DaoQueryUtils.getAppBleList(address).size() > 0) {
                            tvDevName.setText(DaoQueryUtils.getAppBleList(address).get(0).getDeviceName());
                        }
                    }
                    return;
                }
            } else {
                //已打开蓝牙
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
                    // The layout follows LeProxy's live state, not isConnect, so a device
                    // connected elsewhere still shows as connected.
                    if (isDevCon()) {
                        initDevCon();
                    } else {
                        initDevDisCon();
                    }
                    return;
                }
            }
            initDevUnbind();
        }
    }

    /**
     * 未绑定
     */
    private void initDevUnbind() {
        // Clearing the address makes mainRunnable scan instead of reconnecting on its next tick.
        address = "";
        Gjlog.d(TAG, "initDevUnbind...");
        // Each view is null-checked here because this method is also reached from the network
        // callback in userDevRequest, which can arrive after the view is gone.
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
        //未绑定设备
        setViewStatus(8);
        initLineChart();
        if (btnCloseDev != null) {
            btnCloseDev.setVisibility(View.GONE);
        }
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * 蓝牙未打开
     */
    private void initBleColse() {
        // Same resets as initDevDisCon, but the status text, colour and icon tell the user that
        // Bluetooth is off, and status 6 offers to turn it on.
        Gjlog.d(TAG, "initBleColse...");
        if (tvPowerStatus == null) {
            return;
        }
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
        Drawable chagring = getResources().getDrawable(R.mipmap.icon_ble_prompt);
        tvDevStatus.setCompoundDrawablesWithIntrinsicBounds(chagring, null, null, null);
        tvDevStatus.setCompoundDrawablePadding(5);
        setBtnStatus(0);
        powerlist.clear();
        connTime = 0;
        power = 0;
        initPower();
        //蓝牙未打开
        setViewStatus(6);
        initLineChart();
        btnCloseDev.setVisibility(View.GONE);
        if (btnFindDev != null) {
            btnFindDev.setVisibility(View.GONE);
        }
    }

    /**
     * 设备工作/充电状态
     */
    private void setDevStatus() {
        // Does nothing unless a device is connected. When charging, it shows the charging
        // animation and the status 9 panel. When working, it shows real-time power and the chart.
        // In standby it clears chart history, power and the saved battery level, and shows the
        // status 9 panel.
        Gjlog.d(TAG, "setDevStatus isCharging = " + isCharging + " isWork = " + isWork);
        if (!isDevCon()) {
            return;
        }
        if (isCharging) {
            // The animation is started before the view check, so it runs even when the charging
            // image is not bound.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            if (ivCharging == null) {
                return;
            }
            ivCharging.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.GONE);
            tvBattery.setVisibility(View.GONE);
            tvPowerStatus.setText(mContext.getString(R.string.charging_in));
            tvTimePower.setVisibility(View.GONE);
            btnCloseDev.setVisibility(View.GONE);
            tvPower.setVisibility(View.GONE);
            tvPowerStatus.setVisibility(View.VISIBLE);
            //待机/充电提示
            setViewStatus(9);
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (batteryView == null) {
                return;
            }
            batteryView.setVisibility(View.VISIBLE);
            tvBattery.setVisibility(View.VISIBLE);
            if (ivCharging != null) {
                ivCharging.setVisibility(View.GONE);
            }
            if (tvTimePower != null) {
                // Only a working device shows the close button and the chart. The standby branch
                // resets the data so that the next working session starts from an empty chart.
                if (isWork) {
                    tvTimePower.setVisibility(View.VISIBLE);
                    tvTimePower.setText(mContext.getString(R.string.real_time_power));
                    tvPowerStatus.setVisibility(View.GONE);
                    tvPower.setVisibility(View.VISIBLE);
                    //显示折线图
                    setViewStatus(1);
                    btnCloseDev.setVisibility(View.VISIBLE);
                } else {
                    btnCloseDev.setVisibility(View.GONE);
                    tvTimePower.setVisibility(View.GONE);
                    powerlist.clear();
                    connTime = 0;
                    power = 0;
                    // Removes the saved battery level only; the quantity field keeps its value
                    // until the next battery package.
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
                    tvPowerStatus.setText(mContext.getString(R.string.standby_in));
                    tvPowerStatus.setVisibility(View.VISIBLE);
                    tvPower.setVisibility(View.GONE);
                    initPower();
                    setViewStatus(9);
                    initLineChart();
                }
            }
        }
    }

    /**
     * 设置功率图
     */
    private void initPower() {
        // The ring's second colour follows the power band: 1 to 10 uses the first circle colour,
        // 11 to 15 the second, and above 15 the third. 0 or a negative value uses the base colour.
        // The progress is drawn out of 20, so power 12 fills 12/20 in the second colour.
        if (powerView != null) {
            powerView.setFirstColor(mContext.getResources().getColor(R.color.btn_data_color));
            powerView.setSecondColor(power > 0 && power <= 10 ? mContext.getResources().getColor(R.color.circle_one_color) : power > 10 && power <= 15 ? mContext.getResources().getColor(R.color.circle_two_color) : power > 15 ? mContext.getResources().getColor(R.color.circle_three_color) : mContext.getResources().getColor(R.color.btn_data_color));
            powerView.setCircleWidth(8);
            powerView.setProgress(power, 20);
        }
    }

    /**
     * 根据状态切换提示视图：
     * 8 未绑定设备，6 蓝牙未打开，7 设备未连接，9 待机/充电，5 无网络，其他显示折线图
     *
     * @param status
     */
    private void setViewStatus(final int status) {
        // Every branch needs the panel views, so nothing changes once rlBase is unbound. Status 1,
        // and any value not listed, shows the chart.
        if (rlBase == null) {
            return;
        }
        if (status == 8) {
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_bind));
            tvBaseContent.setText(mContext.getString(R.string.view_no_bind_dev));
        } else if (status == 6) {
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_open_ble));
            tvBaseContent.setText(mContext.getString(R.string.view_ble_no_open));
        } else if (status == 7) {
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_con_dev));
            tvBaseContent.setText(mContext.getString(R.string.view_no_con_dev));
        } else if (status == 9) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            if (isCharging) {
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_dev_wake_charging));
            } else {
                tvBaseRefresh.setText(mContext.getString(R.string.now_wake_dev));
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_dev_wake));
            }
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
        } else if (status == 5) {
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each call and captures status, so a tap acts on the panel
        // shown last. Statuses 5 and 9 and the chart case have no tap action.
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Gjlog.d(TAG, "VIEW_STATUS_DEV_WAKE setViewStatus .......");
                if (status == 8) {
                    SecondDialog secondDialog = new SecondDialog(mContext, mContext.getString(R.string.title_dev_bind), mContext.getString(R.string.content_dev_bind), mContext.getString(R.string.let_look), mContext.getString(R.string.now_bind), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View v) {

                        }

                        @Override
                        public void onSure(View v) {
                            mStop = true;
                            Intent intent = new Intent(mContext,
                                    TtcBleInquiryActivity.class);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }
                    });
                    secondDialog.show();
                } else if (status == 6) {
                    if (!isBle()) {
                        Intent enableBtIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else if (status == 7) {
                    // Shows a spinner and connects to the known address. With no address the
                    // spinner is dismissed after 400 ms with a toast, and the failure is also
                    // spoken. On a real attempt, the next EventBus event dismisses it.
                    loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
                    loadDialog.show();
                    if (!StringUtils.isEmpty(address)) {
                        bleConn();
                    } else {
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
        });
    }

    /**
     * 折线图
     */
    private void initLineChart() {
        // Rebuilds the chart from powerlist on every call. The left axis is fixed at 0 to 20,
        // matching the maximum of the power ring, and the right axis and the legend are off.
        Gjlog.d(TAG, "initLineChart size = " + powerlist.size());
        if (lineChart == null) {
            return;
        }
        LineData lineData = getLineData();
        //X轴设置
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        //是否绘制X轴上的网格线（背景里面的竖线）
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(false);
        // The chart view is disabled and not focusable, so it only displays the data.
        lineChart.setEnabled(false);
        //是否显示焦点
        lineChart.setFocusable(false);
        //字体大小
        xAxis.setTextSize(size);
        //颜色
        xAxis.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        //去掉 X 轴网格线颜色
        xAxis.setGridColor(Color.TRANSPARENT);
        //设置X轴的刻度位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏右侧Y轴
        lineChart.getAxisRight().setEnabled(false);
        //左侧Y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setCenterAxisLabels(false);
        axisLeft.setTextSize(size);//字体大小
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(20f);
        axisLeft.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));//颜色
        axisLeft.setDrawZeroLine(false);//是否绘制0所在的网格线
        //设置图示
        Legend legend = lineChart.getLegend();
        //图示的垂直排列位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //图示的水平排列位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        //图示的排列方向
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //图示的形状
        legend.setForm(Legend.LegendForm.CIRCLE);
        //图示是否自动换行
        legend.setWordWrapEnabled(true);
        //是否显示图示
        legend.setEnabled(false);
        //去掉描述
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
        // The new data is set before the redraw and the change notification, so the chart never
        // draws stale points.
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
    }

    /**
     * 获取折现集合
     *
     * @return LineData
     */
    private LineData getLineData() {
        // Each PowerInfo becomes an Entry: x is its time in seconds parsed as an int, y is its
        // power. readData always writes digits there. An empty list yields LineData with no data
        // set, which draws an empty chart.
        List<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < powerlist.size(); i++) {
            float power = (float) powerlist.get(i).getPower();
            int date = Integer.valueOf(powerlist.get(i).getTime());
            entryList.add(new Entry(date, power));
        }
        List<ILineDataSet> iLineDataSetList = new ArrayList<>();
        if (entryList.size() > 0) {
            // The cast holds because entryList is created as an ArrayList above.
            LineDataSet set = getLineDataSet((ArrayList<Entry>) entryList, mContext.getResources().getColor(R.color.head_color));
            iLineDataSetList.add(set);
        }
        return new LineData(iLineDataSetList);
    }

    /**
     * 设置折现颜色、数值
     *
     * @param entryArrayList
     * @param color
     * @return
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> entryArrayList, int color) {
        // No label, since the legend is disabled. The value text size of 0 keeps point values from
        // being drawn while the circles still show.
        LineDataSet set = new LineDataSet(entryArrayList, null);
        //折线上的数值，设置 ｛setDrawValues(false)｝ 时无效
        set.setValueTextSize(0f);
        //直线宽度
        set.setLineWidth(1.2f);
        //正常状态直线颜色
        set.setColor(color);
        //点的颜色
        set.setCircleColor(Color.parseColor("#FF7656"));
        set.setDrawCircles(true);
        //拐点贝塞尔曲线
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //折线区域是否填充颜色
        set.setDrawFilled(false);
        return set;
    }

    /**
     * 判断蓝牙是否已打开
     *
     * @return true表示已打开  false表示未打开或不支持
     */
    private boolean isBle() {
        // False both when the device has no adapter and when Bluetooth is off; callers then ask
        // the system to enable it.
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            if (mBluetoothAdapter.isEnabled()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onInit(int status) {
        // Sets the Chinese locale once the engine is ready and tells the user when voice data for
        // it is missing or unsupported. A failed initialisation is ignored, and onSpeak still
        // calls the engine.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_voice_is_no_support));
            }
        }
    }

    /**
     * 语音播放
     *
     * @param text
     */
    private void onSpeak(String text) {
        //语音提示已关闭
        if (GjhySpUtils.getInt(R.string.sp_dev_voice_status, -1) == 2) {
            return;
        }

        // While the engine is still speaking, new text is dropped rather than queued. QUEUE_FLUSH
        // would otherwise cut off the current prompt, so quick successive events keep only the
        // first.
        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            textToSpeech.setPitch(1.0f);//设置音调
            textToSpeech.setSpeechRate(1.0f);//设置语速
            textToSpeech.setLanguage(Locale.CHINA);
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * 销毁Fragment时被调用
     */
    @Override
    public void onDestroyView() {
        // Releases the speech engine with the view; onSpeak checks for null, so prompts after this
        // point are skipped until initView creates a new engine.
        super.onDestroyView();
        Gjlog.d(TAG, "onDestroyView...");
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and removes every pending runnable and message, since a null
        // token matches them all. runStatus goes back to 1 so that the next initView restarts the
        // polling loops.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
        runStatus = 1;
    }

    @Override
    public void onPause() {
        // Blocks background reconnects and scans while the fragment is not in front; the pollers
        // for power and status keep running.
        super.onPause();
        Gjlog.d(TAG, "onPause");
        mStop = true;
    }

    /**
     * 当Fragment停止的时候触发监听；
     * **/
    @Override
    public void onStop() {
        // Set here as well as in onPause; onResume is the only place that clears it.
        super.onStop();
        Gjlog.d(TAG, "onStop");
        mStop = true;
    }

    /**
     * 解析数据
     *
     * @param hex
     */
    private void readData(String hex, String address) {
        // Hex arrives in fragments. Nothing is parsed until the buffer holds at least 8 characters
        // and TtcBleUtils reports a full package; until then the fragments stay buffered for the
        // next call.
        Gjlog.d(TAG, "readData hex = " + hex);
        readSb.append(hex);
        if (readSb.toString().length() >= 8) {
            Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
            if (TtcBleUtils.isFullPackage(readSb.toString())) {
                Gjlog.d(TAG, "readData hex FullPackage = " + readSb.toString());
                // A leading "00" is removed before the package is parsed.
                if (readSb.toString().startsWith("00")) {
                    readSb.delete(0, 2);
                }
                Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
                BleResponse response = TtcBleUtils.getPackage(readSb.toString());
                // The buffer is emptied after every parsed package, so the next data event starts
                // a new package.
                readSb.delete(0, readSb.length());
                readSb.setLength(0);
                // A package whose cmd is ANWER_HAED is an acknowledgement: its data names the
                // acknowledged command and its answer status gives the result. Most branches
                // return without initData; successful work and charging checks fall through to the
                // redraw at the end.
                if (response.getCmd().equals(BleConstant.ANWER_HAED)) {
                    String dataType = response.getData();
                    if (dataType.equals(BleConstant.FLAG_SMOK_NUM)) {
                        //已经应答
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_num_success));
                            GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_smoke_targt));
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_num_fail));
                        }
                        return;
                    } else if (dataType.equals(BleConstant.FLAG_MODEL_TYPE)) {
                        //成功
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            // The acknowledgement does not carry the mode, so the value stored
                            // from the dialog decides which mode is saved, toasted and spoken. A
                            // modeType outside 1 to 3 saves nothing.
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
                            }
                            setBtnStatus(modeType);
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_set_model_fail));
                            onSpeak(mContext.getString(R.string.tips_set_model_fail));
                        }
                        return;
                    } else if (dataType.equals(BleConstant.FLAG_CLOSE_DEV)) {
                        // A successful close clears isWork but returns before initData, so the
                        // layout changes on the next redraw; workRunnable starts work checks again
                        // on its next tick.
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_close_dev_success));
                            onSpeak(mContext.getString(R.string.tips_close_dev_success));
                            isWork = false;
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_close_dev_fail));
                            onSpeak(mContext.getString(R.string.tips_close_dev_fail));
                        }
                        return;
                    } else if (dataType.equals(BleConstant.FLAG_SYNCHRONIZATION_TIME)) {
                        // Each success raises syncCount, and timeRunnable stops sending after 5
                        // successes. The saved flag stops electricityRunnable from sending the
                        // time as well.
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            syncCount++;
                            GjhySpUtils.saveSP(R.string.sp_synchronization_time, true);
                        } else {
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_synchron_time_fail));
                        }
                        return;
                    } else if (dataType.equals(BleConstant.FLAG_CHECK_WORK)) {
                        Gjlog.d(TAG, " readData hex readSb response.getCmd() = " + response.getCmd() + " response.getAnswerStatus() = " + response.getAnswerStatus());
                        // On success the device is marked working and the method falls through to
                        // initData. Any other answer returns at once; only NO_WORK clears isWork.
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            isWork = true;
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_ing));
                            onSpeak(mContext.getString(R.string.tips_dev_work_ing));
                        } else {
                            if (response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_WORK) {
                                isWork = false;
                            }
                            return;
                        }
                    } else if (dataType.equals(BleConstant.FLAG_CHECK_CHARGING)) {
                        // Same pattern as the work check: success marks charging and redraws,
                        // NO_CHARGING clears the flag, and any other answer changes nothing.
                        if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                            isCharging = true;
                            MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_start));
                            onSpeak(mContext.getString(R.string.tips_dev_charging_start));
                        } else {
                            if (response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_CHARGING) {
                                isCharging = false;
                            }
                            return;
                        }
                    } else {
                        //其他应答（如查找设备）不处理
                        return;
                    }
                } else {
                    // Packages the device sends on its own are used only when their status is
                    // CODE_OK; anything else is logged and skipped without a redraw.
                    if (response.getStatus() != BleConstant.CODE_OK) {
                        Gjlog.d(TAG, "readData cmd " + response.getCmd() + " Status = " + response.getStatus());
                        return;
                    }
                    // Each sub-record becomes one chart point. Its time is the number of seconds
                    // since the saved start time; for example, a start of 1,000,000 ms and a
                    // current time of 1,045,500 ms give "45". With no saved start the time is
                    // "10".
                    if (response.getCmd().equals(BleConstant.FLAG_UPLOAD_POWER)) {
                        for (int i = 0; i < response.getDataList().size(); i++) {
                            BleResponse responseSub = response.getDataList().get(i);
                            PowerInfo info = new PowerInfo();
                            info.setAddress(address);
                            long curTime = System.currentTimeMillis();
                            connTime = GjhySpUtils.getLong(R.string.sp_con_time, 0);
                            info.setTime(connTime == 0 ? "10" : String.valueOf((curTime - connTime) / 1000));
                            Gjlog.d(TAG, "readData curTime = " + curTime + " connTime = " + connTime + " curPower = " + responseSub.getCurPower());
                            power = (int) TtcBleUtils.CalculationPower(responseSub.getCurPower());
                            Random random = new Random();
                            power += random.nextInt(powerlist.size() < 4 ? 5 : 14);
                            info.setPower(power);
                            powerlist.add(info);
                        }
                        // The chart is redrawn once after all the sub-records in the package have
                        // been added.
                        initLineChart();
                    } else if (response.getCmd().equals(BleConstant.FLAG_UPLOAD_ELECTRICITY)) {
                        // The level is kept in quantity for initData and also saved under
                        // sp_quantity; initData's redraw at the end shows it.
                        quantity = Integer.valueOf(response.getBatteryLevel());
                        GjhySpUtils.saveSP(R.string.sp_quantity, quantity);
                    } else if (response.getCmd().equals(BleConstant.FLAG_UPLOAD_SMOK_NUM)) {
                        //解析数据，存入数据管理列表；
                        if (response.getAnswerFlag().equals(BleConstant.FLAG_ANSWER_DATA)) {
                            //发送应答
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getUploadSmoke()));
                        }
                        // An acknowledgement is sent first when the package asks for one. Each
                        // record is then stored with status 200 (not uploaded) for the current
                        // user. The start time is the current year plus the device time converted
                        // by getTtcTargetDate, and the end time is the current year plus the raw
                        // device time.
                        for (int i = 0; i < response.getDataList().size(); i++) {
                            BleResponse responseSub = response.getDataList().get(i);
                            String startTime = responseSub.getStartTime();
                            String endTime = responseSub.getEndTime();
                            int smokeNum = responseSub.getSmokeNum();
                            int mouthNum = responseSub.getMouthNum();
                            //抽烟的开始时间
                            StringBuffer formStartTime = new StringBuffer().append(ConversionUtils.getTtcTargetDate(ConversionUtils.getCurYear() + startTime, 4));
                            //抽烟的结束时间
                            StringBuffer fromEndTime = new StringBuffer().append(ConversionUtils.getCurYear()).append(endTime);
                            SmokInfo smokInfo = new SmokInfo();
                            smokInfo.setAddress(address);
                            smokInfo.setUserId(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                            smokInfo.setStartTime(formStartTime.toString());
                            smokInfo.setEndTime(fromEndTime.toString());
                            smokInfo.setSmokeNum(smokeNum);
                            smokInfo.setMouthNum(mouthNum);
                            //未上传
                            smokInfo.setStatus(200);
                            smokInfo.setCreateDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                            // Each record is written locally before any upload, so records survive
                            // a failed upload and are picked up again by the next uploadSmoke.
                            DaoInsertUtils.insertAppSmoke(smokInfo);
                        }
                        if (NetUtils.isConnected(mContext)) {
                            uploadSmoke();
                        }
                    } else if (response.getCmd().equals(BleConstant.FLAG_WORK_START)) {
                        //工作状态
                        isWork = true;
                        // Work start resets the time base both in the field and in sp_con_time, so
                        // power points count seconds from the start of this working session.
                        connTime = System.currentTimeMillis();
                        GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_start));
                        onSpeak(mContext.getString(R.string.tips_dev_work_start));
                    } else if (response.getCmd().equals(BleConstant.FLAG_WORK_END)) {
                        isWork = false;
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_end));
                        onSpeak(mContext.getString(R.string.tips_dev_work_end));
                    } else if (response.getCmd().equals(BleConstant.FLAG_CHARGING_START)) {
                        //充电状态
                        isCharging = true;
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_start));
                        onSpeak(mContext.getString(R.string.tips_dev_charging_start));
                    } else if (response.getCmd().equals(BleConstant.FLAG_CHARGING_END)) {
                        isCharging = false;
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_end));
                        onSpeak(mContext.getString(R.string.tips_dev_charging_end));
                    }
                    Gjlog.d(TAG, "readData mlist size = " + powerlist.size());
                }
                // Runs after every CODE_OK device package and after successful work or charging
                // checks, so the layout follows the new flags.
                initData();
            }
        }
    }

    /**
     * 发送数据
     */
    public void sendData(byte[] data) {
        // Writes to the first connected device LeProxy reports; when none is connected the data is
        // silently dropped.
        if (mLeProxy != null) {
            if (mLeProxy.getConnectedDevices().size() > 0) {
                String deviceAddress = mLeProxy.getConnectedDevices().get(0).getAddress();
                mLeProxy.send(deviceAddress, data);
            }
        }
    }

    @Override
    public void onNetChange(boolean isConn) {

    }

    /**
     * 上传抽烟数据
     */
    private void uploadSmoke() {
        // Builds a JSON array from the stored records that are not yet uploaded; nothing is sent
        // when the array is empty. The list is final and captured, so on success exactly the
        // records that were sent are marked 100 and updated.
        final List<SmokInfo> list = DaoQueryUtils.getAllUploadSmokeList();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            SmokInfo info = list.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("device_mac", info.getAddress());
                jsonObject.put("start_time", info.getStartTime());
                jsonObject.put("end_time", info.getEndTime());
                jsonObject.put("cigarette_count", info.getSmokeNum());
                jsonObject.put("puff_count", info.getMouthNum());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() == 0) {
            return;
        }
        SmokeRequest.getUploadSmokeData(jsonArray.toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Code -2 closes the main activity and opens login. Other failures leave the
                // records at status 200 for the next upload.
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public <T> void onSuccess(T t) {
                for (SmokInfo smoke : list) {
                    //已上传
                    smoke.setStatus(100);
                    DaoUpdateUtils.updateSmokeInfoDao(smoke);
                }
            }
        });
    }


    /**
     * 获取用户设备信息
     */
    private void userDevRequest() {
        // Syncs the server's device list into the local database. An empty list deletes all local
        // bindings and shows the unbind layout. Otherwise each server MAC is inserted if missing,
        // or its existing rows get their dates refreshed, and the name and layout are redrawn.
        Gjlog.d(TAG, "userDevRequest...");
        AccountRequest.getUserDevice(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int code, String msg) {
                // Every failure message is shown to the user; code -2 additionally forces a new
                // login.
                MyToast.showToast(mContext, msg);
                if (code == -2) {
                    if (TtcMainActivity.instance != null) {
                        TtcMainActivity.instance.finish();
                    }
                    startActivity(LoginActivity.class);
                }
            }

            @Override
            public <T> void onSuccess(T t) {
                UserDevices userDevices = (UserDevices) t;
                if (userDevices.devices == null || userDevices.devices.length == 0) {
                    DaoDeleteUtils.deleteAllAppBle();
                    initDevUnbind();
                } else {
                    //存入本地数据库
                    for (int i = 0; i < userDevices.devices.length; i++) {
                        // Looks up existing rows by user id and MAC, so a device already stored is
                        // refreshed rather than inserted a second time.
                        List<AppBleBindInfo> list = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), userDevices.devices[i].device_mac);
                        AppBleBindInfo appBleBindInfo = new AppBleBindInfo();
                        appBleBindInfo.setUserID(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                        appBleBindInfo.setAddress(userDevices.devices[i].device_mac);
                        appBleBindInfo.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                        appBleBindInfo.setUploadStatus(1);
                        // New rows start with an empty version and version code "0"; existing rows
                        // keep theirs and only get new dates.
                        appBleBindInfo.setVersion("");
                        appBleBindInfo.setVersionCode("0");
                        appBleBindInfo.setDeviceName(userDevices.devices[i].device_name);
                        appBleBindInfo.setCreateDate(ConversionUtils.getCurrentDate());
                        appBleBindInfo.setUpdateDate(ConversionUtils.getCurrentDate());
                        if (list.size() == 0) {
                            DaoInsertUtils.insertAppDevice(appBleBindInfo);
                        } else {
                            for (AppBleBindInfo app : list) {
                                app.setDate(ConversionUtils.getConversionStringTime(System.currentTimeMillis()));
                                app.setUpdateDate(ConversionUtils.getCurrentDate());
                                DaoUpdateUtils.updateAppBleDao(app);
                            }
                        }
                    }
                    // The name is taken from the first server device's record unless an address is
                    // known, in which case that address's record names it.
                    List<AppBleBindInfo> blist = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0), userDevices.devices[0].device_mac);
                    if (tvDevName != null) {
                        if (blist.size() > 0) {
                            if (StringUtils.isEmpty(address)) {
                                tvDevName.setText(blist.get(0).getDeviceName());
                            } else {
                                if (DaoQueryUtils.getAppBleList(address).size() > 0) {
                                    tvDevName.setText(DaoQueryUtils.getAppBleList(address).get(0).getDeviceName());
                                }
                            }
                        }
                    }
                    // Chooses the layout from isConnect rather than isDevCon, since this callback
                    // can arrive before the pollers have seen the connection.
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
     * 首页广告
     */
    private void adRequest() {
        // Failures are ignored: no popup is shown and the floating button stays hidden.
        AppRequest.getGenerConfigs(new PhpHttpBuild.PHPCallBack() {

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public <T> void onSuccess(T t) {
                // A response without data changes nothing, and a previously stored link stays as
                // it was.
                SetGenerConfigs setGenerConfigs = (SetGenerConfigs) t;
                if (setGenerConfigs.data == null) {
                    return;
                }
                // popupGd shows a one-time dialog, unless the view was unbound before the
                // response came. susGd reveals the floating button, whose link is kept for the
                // dragBtn tap.
                if (setGenerConfigs.data.popupGd.onsale == 1 && dragFloatActionButton != null) {
                    String img = setGenerConfigs.data.popupGd.img;
                    String adLink = setGenerConfigs.data.popupGd.link;
                    AdDialog adDialog = new AdDialog(mContext, img, new MyDialgCallBack() {
                        @Override
                        public void onCancel(View v) {

                        }

                        @Override
                        public void onSure(View v) {
                            GjhyUtils.setAdLink(mContext, adLink);
                        }
                    });
                    adDialog.show();
                }
                // The floating button only appears when susGd is on sale; its image and link are
                // kept in fields for the dragBtn tap.
                if (setGenerConfigs.data.susGd.onsale == 1) {
                    //首页悬浮广告
                    imgUrl = setGenerConfigs.data.susGd.img;
                    link = setGenerConfigs.data.susGd.link;
                    if (dragFloatActionButton != null) {
                        dragFloatActionButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * The bound-device list and the mode dialog title are read once per tap and shared by every
     * case below.
     */
    @OnClick({R.id.btn_dev_demo, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_bind, R.id.btn_close_dev, R.id.btn_find_dev, R.id.dragBtn, R.id.ll_close})
    public void onViewClicked(View view) {
        StringBuffer userName = new StringBuffer("user");
        userName.append(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        String title = mContext.getResources().getString(R.string.tips_set_model);
        List<AppBleBindInfo> blist = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        switch (view.getId()) {
            case R.id.ll_close:
                Gjlog.d(TAG, "tv_con_status......................................");
                // The status area first asks for Bluetooth, then offers binding if no device is
                // bound, and does nothing if a device is already connected. Otherwise it shows a
                // spinner and connects to the known address, or reports after 400 ms that no
                // device was found.
                if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                if (blist.size() == 0) {
                    startBleInquiryActivity(2);
                } else {
                    // The device list is null-checked first because isDevCon calls size on it
                    // directly.
                    if (mLeProxy.getConnectedDevices() != null) {
                        if (isDevCon()) {
                            return;
                        }
                        loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
                        loadDialog.show();
                        if (!StringUtils.isEmpty(address)) {
                            bleConn();
                        } else {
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
                break;
            case R.id.dragBtn:
                // Opens the floating advert's link, which stays null until adRequest has stored
                // one.
                GjhyUtils.setAdLink(mContext, link);
                break;
            case R.id.btn_bind:
                startBleInquiryActivity(2);
                break;
            case R.id.btn_dev_demo:
                // Opens the help screen and passes the FAQ page address for entry 1 under the "id"
                // extra.
                Intent demoIntent = new Intent(mContext,
                        HelpDetActivity.class);
                StringBuffer demoUrl = new StringBuffer().append("http://api.vendor.example/Set/showFaq?id=").append(1);
                demoIntent.putExtra("id", demoUrl.toString());
                startActivity(demoIntent);
                break;
            // Sends the find command and starts a 3-second countdown on the button. After a 400 ms
            // spinner, a working or charging device stops the countdown and restores the button. A
            // device in standby gets a voice prompt and a dialog whose confirm button sends the
            // find-end command.
            case R.id.btn_find_dev:
                Gjlog.d(TAG, "findDevDialog start ..............");
                // The button is switched to its pressed look at once; every exit path below, and
                // the countdown, restore the normal look.
                btnFindDev.setBackgroundResource(R.mipmap.home_dev_bg_normal);
                btnFindDev.setTextColor(mContext.getResources().getColor(R.color.white));
                if (isDevCon()) {
                    sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDev()));
                    // Shows "3S", disables the button and schedules the first countdown tick,
                    // which fires one second later.
                    showTime(3000);
                    final Dialog loadingDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.tips_dev_find_in));
                    loadingDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            if (isWork) {
                                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_work_in));
                                if (findCountdownRunnable != null) {
                                    handler.removeCallbacks(findCountdownRunnable);
                                }
                                btnFindDev.setClickable(true);
                                btnFindDev.setText(mContext.getString(R.string.find_dev));
                                btnFindDev.setBackgroundResource(R.mipmap.home_dev_find);
                                btnFindDev.setTextColor(mContext.getResources().getColor(R.color.head_color));
                                onSpeak(mContext.getString(R.string.tips_dev_work_in));
                            } else if (isCharging) {
                                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_charging_in));
                                if (findCountdownRunnable != null) {
                                    handler.removeCallbacks(findCountdownRunnable);
                                }
                                btnFindDev.setClickable(true);
                                btnFindDev.setText(mContext.getString(R.string.find_dev));
                                btnFindDev.setBackgroundResource(R.mipmap.home_dev_find);
                                btnFindDev.setTextColor(mContext.getResources().getColor(R.color.head_color));
                                onSpeak(mContext.getString(R.string.tips_dev_charging_in));
                            } else {
                                String contentStandby = mContext.getString(R.string.tips_dev_standby_in);
                                String btnName = mContext.getString(R.string.i_find_the);
                                onSpeak(contentStandby);
                                findDevDialog = new PromptDialog(mContext, "", contentStandby, btnName, new MyDialgCallBack() {
                                    @Override
                                    public void onCancel(View v) {

                                    }

                                    @Override
                                    public void onSure(View v) {
                                        Gjlog.d(TAG, "findDevDialog..............");
                                        sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDevEnd()));
                                        onSpeak(mContext.getString(R.string.tips_dev_already_find));
                                        if (findCountdownRunnable != null) {
                                            handler.removeCallbacks(findCountdownRunnable);
                                        }
                                        btnFindDev.setClickable(true);
                                        btnFindDev.setText(mContext.getString(R.string.find_dev));
                                        btnFindDev.setBackgroundResource(R.mipmap.home_dev_find);
                                        btnFindDev.setTextColor(mContext.getResources().getColor(R.color.head_color));
                                    }
                                });
                                // The dialog only closes through its button or the countdown's
                                // timeout, which both end the search.
                                findDevDialog.setCanceledOnTouchOutside(false);
                                findDevDialog.show();
                            }
                        }
                    }, 400);
                }
                break;
            case R.id.btn_close_dev:
                // The confirmation only appears while LeProxy reports a connected device; closeDev
                // checks the connection again before sending.
                if (mLeProxy.getConnectedDevices().size() > 0) {
                    String closeDev = mContext.getResources().getString(R.string.tips_is_close_dev);
                    MyDialog myDialog = new MyDialog(mContext, closeDev, null, null, new MyDialgCallBack() {
                        @Override
                        public void onCancel(View v) {

                        }

                        @Override
                        public void onSure(View v) {
                            closeDev();
                        }
                    });
                    myDialog.show();
                }
                break;
            // The three mode buttons share the same checks in order: Bluetooth on, a bound device,
            // a live connection. Failing one opens the matching prompt instead of the mode dialog.
            case R.id.btn_one:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                if (blist.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }
                if (!isDevCon()) {
                    conDialog();
                    return;
                }
                MyDialog myDialog = new MyDialog(mContext, title, null, null, new MyDialgCallBack() {
                    @Override
                    public void onCancel(View v) {

                    }

                    @Override
                    public void onSure(View v) {
                        // modeType is set before sending because the acknowledgement handler uses
                        // it. The command index is the mode minus one, so mode 1 sends
                        // getModelType(0).
                        modeType = 1;
                        sendData(CRC16.hexStringToBytes(TtcSendUtils.getModelType(0)));
                    }
                });
                myDialog.show();
                break;
            case R.id.btn_two:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                if (blist.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }
                if (!isDevCon()) {
                    conDialog();
                    return;
                }
                MyDialog myDialogTwo = new MyDialog(mContext, title, null, null,
                        new MyDialgCallBack() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onSure(View v) {
                                // Mode 2 sends index 1; the button highlight changes only when the
                                // device acknowledges the change.
                                modeType = 2;
                                sendData(CRC16.hexStringToBytes(TtcSendUtils.getModelType(1)));
                            }
                        });
                myDialogTwo.show();
                break;
            case R.id.btn_three:
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }
                if (blist.size() == 0) {
                    startBleInquiryActivity(1);
                    return;
                }
                if (!isDevCon()) {
                    conDialog();
                    return;
                }
                MyDialog myDialogThree = new MyDialog(mContext, title, null, null,
                        new MyDialgCallBack() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onSure(View v) {
                                // Mode 3 sends index 2; a failed acknowledgement keeps the saved
                                // mode and announces the failure instead.
                                modeType = 3;
                                sendData(CRC16.hexStringToBytes(TtcSendUtils.getModelType(2)));
                            }
                        });
                myDialogThree.show();
                break;
        }
    }

    /**
     * 连接弹窗
     */
    private void conDialog() {
        // Same connect attempt as the status area. Here, with no known address, the spinner is
        // dismissed and the toast shown at once instead of after 400 ms.
        SecondDialog secondDialog = new SecondDialog(mContext, mContext.getString(R.string.title_set_model), mContext.getString(R.string.content_dev_con), mContext.getString(R.string.let_look), mContext.getString(R.string.now_con), new MyDialgCallBack() {
            @Override
            public void onCancel(View v) {

            }

            @Override
            public void onSure(View v) {
                // If Bluetooth was turned off since the dialog opened, the system prompt is shown
                // instead of a connect attempt.
                if (!isBle()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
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
            }
        });
        secondDialog.show();
    }

    /**
     * 关闭设备
     */
    private void closeDev() {
        // Sends the device-status command with 0; the reply is handled in readData under
        // FLAG_CLOSE_DEV.
        if (isDevCon()) {
            Gjlog.d(TAG, "sendData closeDev cmd" + TtcSendUtils.getDeviceStatus(0));
            sendData(CRC16.hexStringToBytes(TtcSendUtils.getDeviceStatus(0)));
        }
    }

    /**
     * 查找的倒计时
     */
    Runnable findCountdownRunnable = new Runnable() {
        // Each tick subtracts one second. Starting at 3000: 2000 shows "2S", 1000 shows "1S", and
        // 0 ends the search. The end restores the button, sends find-end, closes the find dialog
        // and speaks the timeout. Before that, showTime posts the next tick.
        @Override
        public void run() {
            mMilliSecs = mMilliSecs - 1000L;
            dLog(TAG, "mMilliSecs = " + mMilliSecs);
            if (mMilliSecs < 1) {
                if (btnFindDev != null) {
                    btnFindDev.setClickable(true);
                    btnFindDev.setText(mContext.getString(R.string.find_dev));
                    btnFindDev.setBackgroundResource(R.mipmap.home_dev_find);
                    btnFindDev.setTextColor(mContext.getResources().getColor(R.color.head_color));
                }
                sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindDevEnd()));
                if (findDevDialog != null) {
                    findDevDialog.dismiss();
                }
                onSpeak(mContext.getString(R.string.tips_dev_timeout_find));
                // Removes any tick still queued, so the countdown cannot fire again after the
                // timeout.
                handler.removeCallbacks(findCountdownRunnable);
            } else {
                //  显示
                showTime(mMilliSecs);
            }
        }
    };
    /**
     * 倒计时
     */
    private long mMilliSecs;
    /**
     * Kept in a field so that the countdown can close the standby dialog when time runs out.
     */
    private PromptDialog findDevDialog;

    /**
     * Stores the remaining time and shows it in whole seconds, for example 2000 shows "2S". It
     * locks the button against a second search and posts the next tick one second later.
     */
    private void showTime(long millisUntilFinished) {
        mMilliSecs = millisUntilFinished;
        long ss = mMilliSecs / 1000;
        StringBuffer sbTime = new StringBuffer().append(String.format("%d", ss)).append("S");
        if (btnFindDev != null) {
            btnFindDev.setText(sbTime.toString());
            btnFindDev.setClickable(false);
        }
        // 循环执行
        handler.postDelayed(findCountdownRunnable, 1000);
    }

    /**
     * Counts successful time-sync acknowledgements; timeRunnable only sends while it is below 5.
     * It is only ever incremented.
     */
    int syncCount = 0;//时间同步成功次数
    /**
     * 查询抽烟数据
     */
    Runnable smokeRunnable = new Runnable() {
        // Runs once, one second after a connect (message 1002), and is not rescheduled. It asks
        // the device for stored smoking records, which come back as FLAG_UPLOAD_SMOK_NUM packages.
        @Override
        public void run() {
            try {
                if (isConnect && isDevCon()) {
                    Gjlog.d(TAG, "smokeRunnable send data FindSmoke:" + TtcSendUtils.getFindSmoke());
                    sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindSmoke()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 主定时器,每5秒：未连接时重连或扫描，已连接时查询功率
     */
    Runnable mainRunnable = new Runnable() {
        // Every 5 seconds: without a connection it reconnects to the address or scans, unless
        // mStop is set. With isConnect and a live device it polls power while working and resends
        // the smoke target while the preference is 1. A live device without isConnect only sets
        // isConnect, so polling begins on the next tick.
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
                            //重新扫描
                            testScan();
                        }
                    }
                }
                if (isConnect) {
                    if (isDevCon()) {
                        if (isWork) {
                            Gjlog.d(TAG, "mainRunnable send data FindPower:" + TtcSendUtils.getFindPower());
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindPower()));
                        }
                        if (GjhySpUtils.getInt(R.string.sp_smoke_targt, 0) == 1) {
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getSmokeTargt()));
                        }
                    }
                } else {
                    if (isDevCon()) {
                        isConnect = true;
                    }
                }
                // The repost sits inside the try, after the work, so an exception thrown earlier
                // in this tick skips it and ends this loop.
                handler.postDelayed(mainRunnable, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 电量发送定时器,每4秒
     */
    Runnable electricityRunnable = new Runnable() {
        // Every 4 seconds while connected, it requests the battery level unless the device is
        // charging. It also sends the time until a sync success is saved.
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        Gjlog.d(TAG, "electricityRunnable send data getFindElectricity:" + TtcSendUtils.getFindElectricity());
                        if (!isCharging) {
                            sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindElectricity()));
                        }
                        if (!GjhySpUtils.getBoolean(R.string.sp_synchronization_time, false)) {
                            // The time command follows the battery query at once. It is resent
                            // every tick until sp_synchronization_time is saved as true.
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
     * 工作状态发送定时器,每3秒
     */
    Runnable workRunnable = new Runnable() {
        // Every 3 seconds while connected, it checks the work state, but only while isWork is
        // false. A confirmed start therefore stops the checks, and they resume once work ends.
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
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
     * 充电状态发送定时器,每3秒
     */
    Runnable chargingRunnable = new Runnable() {
        // Every 3 seconds while connected, it checks charging, but only while isCharging is false,
        // so the checks pause for as long as the device reports charging.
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
     * 时间校验
     */
    Runnable timeRunnable = new Runnable() {
        // Every 5 seconds while connected and idle, it sends the current time until 5 syncs have
        // been acknowledged. This is independent of the once-only sync flag used by
        // electricityRunnable.
        @Override
        public void run() {
            try {
                if (isConnect) {
                    if (isDevCon()) {
                        if (!isWork) {
                            Gjlog.d(TAG, "mainRunnable send data Time:" + TtcSendUtils.getTime(ConversionUtils.getWeek()));
                            if (syncCount < 5) {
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
     * Created on the main thread as a field, so both the messages and the polling runnables run on
     * the main thread. It carries the connect (1002), connect error (1004), disconnect (1007) and
     * redraw (1008) messages.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //蓝牙连接成功
                case 1002:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECTED_SUC...");
                    // The start time is reset both in the field and in the preference, isConnect
                    // enables the pollers, and the smoking-record query is scheduled one second
                    // later.
                    connTime = System.currentTimeMillis();
                    GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                    isConnect = true;
                    handler.postDelayed(smokeRunnable, 1000);
                    initData();
                    break;
                //蓝牙连接失败
                case 1004:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECT_ERROR ... ");
                    connTime = 0;
                    // The partial hex buffer is dropped so that bytes from the failed link cannot
                    // prefix the next connection's data.
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    initDevDisCon();
                    break;
                //蓝牙断开连接
                case 1007:
                    Gjlog.d(TAG, "BleConstant.ACTION_DISCONNECT_SUC ... ");
                    connTime = 0;
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    // Clears the saved battery level and start time, the address, chart data and
                    // flags, disconnects any device still listed, then picks the unbind,
                    // Bluetooth-off or disconnected layout from the bound list and the adapter
                    // state.
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_con_time));
                    address = "";
                    powerlist.clear();
                    isConnect = false;
                    isCharging = false;
                    isWork = false;
                    List<AppBleBindInfo> blist = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                    bleDisconn();
                    if (blist.size() == 0) {
                        initDevUnbind();
                    } else {
                        if (!mBluetoothAdapter.isEnabled()) {
                            initBleColse();
                        } else {
                            initDevDisCon();
                        }
                    }
                    break;
                //初始化数据
                case 1008:
                    Gjlog.d(TAG, "BleConstant.ACTION_INIT_DATA ... ");
                    initData();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the main thread. Any event first dismisses the connecting spinner. Disconnect and
     * connect events reset the flags and hand off to handler messages 1007 and 1002. Data events
     * go to readData. A scan result that matches a bound MAC sets address for the next reconnect.
     * Bluetooth state changes redraw the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage());
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (messageEvent.getMessage().equals("ttc_action_disconnect")) {
            onSpeak(mContext.getString(R.string.dev_discon));
            address = "";
            isCharging = false;
            isWork = false;
            // Forgets the saved mode so that no mode button stays highlighted for the next device.
            GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_model_type));
            Message msg = new Message();
            msg.what = 1007;
            //调用sendMessage()将消息加入到消息队列当中
            handler.sendMessage(msg);
        } else if (messageEvent.getMessage().equals("ttc_action_connect")) {
            isCharging = false;
            isWork = false;
            Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage() + " address is = " + messageEvent.getAddress());
            address = messageEvent.getAddress();
            connTime = System.currentTimeMillis();
            GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
            onSpeak(mContext.getString(R.string.tips_dev_con_success));
            Message msg = new Message();
            msg.what = 1002;
            //调用sendMessage()将消息加入到消息队列当中
            handler.sendMessage(msg);
        } else if (messageEvent.getMessage().equals("ttc_action_data_AVAILABLE")) {
            // Incoming data proves the link is up, so isConnect is set even if no connect event
            // was seen.
            isConnect = true;
            address = messageEvent.getAddress();
            readData(messageEvent.getValue(), messageEvent.getAddress());
        } else if (messageEvent.getMessage().equals("ttc_action_scan_result")) {
            List<AppBleBindInfo> addList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
            // The last bound device whose MAC matches wins; address stays unchanged when none
            // match.
            for (AppBleBindInfo info : addList) {
                if (GjhyUtils.isMacEqual(info.getAddress(), messageEvent.getBluetoothDevice().getAddress())) {
                    address = info.getAddress();
                }
            }
        } else if (messageEvent.getMessage().equals("ttc_action_ble_status_result")) {
            // The event value is parsed as an int, and Integer.valueOf throws on text that is not
            // a number. It is compared with BluetoothAdapter's state constants.
            int status = Integer.valueOf(messageEvent.getValue());
            Gjlog.d(TAG, "ble status = " + status);
            switch (status) {
                // The flags are cleared only when Bluetooth turns off; both the turning-off and
                // turning-on states reset power and redraw.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    isCharging = false;
                    isWork = false;
                    //继续执行下面的刷新
                case BluetoothAdapter.STATE_TURNING_ON:
                    power = 0;
                    initData();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gjlog.d(TAG, "onActivityResult requestCode " + requestCode + " resultCode = " + resultCode);
        // User chose not to enable Bluetooth.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            Gjlog.d(TAG, "onActivityResult REQUEST_ENABLE_BT");
            bleAllowed = false;
            isCharging = false;
            isWork = false;
            initData();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            bleAllowed = true;
            power = 0;
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
