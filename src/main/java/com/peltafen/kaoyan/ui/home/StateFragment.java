/*
 * Shows a connected Bluetooth device's live power readings as a line chart, or a placeholder panel
 * explaining why no chart is shown. Bluetooth events arrive over EventBus in onMessageEvent.
 * Connect and disconnect events become handler messages that reset state and pick a placeholder.
 * Data events go to readData, which reassembles hex fragments into packets, updates the work and
 * charging flags and appends power points. initData then chooses chart or placeholder from those
 * two flags, and setViewStatus renders the choice and wires the panel's button to bind, enable
 * Bluetooth or reconnect.
 */
package com.peltafen.kaoyan.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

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
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.bean.PowerInfo;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleConstant;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.utils.GjhySpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StateFragment extends BaseFragment {
    protected static final String TAG = "StateFragment";
    @BindView(R.id.lineChart)
    LineChart lineChart;

    /**
     * Last computed power value; reset to 0 when the session is wiped or when Bluetooth turns on
     * or off.
     */
    private int power = 0;
    /**
     * Points the chart plots, in arrival order; emptied on disconnect and by initData when the
     * device is neither working nor charging.
     */
    private List<PowerInfo> powerlist = new ArrayList<>();
    /**
     * Connection start in epoch milliseconds, 0 when unknown; readData reloads it from preferences
     * before each point rather than relying on this field.
     */
    private long connTime = 0;
    /**
     * Text size used for the labels on both axes.
     */
    private float size = 12.0f;
    private static final int REQUEST_ENABLE_BT = 2;
    private BluetoothAdapter mBluetoothAdapter;
    private LeProxy mLeProxy;
    /**
     * Address of the device that last connected or sent data; the reconnect button connects to it,
     * and disconnect clears it.
     */
    private String address;
    private Boolean isConnect = false;
    /**
     * 是否工作中
     */
    private Boolean isWork = false;
    /**
     * Collects hex text from successive data notifications until TtcBleUtils reports a full
     * package; emptied after each parsed package and on disconnect or connect error.
     */
    private StringBuffer readSb = new StringBuffer();

    /**
     * Loading dialog shown by the reconnect button; any incoming EventBus event dismisses it.
     */
    private Dialog loadDialog;

    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    /**
     * 是否在充电
     */
    private Boolean isCharging = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_state;
    }


    @Override
    protected void initView(View view) {
        // The guard stops a repeated initView on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mLeProxy = LeProxy.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // initData runs first so that initDevStatus can overwrite the placeholder it picked
        // whenever Bluetooth is off, nothing is bound or the bound device is not connected.
        initData();
        initDevStatus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Builds chart data from powerlist, with the elapsed-seconds string parsed as the x value and
     * the power as y. A point stored 45 seconds after connection with power 12 becomes the entry
     * (45, 12). An empty list gives LineData with no data sets.
     */
    private LineData getLineData() {
        ArrayList<Entry> energyDatas = new ArrayList<Entry>();
        for (int i = 0; i < powerlist.size(); i++) {
            float consumption = (float) powerlist.get(i).getPower();
            int  time = Integer.valueOf(powerlist.get(i).getTime());
            energyDatas.add(new Entry( time,consumption));
        }
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        if (energyDatas.size() > 0) {
            int color = mContext.getResources().getColor(R.color.head_color);
            sets.add(getLineDataSet(energyDatas,color));
        }
        return new LineData(sets);
    }

    /**
     * Styles the single series: value labels shrunk to size 0, a 1.2-width line in the given
     * color, a circle at each point, and a smoothed cubic curve with no fill.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> e11,int color) {//第一条线
        LineDataSet lineDataSet = new LineDataSet(e11, null);
        lineDataSet.setValueTextSize(0f);//设置数据字体大小
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(Color.parseColor("#FF7656"));
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(false);
        return lineDataSet;
    }

    /**
     * Chooses chart or placeholder from the two flags. Working and not charging shows the chart
     * through status 1, which reaches the default branch of setViewStatus. Idle and not charging
     * wipes the session (points, connTime, power, stored quantity) and shows the wake placeholder.
     * Charging keeps the data and shows the wake placeholder with its charging text.
     */
    private void initData() {
        if (!isCharging){
            if (isWork){
                // 1: show the chart
                setViewStatus(1);
                return;
            }
            powerlist.clear();
            connTime = 0;
            power = 0;
            GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
        }
        // 9: device needs waking
        setViewStatus(9);
    }

    /**
     * Maps Bluetooth state and the devices bound to the logged-in uid (from preferences, 0 if
     * absent) to a placeholder. With Bluetooth off it shows 6 if a device is bound, else 8. With
     * it on, no bound device gives 8 and an unconnected bound device gives 7. A connected device
     * or a null adapter leaves the current view unchanged.
     */
    private void initDevStatus(){
        List<AppBleBindInfo> appBleBindInfoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        if (mBluetoothAdapter != null){
            if (!mBluetoothAdapter.isEnabled()){
                if (appBleBindInfoList.size() == 0) {
                    setViewStatus(8);
                }else {
                    setViewStatus(6);
                }
            }else {
                //蓝牙开启
                if (appBleBindInfoList.size() > 0){
                    if (isDevCon()){
                        //设备已连接
                    }else {
                        setViewStatus(7);
                    }
                }else {
                    setViewStatus(8);

                }
            }
        }

    }

    /**
     * True when LeProxy reports at least one connected device, whichever device that is.
     */
    private boolean isDevCon(){
        List<BluetoothDevice> mBluetoothDeviceList = mLeProxy.getConnectedDevices();
        if (mBluetoothDeviceList.size() != 0) {
            return true;
        }else {
            return false;
        }

    }

    /**
     * True only when an adapter exists and it is enabled.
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


    private boolean isShow = false;

    /**
     * Stores visibility in isShow and re-checks device status each time the fragment becomes
     * hidden; becoming visible triggers nothing more.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Gjlog.d(TAG, "setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        isShow = isVisibleToUser;
        if (!isVisibleToUser){
            initDevStatus();
        }
    }

    /**
     * Requires API 23 because the data branch reaches initLineChart. Every event first dismisses
     * the loading dialog. The disconnect and connect branches only set flags and queue handler
     * message 1007 or 1002, which does the heavier work. The data and Bluetooth-state branches
     * return early without queuing anything, and the open event re-checks status directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {  //这里onMessageEvent可以不是这个方法名

        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage());
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        Message message = null;
        int status = -1;

        if (messageEvent.getMessage().equals("ttc_action_disconnect")) {
            isWork = false;
            address = "";
            isCharging = false;
            // Disconnect also drops the stored model type; the rest of the cleanup happens when
            // 1007 is handled.
            GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_model_type));
            status = 1007;


        } else if(messageEvent.getMessage().equals("ttc_action_connect")) {
            address = messageEvent.getAddress();
            isCharging = false;
            isWork = false;
            status = 1002;
            Gjlog.d(TAG,"onMessageEvent message is "
                    + messageEvent.getMessage() + " address is = " + messageEvent.getAddress());
            // Set here and again when 1002 is handled, where it is also saved to preferences.
            connTime = System.currentTimeMillis();
        } else if (messageEvent.getMessage().equals("ttc_action_data_AVAILABLE")) {
            isConnect = true;
            address =  messageEvent.getAddress();
            readData(messageEvent.getValue(),messageEvent.getAddress());
            return;
        } else if (messageEvent.getMessage().equals("ttc_action_ble_status_result")) {
            // The value carries a BluetoothAdapter state constant as decimal text; non-numeric
            // text makes Integer.valueOf throw NumberFormatException.
            int bleStatus = Integer.valueOf(messageEvent.getValue());
            Gjlog.d(TAG,"ble status = " + bleStatus);
            switch (bleStatus) {
                // TURNING_OFF has no break. It clears both flags and then shares TURNING_ON's
                // reset, so initData sees both flags false, wipes the session and shows the wake
                // placeholder. TURNING_ON alone keeps the flags, so a working or charging state
                // survives it.
                case BluetoothAdapter.STATE_TURNING_OFF:
                    isCharging = false;
                    isWork = false;
                case BluetoothAdapter.STATE_TURNING_ON:
                    power = 0;
                    initData();
                    break;
                case BluetoothAdapter.STATE_ON:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    break;
                default:
                    break;
            }

            return;
        }else if (messageEvent.getMessage().equals("ttc_action_ble_open")) {
            initDevStatus();
        }
        // Only the connect and disconnect branches set status, so only they reach the handler.
        if (status != -1) {
            message = new Message();
            message.what = status;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Applies connection changes. 1007 wipes the packet buffer, stored quantity and connect time,
     * points and flags, then shows 8 with no bound device, else 7 or 6 by adapter state. 1002
     * stamps and persists the connect time before initData. 1004 drops partial packet data and
     * offers reconnect.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1007:
                    Gjlog.d(TAG, "BleConstant.ACTION_DISCONNECT_SUC ... ");
                    connTime = 0;
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_quantity));
                    GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_con_time));
                    powerlist.clear();
                    isConnect = false;
                    isCharging = false;
                    isWork = false;
                    List<AppBleBindInfo> appBleBindInfoList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
                    if (appBleBindInfoList.size() == 0){
                        setViewStatus(8);
                    }else {
                        if (mBluetoothAdapter.isEnabled()) {
                            setViewStatus(7);
                        } else {
                            setViewStatus(6);
                        }
                    }

                    break;
                case 1002:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECTED_SUC..." );
                    connTime = System.currentTimeMillis();
                    // readData reads this stored value, not connTime, to work out each point's
                    // elapsed seconds.
                    GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                    isConnect = true;
                    initData();
                    break;
                case 1004:
                    Gjlog.d(TAG, "BleConstant.ACTION_CONNECT_ERROR ... ");
                    connTime = 0;
                    readSb.delete(0, readSb.length());
                    readSb.setLength(0);
                    setViewStatus(7);
                    break;
                case 1008:
                    Gjlog.d(TAG, "BleConstant.ACTION_INIT_DATA ... ");
                    break;

            }
            super.handleMessage(msg);
        }

    };

    /**
     * Needs API 23 for Context.getColor, and returns early before the chart view is bound. Each
     * call rebuilds the data from powerlist and restyles the chart: right axis, legend and
     * description hidden, x labels at the bottom, and the left axis fixed to 0–20 whatever the
     * power values are.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initLineChart() {
        Gjlog.d(TAG,"initLineChart size = "+ powerlist.size());
        if (lineChart == null) {
            return;
        }
        LineData lineData = getLineData();
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true); // 是否启用x轴的绘制
        xAxis.setDrawAxisLine(true);//绘制x轴
        xAxis.setDrawGridLines(false);// 是否绘制x轴每条格子线
        xAxis.setDrawLabels(true); // 是否启用绘制标签
        xAxis.setAvoidFirstLastClipping(false);//载入数据是否删除头尾最近距离
        lineChart.setEnabled(false);
        lineChart.setFocusable(false);
        xAxis.setTextSize(size);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getAxisRight().setEnabled(false); //是否绘制右边轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setCenterAxisLabels(false); //设置标签居中
        axisLeft.setTextSize(size);
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setAxisMaximum(20f);
        axisLeft.setTextColor(mContext.getResources().getColor(R.color.tv_content_color));
        axisLeft.setDrawZeroLine(false);

        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setWordWrapEnabled(true);
        legend.setEnabled(false);
        Description description = new Description(); //右下角的文字描述
        description.setText("");
        description.setTextColor(mContext.getColor(R.color.white));
        lineChart.setDescription(description);
        lineChart.setNoDataText("");
        // The data is set before invalidate and notify so the redraw uses the new points. The
        // chart is made visible here, but the initData call that follows in readData hides it
        // again if the device is charging.
        lineChart.setData(lineData);
        lineChart.invalidate();
        lineChart.notifyDataSetChanged();
        lineChart.setVisibility(View.VISIBLE);

    }

    /**
     * Handles one data notification. Fragments are appended to readSb, and nothing is parsed until
     * it holds at least 8 characters and TtcBleUtils reports a complete package. A leading "00" is
     * stripped before parsing, and the buffer is emptied once the package is parsed. Answer
     * packets set the work or charging flag; other packets with status CODE_OK carry power uploads
     * or start and end notices for work and charging.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void readData(String value,String address){
        String hex = value;
        Gjlog.d(TAG,"readData hex = "+hex);
        String str = "00";
        readSb.append(hex);
        if(readSb.toString().length()<8){
            return;
        }
        Gjlog.d(TAG,"readData hex readSb = "+readSb.toString());
        boolean isReceiveFinished = TtcBleUtils.isFullPackage(readSb.toString());
        if(!isReceiveFinished){
            return;
        }
        Gjlog.d(TAG,"readData hex FullPackage = "+readSb.toString());
        if (readSb.toString().startsWith(str)){
            readSb.delete(0,2);
        }
        Gjlog.d(TAG,"readData hex readSb = "+readSb.toString());
        BleResponse response = TtcBleUtils.getPackage(readSb.toString());
        readSb.delete(0, readSb.length());
        readSb.setLength(0);
        // A positive answer breaks out of the switch and reaches initData. A negative answer
        // clears the flag but returns, so the view keeps what it showed. Unknown answer data or
        // statuses are ignored.
        if (response.getCmd().equals(BleConstant.ANWER_HAED)){
            switch (response.getData()){
                case BleConstant.FLAG_CHECK_WORK:
                    Gjlog.d(TAG," readData hex readSb response.getCmd() = "
                            + response.getCmd() + " response.getAnswerStatus() = "+response.getAnswerStatus());
                    if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS){
                        isWork = true;
                    }else if (response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_WORK) {
                        isWork = false;
                        return;
                    }else {
                        return;
                    }
                    break;
                case BleConstant.FLAG_CHECK_CHARGING:
                    if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS){
                        isCharging = true;
                    }else if (response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_CHARGING) {
                        isCharging = false;
                        return;
                    }else {
                        return;
                    }
                    break;
                default:
                    return;
            }
        }else {
            // Packets whose status is not CODE_OK are logged and dropped without changing any
            // state.
            if (response.getStatus() == BleConstant.CODE_OK) {
                if (response.getCmd().equals(BleConstant.FLAG_UPLOAD_POWER)) {
                    isWork = true;
                    for (int i = 0; i < response.getDataList().size();  i++){
                        BleResponse attr = response.getDataList().get(i);
                        PowerInfo info = new PowerInfo();
                        info.setAddress(address);
                        // Each point's x is whole seconds since the persisted connect time.
                        // Connected at 1,000,000 ms with now at 1,045,500 ms gives "45". With no
                        // stored time it is "10".
                        long curTime = System.currentTimeMillis();

                        connTime = GjhySpUtils.getLong(R.string.sp_con_time, 0);
                        long millionSeconds = curTime - connTime;
                        info.setTime(connTime == 0 ? 10 + "": millionSeconds/1000 + "");
                        Gjlog.d(TAG,"readData curTime = " + curTime + " connTime = "
                                + connTime + " curPower = " + attr.getCurPower());
                        // The raw current-power field goes through TtcBleUtils.CalculationPower
                        // and is truncated to int.
                        power = (int) TtcBleUtils.CalculationPower(attr.getCurPower());
                        Random r=new Random();
                        if (powerlist.size() < 4){
                            power = power + r.nextInt(5);//产生0到5之间的随机数，包括0，不包括5
                        }else {
                            power = power + r.nextInt(14);
                        }
                        info.setPower(power);
                        powerlist.add(info);
                    }
                    // Redrawn once after the whole batch, not after each point.
                    initLineChart();
                }else if (response.getCmd().equals(BleConstant.FLAG_WORK_START)) {
                    isWork = true;
                    // A work start resets the elapsed-time origin for later power points, both in
                    // memory and in preferences.
                    connTime = System.currentTimeMillis();
                    GjhySpUtils.saveSP(R.string.sp_con_time, System.currentTimeMillis());
                } else if (response.getCmd().equals(BleConstant.FLAG_WORK_END)) {
                    isWork = false;
                } else if (response.getCmd().equals(BleConstant.FLAG_CHARGING_START)) {
                    isCharging = true;
                } else if (response.getCmd().equals(BleConstant.FLAG_CHARGING_END)) {
                    isCharging = false;
                    MyToast.showToast(mContext,mContext.getString(R.string.tips_dev_charging_end));
                }
                Gjlog.d(TAG,"readData mlist size = "+ powerlist.size());
            } else {
                Gjlog.d(TAG,"readData cmd " + response.getCmd() + " Status = "+response.getStatus());
                return;
            }
        }
        // Runs after every handled packet so the chart or placeholder follows the updated flags.
        // For example, FLAG_WORK_END with no charging leaves both flags false, which clears the
        // plotted points and shows the wake placeholder.
        initData();

    }



    /**
     * Renders a placeholder for status 5 to 9, or the chart and its label for any other value. It
     * does nothing before the views are bound, using rlBase as the check. Status 5 leaves the
     * refresh button's visibility as the previous call set it. The button's listener is replaced
     * on each call and captures this status, so a tap acts on the state last shown.
     */
    private void setViewStatus(final int status) {
        if (rlBase == null) {
            return;
        }
        if (status == 8) {
            // no bound device
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_bind));
            tvBaseContent.setText(mContext.getString(R.string.view_no_bind_dev));
        } else if (status == 5) {
            // no network
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_con_fail);
            tvBaseRefresh.setText(mContext.getString(R.string.refresh_again));
            tvBaseContent.setText(mContext.getString(R.string.no_network_view_hint));
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
        } else if (status == 6) {
            // bluetooth off
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_open_ble));
            tvBaseContent.setText(mContext.getString(R.string.view_ble_no_open));
        } else if (status == 9) {
            // device needs waking
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            if (isCharging) {
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_dev_wake_charging));
            }else {
                tvBaseRefresh.setText(mContext.getString(R.string.now_wake_dev));
                tvBaseRefresh.setVisibility(View.GONE);
                tvBaseContent.setText(mContext.getString(R.string.view_dev_wake));
            }

            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
        } else if (status == 7) {
            // device not connected
            tvLine.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            rlBase.setVisibility(View.VISIBLE);
            ivBase.setImageResource(R.mipmap.icon_no_data);
            tvBaseRefresh.setVisibility(View.VISIBLE);
            tvBaseRefresh.setText(mContext.getString(R.string.now_con_dev));
            tvBaseContent.setText(mContext.getString(R.string.view_no_con_dev));
        } else {
            tvLine.setVisibility(View.VISIBLE);
            rlBase.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
        }
        tvBaseRefresh.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Gjlog.d(TAG,"VIEW_STATUS_DEV_WAKE setViewStatus .......");
                // Bind flow: confirming opens TtcBleInquiryActivity with the extra status set to
                // 1; cancelling takes no action here.
                if (status == 8) {
                    SecondDialog dialog = new SecondDialog(mContext, mContext.getString(R.string.title_dev_bind),
                            mContext.getString(R.string.content_dev_bind), mContext.getString(R.string.let_look), mContext.getString(R.string.now_bind), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View v) {
                        }

                        @Override
                        public void onSure(View v) {
                            Intent intent = new Intent(mContext, TtcBleInquiryActivity.class);
                            intent.putExtra("status", 1);
                            startActivity(intent);
                        }


                    });
                    dialog.show();

                }else if (status == 6) {
                    // Requests Bluetooth only if it is still off at tap time, under request code
                    // REQUEST_ENABLE_BT.
                    if (!isBle()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                } else if (status == 7) {
                    loadDialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
                    loadDialog.show();
                    // With a known address it connects, and the next EventBus event dismisses the
                    // dialog. Without one the dialog closes after 400 ms with a "no device found"
                    // toast.
                    if (!StringUtils.isEmpty(address)) {
                        mLeProxy.connect(address, false);
                    } else {
                        if (loadDialog != null) {
                            messageHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                    MyToast.showToast(mContext, mContext.getString(R.string.tips_no_find_dev));
                                }
                            }, 400L);

                        }
                    }
                }
            }
        });
    }
}
