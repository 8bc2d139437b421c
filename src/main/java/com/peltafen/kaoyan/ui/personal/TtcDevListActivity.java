/*
 * Shows the signed-in user's bound BLE devices, ranks them by connection state, and handles
 * unbinding and firmware upgrades for the connected device. Scans are started by posting a
 * "ttc_action_scan" EventBus event. Scan results, connects, disconnects and incoming data come
 * back as MessageEvents; most are mapped to uiHandler codes that end in initDev, which rebuilds
 * the rows from the local database and gives each one a status. An upgrade runs as a chain:
 * checkUpdate caches a newer firmware, onCheckVersion downloads it, tipUpdate sends the upgrade
 * command, and readData waits for the device's acknowledgement before sendRunnable streams the
 * decrypted image in chunks. The steps share devAddressList, readSb, updatelist and
 * updateProgress.
 */
package com.peltafen.kaoyan.ui.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.CustomDialog;
import com.peltafen.dialog.controller.PromptDialog;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.controller.UpdateDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.EncryptUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.DevListCycAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.bean.AppBleBindInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.okhttputilslib.OkHttpDownloadUtils;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.php.bean.DeviceCheckNewVersion;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.common.http.request.AppRequest;
import com.peltafen.kaoyan.db.DaoDeleteUtils;
import com.peltafen.kaoyan.db.DaoQueryUtils;
import com.peltafen.kaoyan.db.DaoUpdateUtils;
import com.peltafen.kaoyan.interfacelmp.DeviceCallBack;
import com.peltafen.kaoyan.interfacelmp.IAppBleDevice;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleConstant;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.CRC16;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcSendUtils;
import com.peltafen.kaoyan.ui.home.TtcBleInquiryActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.peltafen.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class TtcDevListActivity extends BaseActivity implements TextToSpeech.OnInitListener, DeviceCallBack, IAppBleDevice {

    /**
     * Request code for the system Bluetooth-enable screen opened from onStatusDeviceItem;
     * onActivityResult matches it and rebuilds the list only on RESULT_OK.
     */
    private final static int REQUEST_ENABLE_BT = 2;
    /**
     * Created in initAdapter, which runs after the first testScan; initDev skips filling it while
     * it is still null.
     */
    DevListCycAdapter devListAdapter;
    @BindView(R.id.iv_base)
    ImageView ivBase;
    @BindView(R.id.tv_base_content)
    TextView tvBaseContent;
    @BindView(R.id.tv_base_refresh)
    TextView tvBaseRefresh;
    @BindView(R.id.rl_base)
    RelativeLayout rlBase;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.rl_bottom)
    RelativeLayout relativeLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xrecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_bind)
    TextView tvBind;

    /**
     * True while the checkboxes and the bottom unbind bar are shown; setEditStatus toggles it, and
     * confirming an unbind resets it to false.
     */
    boolean editMode = false;
    /**
     * Tracks whether every row is checked. onDeviceClick recomputes it from the adapter's check
     * array, and the iv_check click flips it.
     */
    boolean allChecked = false;
    private BluetoothAdapter mBluetoothAdapter;
    private TextToSpeech textToSpeech;

    /**
     * Rows built by the last initDev, sorted by status. The edit button only enters edit mode when
     * this list is non-empty.
     */
    private List<AppBleBindInfo> appBleList = new ArrayList<>();
    /**
     * Stored addresses matched by scan results since the last testScan, which clears the list.
     * initDev uses membership here to give a non-connected row status 2 instead of 4.
     */
    private List<String> devAddressList = new ArrayList<>();

    protected static final String TAG = "TtcDevListActivity";
    private LeProxy mLeProxy;
    /**
     * Collects hex fragments from "ttc_action_data_AVAILABLE" events until readData sees a full
     * package. The buffer is emptied after each parsed package.
     */
    private StringBuffer readSb = new StringBuffer();
    /**
     * Decrypted firmware split into hex chunks by TtcSendUtils.getVerList with size 32.
     * sendRunnable sends one entry per tick and clears the list when the transfer ends or the link
     * drops.
     */
    private List<String> updatelist = new ArrayList<>();

    /**
     * Filled by checkUpdate when the server reports newer firmware and null until then. The link
     * feeds devDownload, the description the upgrade prompt, and the name is written to the
     * database after a successful upgrade.
     */
    String firmwareName, firmwareLink, firmwareDescription;
    /**
     * Transfer progress dialog created by tipUpdate. It is dismissed on a refused upgrade, on a
     * lost connection in sendRunnable, or when the final data acknowledgement arrives.
     */
    private UpdateDialog updateDialog;
    /**
     * Local path of the downloaded firmware file, set in onDownloadSuccess and read by readData
     * once the device accepts the upgrade command.
     */
    private String updatePath;
    private UpdateDialog myDialog;
    private TimeHandler timeHandler = new TimeHandler();
    /**
     * Percentage counter for TimeHandler, counting from 0 up to 100 and then reset to 0.
     */
    private int progress = 0;
    /**
     * Index of the next chunk in updatelist. It is reset to 0 when every chunk has been sent or
     * the connection is lost.
     */
    private int updateProgress = 0;

    /**
     * On message 1 it raises progress by one and reschedules itself 50 ms later, so a run from 0
     * to 100 takes about 5 seconds. At 100 it resets the counter and stops. It writes to myDialog,
     * so initLoad must create that dialog before the first message.
     */
    class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (progress < 100) {
                    progress++;
                    myDialog.setMessage(progress + "%");
                    myDialog.setProgress(progress);
                    timeHandler.sendEmptyMessageDelayed(1, 50);
                } else {
                    progress = 0;
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));

        tvTitle.setText(mContext.getString(R.string.my_device));
        tvEdit.setText(mContext.getString(R.string.un_bind));

        // The bottom unbind bar stays hidden until edit mode is entered.
        relativeLayout.setVisibility(View.GONE);
        mLeProxy = LeProxy.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        textToSpeech = new TextToSpeech(mContext, this);
        // Guards against a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 第一次做收索
        testScan();
        // The adapter is created before initDev so that the first list build reaches the
        // RecyclerView.
        initAdapter();
        initDev();
        // The storage permission result lands in permissionGranted, which onCheckVersion checks
        // before offering a download.
        requestPermission();
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setEnableLastTime(true));
        // Pull-to-refresh only starts a new scan. The header closes after 500 ms whether or not
        // results have arrived, because matches come in later as events.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                testScan();
                refreshlayout.finishRefresh(500);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Gjlog.d(TAG, "onActivityResult requestCode " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // A cancel is only logged, so the rows keep status 3 until Bluetooth is switched
                // on some other way.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Gjlog.d(TAG, "onActivityResult REQUEST_ENABLE_BT");
                } else if (resultCode == Activity.RESULT_OK) {
                    initDev();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 更新固件程序
    @Override
    public void onCheckVersion(AppBleBindInfo info) {
        // An upgrade needs a live connection. A versionCode of "0" means no newer firmware:
        // checkUpdate sets it to "1" when the server offers one, and a successful upgrade sets it
        // back to "0".
        if (!isDevCon()) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_update));
            return;
        }
        if (info.getVersionCode().equals("0")) {
            MyToast.showShort(mContext, mContext.getString(R.string.tips_no_new_version));
            return;
        }
        // Without the storage permission the user is asked again; choosing "not allow" closes this
        // screen.
        if (!permissionGranted) {
            SecondDialog dialog = new SecondDialog(mContext, mContext.getString(R.string.title_file_auth),
                    mContext.getString(R.string.content_file_auth), mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
                @Override
                public void onCancel(View v) {
                    TtcDevListActivity.this.finish();
                }

                @Override
                public void onSure(View v) {
                    requestPermission();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            PromptDialog dialog = new PromptDialog(mContext, mContext.getString(R.string.title_new_firmware),
                    new StringBuffer().append(firmwareDescription).toString(), mContext.getString(R.string.now_update), new MyDialgCallBack() {
                @Override
                public void onCancel(View v) {

                }

                @Override
                public void onSure(View v) {
                    // Announces the start of an upgrade before the download. Success in readData
                    // posts the matching "ttc_action_dev_update_off".
                    EventBus.getDefault().post(new MessageEvent("ttc_action_dev_update_on"));
                    devDownload(firmwareLink);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops sendRunnable, the status-4 delay and the TimeHandler
        // loop from touching views after destruction. The speech engine is then stopped and
        // released.
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onDeviceClick(AppBleBindInfo info) {
        // Counts checked rows to sync the check-all icon and the unbind button. For example, 3
        // rows with 2 checked gives allChecked false, a normal icon and the active btn_long_shape
        // background; 0 checked gives the inactive shape.
        int count = 0;
        if (devListAdapter != null) {
            for (int i = 0; i < devListAdapter.getChecks().length; i++) {
                if (devListAdapter.getChecks()[i] == true) {
                    Gjlog.d(TAG, "i = " + i);
                    count++;
                }
            }
        }
        if (count == devListAdapter.getCount()) {
            allChecked = true;
            ivCheck.setImageResource(R.mipmap.icon_dev_check);
        } else {
            allChecked = false;
            ivCheck.setImageResource(R.mipmap.icon_dev_nornal);
        }
        if (count > 0) {
            btnUnbind.setBackgroundResource(R.drawable.btn_long_shape);
        } else {
            btnUnbind.setBackgroundResource(R.drawable.btn_embar_shape);
        }
    }

    @Override
    public void onInit(int status) {
        // Runs once the speech engine is ready and sets Chinese. A toast tells the user when that
        // language is missing or unsupported; speech calls are still made later.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_voice_is_no_support));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Turns event strings into uiHandler codes: disconnect becomes 1007, connect 1002 and scan
        // result 1001. Data events are parsed right here and return without posting anything;
        // other strings are ignored.
        Gjlog.d(TAG, "onMessageEvent message is " + messageEvent.getMessage());
        Message msg = new Message();
        if (messageEvent.getMessage().equals("ttc_action_disconnect")) {
            msg.what = 1007;
        } else if (messageEvent.getMessage().equals("ttc_action_connect")) {
            MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_con_switch_success));
            // The switch-success announcement is only spoken when more than one device is listed.
            if (devListAdapter != null && devListAdapter.getCount() > 1) {
                onSpeak(mContext.getString(R.string.tips_dev_con_switch_success));
            }

            msg.what = 1002;
        } else if (messageEvent.getMessage().equals("ttc_action_scan_result")) {
            Gjlog.d(TAG, "onMessageEvent TTC_ACTION_SCAN_RESULT  = " + messageEvent.getBluetoothDevice().getAddress());
            // Each scan hit is compared with every stored device of the logged-in user (uid 0 if
            // none is saved) through isMacEqual. The stored address string, not the scanned one,
            // is added, and only once.
            List<AppBleBindInfo> bleList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
            for (AppBleBindInfo info : bleList) {
                if (GjhyUtils.isMacEqual(info.getAddress(), messageEvent.getBluetoothDevice().getAddress())) {
                    if (!devAddressList.contains(info.getAddress())) {
                        devAddressList.add(info.getAddress());
                    }
                }
            }
            Gjlog.d(TAG, "onMessageEvent TTC_ACTION_SCAN_RESULT  devAddressList.size = " + bleList.size() + " devAddressList size = " + devAddressList.size());
            msg.what = 1001;
        } else {
            if (messageEvent.getMessage().equals("ttc_action_data_AVAILABLE")) {
                readData(messageEvent.getValue(), messageEvent.getAddress());
            }
            return;
        }
        uiHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDev();
    }

    @Override
    public void onStatusDeviceItem(AppBleBindInfo info) {
        if (info.getStatus() == 2) {
            SecondDialog dialog = new SecondDialog(mContext, mContext.getString(R.string.title_switch_dev),
                    mContext.getString(R.string.content_switch_dev), mContext.getString(R.string.let_look), mContext.getString(R.string.now_switch), new MyDialgCallBack() {
                @Override
                public void onCancel(View v) {

                }

                @Override
                public void onSure(View v) {
                    // The tapped address must be among this scan's matches. The first connected
                    // device is dropped before connecting, and success comes back as a
                    // "ttc_action_connect" event.
                    if (devAddressList.size() > 0) {
                        for (int i = 0; i < devAddressList.size(); i++) {
                            if (devAddressList.get(i).equals(info.getAddress())) {
                                if (mLeProxy.getConnectedDevices().size() > 0) {
                                    mLeProxy.disconnect(mLeProxy.getConnectedDevices().get(0).getAddress());
                                }
                                bleConn(devAddressList.get(i));
                            }
                        }
                    }

                }
            });
            dialog.show();
        } else if (info.getStatus() == 3) {//蓝牙异常
            // This action string is the platform's Bluetooth enable request; the answer returns
            // through onActivityResult with REQUEST_ENABLE_BT.
            Intent intentOpenBluetooth = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivityForResult(intentOpenBluetooth, REQUEST_ENABLE_BT);
        } else if (info.getStatus() == 4) {
            // The loading dialog is dismissed after 400 ms and followed by a toast, while the
            // spoken "not found" starts at once.
            Dialog dialog = CustomDialog.createLoadingDialog(mContext, mContext.getString(R.string.scan_connected_in));
            dialog.show();
            if (dialog != null) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_no_find_dev));
                    }
                }, 400);
            }
            onSpeak(mContext.getString(R.string.tips_no_find_dev));
        }
    }

    @OnClick({R.id.btn_unbind, R.id.iv_check, R.id.tv_edit, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_unbind:
                // Checked indices address adapter items directly. Addresses go into the JSON array
                // sent to the server, and the row objects are kept for deleting locally and
                // checking the connection.
                JSONArray array = new JSONArray();
                List<AppBleBindInfo> infos = new ArrayList<>();
                if (devListAdapter != null) {
                    for (int i = 0; i < devListAdapter.getChecks().length; i++) {
                        if (devListAdapter.getChecks()[i] == true) {
                            Gjlog.d(TAG, "i = " + i);
                            array.put(((AppBleBindInfo) devListAdapter.getItem(i)).getAddress());
                            infos.add(((AppBleBindInfo) devListAdapter.getItem(i)));
                        }
                    }
                }
                // With nothing checked, no dialog appears and nothing happens.
                if (array.length() > 0) {
                    SecondDialog dialog = new SecondDialog(mContext, mContext.getString(R.string.title_dev_unbind),
                            mContext.getString(R.string.content_dev_unbind_tips), mContext.getString(R.string.let_look), mContext.getString(R.string.now_unbind), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View v) {

                        }

                        @Override
                        public void onSure(View v) {
                            // Edit mode is left before the network check, so the screen returns to
                            // normal even when offline and no request is sent.
                            editMode = false;
                            relativeLayout.setVisibility(View.GONE);
                            tvEdit.setText(mContext.getString(R.string.un_bind));
                            if (devListAdapter != null) {
                                devListAdapter.setShow(false);
                            }
                            if (NetUtils.isConnected(mContext)) {
                                unbindDevice(array, infos);
                            } else {
                                MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                            }
                            tvBind.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_check:
                if (devListAdapter != null) {
                    if (allChecked) {
                        allChecked = false;
                        ivCheck.setImageResource(R.mipmap.icon_dev_nornal);
                        btnUnbind.setBackgroundResource(R.drawable.btn_embar_shape);
                        devListAdapter.setAllChecked(false);
                    } else {
                        allChecked = true;
                        ivCheck.setImageResource(R.mipmap.icon_dev_check);
                        btnUnbind.setBackgroundResource(R.drawable.btn_long_shape);
                        devListAdapter.setAllChecked(true);
                    }
                }
                break;
            case R.id.tv_edit:
                // Edit mode is only offered when there are devices to unbind.
                if (appBleList.size() > 0) {
                    setEditStatus();
                }
                break;
            case R.id.tv_bind:
                SecondDialog dialog = new SecondDialog(mContext, mContext.getString(R.string.title_dev_bind),
                        mContext.getString(R.string.content_dev_bind), mContext.getString(R.string.let_look), mContext.getString(R.string.now_bind), new MyDialgCallBack() {
                    @Override
                    public void onCancel(View v) {

                    }

                    @Override
                    public void onSure(View v) {
                        Intent intent = new Intent(mContext, TtcBleInquiryActivity.class);
                        intent.putExtra("status", 2);
                        startActivity(intent);
                    }
                });
                dialog.show();
                break;
        }
    }

    private void bleConn(String address) {
        if (mLeProxy != null) {
            mLeProxy.connect(address, false);
        }
    }

    /**
     * Always writes to the first connected device and does nothing when none is connected. Every
     * command in this screen goes through here.
     */
    public void sendData(byte[] data) {
        if (mLeProxy != null && mLeProxy.getConnectedDevices().size() > 0) {
            String address = mLeProxy.getConnectedDevices().get(0).getAddress();
            mLeProxy.send(address, data);
        }
    }

    /**
     * Clearing the old matches before a new scan means devices no longer in range fall back to
     * status 4 on the next initDev.
     */
    public void testScan() {
        devAddressList.clear();
        EventBus.getDefault().post(new MessageEvent("ttc_action_scan"));
    }

    /**
     * With no stored version the device is asked for its version over BLE. Otherwise the server is
     * queried with the version name and 1. Because initDev calls this for the connected row on
     * every rebuild, the query repeats on each refresh.
     */
    private void checkUpdate(String address, String versionName) {
        if (StringUtils.isEmpty(versionName)) {
            sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindVersion()));
        } else {
            AppRequest.checkDevVersion(versionName, 1, new PhpHttpBuild.PHPCallBack() {
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    MyToast.showToast(mContext, strMsg);
                }

                @Override
                public <T> void onSuccess(T info) {
                    DeviceCheckNewVersion newVersion = (DeviceCheckNewVersion) info;
                    // A null data field leaves the previous firmware fields and version codes
                    // untouched.
                    if (newVersion.data != null) {
                        List<AppBleBindInfo> bindDevList = DaoQueryUtils.getAppBleList(address);
                        // Every stored row with this address is marked "1", which lets
                        // onCheckVersion offer the upgrade.
                        for (AppBleBindInfo bindInfo : bindDevList) {
                            bindInfo.setVersionCode("1");
                            DaoUpdateUtils.updateAppBleDao(bindInfo);
                        }
                        // 设备固件存在更新
                        firmwareName = newVersion.data.name;
                        firmwareLink = newVersion.data.sr_link;
                        firmwareDescription = newVersion.data.description;
                    }
                }
            });
        }
    }

    /**
     * Packages can arrive split over several events, so fragments are joined until at least 8 hex
     * characters are present and TtcBleUtils.isFullPackage accepts them. An incomplete buffer is
     * kept and grows with the next event.
     */
    private void readData(String hex, String address) {
        Gjlog.d(TAG, "readData hex = " + hex);
        readSb.append(hex);
        if (readSb.toString().length() < 8) {
            return;
        }
        Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
        if (TtcBleUtils.isFullPackage(readSb.toString())) {
            Gjlog.d(TAG, "readData hex FullPackage = " + readSb.toString());
            // A leading "00" byte is stripped before parsing, so "00AB…" is parsed as "AB…".
            if (readSb.toString().startsWith("00")){
                readSb.delete(0,2);
            }
            Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
            BleResponse response = TtcBleUtils.getPackage(readSb.toString());
            // Cleared right after parsing, so the next package starts from an empty buffer even if
            // this one is not handled below.
            readSb.delete(0, readSb.length());
            // Answer packets drive the upgrade. An ack of FLAG_UPGRADE starts or aborts the
            // transfer, and an ack of FLAG_UPLAOD_DATA ends it with success or failure.
            if (response.getCmd().equals(BleConstant.ANWER_HAED)) {
                if (response.getData().equals(BleConstant.FLAG_UPGRADE)) {
                    if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                        // The downloaded hex file is decoded to bytes and DES-decrypted with a
                        // fixed key given as hex. It is turned back into hex with any ':'
                        // separators removed, then queued as chunks and streamed.
                        String s = FileUtils.readHexFile(mContext, updatePath);
                        byte[] datas = CRC16.hexStringToBytes(s);
                        String ss = "DES_KEY_HEX_PLACEHOLDER";
                        byte[] sss = CRC16.hexStringToBytes(ss);
                        String result = CRC16.bytesToHexString(EncryptUtils.decryptDES(datas, sss, "DES", null));
                        result = result.replace(":", "");
                        updatelist = TtcSendUtils.getVerList(result, 32);
                        sendRun();
                    } else {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_fail));
                    }
                } else if (response.getData().equals(BleConstant.FLAG_UPLAOD_DATA)) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                        EventBus.getDefault().post(new MessageEvent("ttc_action_dev_update_off"));
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_success));
                        updateResultTips(mContext.getString(R.string.tips_dev_update_success));
                        // After success, every stored row with this address gets the new firmware
                        // name and versionCode "0", so the check button then reports no new
                        // version.
                        List<AppBleBindInfo> bindDevList = DaoQueryUtils.getAppBleList(address);
                        for (AppBleBindInfo bindInfo : bindDevList) {
                            bindInfo.setVersion(firmwareName);
                            bindInfo.setVersionCode("0");
                            DaoUpdateUtils.updateAppBleDao(bindInfo);
                        }
                        initDev();
                    } else {
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_update_fail));
                        updateResultTips(mContext.getString(R.string.tips_dev_update_fail));
                    }
                }
            } else {
                if (response.getStatus() == BleConstant.CODE_OK) {
                    response.getCmd().equals(BleConstant.FLAG_FIND_VERSION);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    initDev();
                    break;
                case 1002:
                    // A freshly connected device is asked for its version. The list is then
                    // rebuilt and a new scan started so the other rows refresh their status.
                    sendData(CRC16.hexStringToBytes(TtcSendUtils.getFindVersion()));
                    // 再搜索
                    initDev();
                    testScan();
                    break;

                case 1007:
                    initDev();
                    break;


            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends one chunk per run and reposts itself after 100 ms through sendRun. The percentage is
     * taken before the index advances, so with 200 chunks, chunk 50 shows 25% and the last shows
     * 99%; the dialog closes when the final acknowledgement reaches readData. An exception is
     * logged and ends the chain because sendRun is not reached.
     */
    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Losing the connection mid-transfer drops the queue and the dialog so a later
                // upgrade starts from chunk 0.
                if (mLeProxy == null || mLeProxy.getConnectedDevices().size() == 0) {
                    updateProgress = 0;
                    updatelist.clear();
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    return;
                }
                Gjlog.d(TAG, "updateProgress = " + updateProgress + " updatelist.size() = " + updatelist.size());
                if (updateProgress < updatelist.size()) {
                    sendData(CRC16.hexStringToBytes(updatelist.get(updateProgress)));
                    if (updateDialog != null) {
                        updateDialog.setMessage((updateProgress * 100) / updatelist.size() + "%");
                        updateDialog.setProgress((updateProgress * 100) / updatelist.size());
                    }
                    updateProgress++;
                    sendRun();
                } else {
                    uiHandler.removeCallbacks(this);
                    updateProgress = 0;
                    updatelist.clear();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private void sendRun() {
        uiHandler.postDelayed(sendRunnable, 100);
    }

    /**
     * Downloads the firmware into the app's internal files directory and shows download percent in
     * a dialog. On success it stores the path and moves on to tipUpdate; on failure it only shows
     * a toast.
     */
    private void devDownload(String url) {
        UpdateDialog tipDialog = new UpdateDialog(mContext, mContext.getString(R.string.tips), mContext.getString(R.string.tips_firmware_download_in));
        tipDialog.show();
        String path = mContext.getFilesDir().getAbsolutePath();

        OkHttpDownloadUtils.get().download(url, path, new OkHttpDownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String paths) {
                Gjlog.d(TAG, "onDownloadSuccess path = " + paths);
                updatePath = paths;
                tipDialog.dismiss();
                MyToast.showToast(mContext, mContext.getString(R.string.tips_download_success));
                tipUpdate();
            }

            @Override
            public void onDownloading(int progress) {
                Gjlog.d(TAG, "onDownloading progress = " + progress);
                tipDialog.setMessage(progress + "%");
            }


            @Override
            public void onDownloadFailed() {
                Gjlog.d(TAG, "onDownloadFailed");
                MyToast.showToast(mContext, mContext.getString(R.string.tips_download_fail));
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Shows the transfer dialog at 0% and sends the upgrade command. Streaming only begins once
     * the device's FLAG_UPGRADE acknowledgement arrives in readData.
     */
    private void tipUpdate() {
        updateDialog = new UpdateDialog(mContext, mContext.getString(R.string.tips_firmware_update), mContext.getString(R.string.tips_firmware_update_in));
        updateDialog.show();
        updateDialog.setMaxProgress(100);
        updateDialog.setMessage("0%");
        updateDialog.setProgress(0);
        sendData(CRC16.hexStringToBytes(TtcSendUtils.getUpdate()));
    }

    /**
     * Shows myDialog and starts the TimeHandler loop that fills it from 0 to 100%.
     */
    private void initLoad() {
        myDialog = new UpdateDialog(mContext, "提示", "正在下载固件文件");
        myDialog.show();
        timeHandler.sendEmptyMessage(1);
    }

    private void updateResultTips(String result) {
        PromptDialog dialog = new PromptDialog(mContext, mContext.getString(R.string.tips_firmware_update), result, mContext.getString(R.string.sure));
        dialog.show();
    }

    private void initAdapter() {
        // Passes this activity, which implements DeviceCallBack and IAppBleDevice, as the
        // adapter's callbacks.
        devListAdapter = new DevListCycAdapter(mContext, this, this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.setHasFixedSize(true);
        xRecyclerView.setAdapter(devListAdapter);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                testScan();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * Status codes are assigned as follows. 1 is the first connected device and also triggers
     * checkUpdate. 2 is a device seen in this scan while another is connected. 4 is a device not
     * seen, or any row when nothing is connected. 3 means no adapter or Bluetooth off. For
     * example, connected A, scanned B and unseen C give 1, 2 and 4.
     */
    private void initDev() {
        appBleList = DaoQueryUtils.getAppBleList(GjhySpUtils.getInt(R.string.sp_login_uid, 0));
        for (int i = 0; i < appBleList.size(); i++) {
            if (isBle()) {
                if (isDevCon()) {
                    if (appBleList.get(i).getAddress().equals(mLeProxy.getConnectedDevices().get(0).getAddress())) {
                        appBleList.get(i).setStatus(1);
                        checkUpdate(appBleList.get(i).getAddress(), appBleList.get(i).getVersion());
                    } else {
                        if (devAddressList.size() > 0 && devAddressList.contains(appBleList.get(i).getAddress())) {
                            appBleList.get(i).setStatus(2);
                        } else {
                            appBleList.get(i).setStatus(4);

                        }

                    }
                } else {
                    appBleList.get(i).setStatus(4);
                }
            } else {
                appBleList.get(i).setStatus(3);
            }
        }
        // Ascending sort puts the connected row first and not-found rows last. Collections.sort is
        // stable, so equal statuses keep database order.
        Collections.sort(appBleList, new Comparator<AppBleBindInfo>() {
            @Override
            public int compare(AppBleBindInfo infoBle, AppBleBindInfo infoBle1) {
                if (infoBle.getStatus() > infoBle1.getStatus()) {
                    return 1;
                } else if (infoBle.getStatus() == infoBle1.getStatus()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        if (devListAdapter != null) {
            devListAdapter.clean();
            devListAdapter.addList(appBleList);
            devListAdapter.notifyDataSetChanged();
        }
        // An empty list shows the empty-data view and hides the edit button.
        if (appBleList.size() == 0) {
            setViewStatus(3);
            tvEdit.setVisibility(View.GONE);
        } else {
            setViewStatus(1);
            tvEdit.setVisibility(View.VISIBLE);
        }
    }

    private boolean isBle() {
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    private boolean isDevCon() {
        // Relies on mLeProxy having been set in initView.
        if (mLeProxy.getConnectedDevices().size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setEditStatus() {
        if (editMode) {
            editMode = false;
            relativeLayout.setVisibility(View.GONE);
            tvEdit.setText(mContext.getString(R.string.un_bind));
            if (devListAdapter != null) {
                devListAdapter.setShow(false);
            }
            tvBind.setVisibility(View.VISIBLE);
        } else {
            editMode = true;
            relativeLayout.setVisibility(View.VISIBLE);
            tvEdit.setText(mContext.getString(R.string.cancel));
            if (devListAdapter != null) {
                devListAdapter.setShow(true);
            }
            tvBind.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视图状态 1为其正常 3为数据为空
     *
     * @param status
     */
    private void setViewStatus(int status) {
        // Status 3 shows the placeholder and refreshLayout, keeping pull-to-refresh available
        // while the list is hidden. Any other value swaps in the XRecyclerView, whose own refresh
        // listener rescans.
        if (status == 3) {
            rlBase.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
            tvBaseContent.setText(mContext.getString(R.string.view_dev_list_empty_data));
            tvBaseRefresh.setVisibility(View.GONE);
        } else {
            rlBase.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            xRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void requestPermission() {
        String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Uses BaseActivity's permission helper; only the granted flag is kept.
        requestPermission(permissionArray, "", new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                permissionGranted = granted;
            }
        });
    }


    /**
     * Sends the checked addresses to the server. Error -15 is cleaned up locally the same way as
     * success, while other errors only show their message. If any removed row had status 1 at the
     * last rebuild, the first connected device is disconnected before the list is rebuilt.
     */
    private void unbindDevice(JSONArray array, final List<AppBleBindInfo> infos) {
        AccountRequest.getUnbindMultipleDevices(array.toString(), new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (errorNo == -15) {
                    for (int i = 0; i < infos.size(); i++) {
                        DaoDeleteUtils.deleteSingleAppBle(infos.get(i));
                    }
                    appBleList.clear();
                    devListAdapter.clean();
                    if (mLeProxy.getConnectedDevices().size() > 0) {
                        boolean isDisconnect = false;
                        for (AppBleBindInfo remveInfo : infos) {
                            if (remveInfo.getStatus() == 1) {
                                isDisconnect = true;
                            }
                        }
                        if (isDisconnect) {
                            mLeProxy.disconnect(mLeProxy.getConnectedDevices().get(0).getAddress());
                        }
                    }
                    initDev();
                } else {
                    MyToast.showToast(mContext, strMsg);
                }
            }

            @Override
            public <T> void onSuccess(T info) {
                // On success, two stored preference keys are cleared and the unbind is announced
                // before local rows are deleted.
                GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_synchronization_time));
                BasePhpBean bindDevBean = (BasePhpBean) info;
                MyToast.showToast(mContext, mContext.getString(R.string.tips_dev_unbund_success));
                onSpeak(mContext.getString(R.string.tips_dev_unbund_success));
                GjhySpUtils.cleanKey(mContext, mContext.getString(R.string.sp_model_type));
                for (int i = 0; i < infos.size(); i++) {
                    DaoDeleteUtils.deleteSingleAppBle(infos.get(i));
                }
                appBleList.clear();
                devListAdapter.clean();
                if (mLeProxy.getConnectedDevices().size() > 0) {
                    boolean isDisconnect = false;
                    for (AppBleBindInfo remveInfo : infos) {
                        if (remveInfo.getStatus() == 1) {
                            isDisconnect = true;
                        }
                    }
                    if (isDisconnect) {
                        mLeProxy.disconnect(mLeProxy.getConnectedDevices().get(0).getAddress());
                    }

                }
                initDev();
            }
        });
    }

    private void onSpeak(String s) {
        // Silent when the voice setting equals 2. Ongoing speech is stopped, and QUEUE_FLUSH
        // replaces anything still queued.
        if (GjhySpUtils.getInt(R.string.sp_dev_voice_status, -1) == 2) {
            return;
        }
        if (textToSpeech == null || textToSpeech.isSpeaking()) {
            if (textToSpeech == null) {
                return;
            }
            textToSpeech.stop();
        }
        textToSpeech.setPitch(1.0f);
        textToSpeech.setSpeechRate(1.0f);
        textToSpeech.setLanguage(Locale.CHINA);
        textToSpeech.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Starts true, so until the permission callback answers, onCheckVersion goes straight to the
     * download prompt.
     */
    boolean permissionGranted = true;
}
