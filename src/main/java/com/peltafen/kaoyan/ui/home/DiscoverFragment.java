/*
 * Drives the discover tab: a list of function entries whose labels are built from saved
 * preferences (work length, smoking goal and count already smoked), plus a tips banner the user
 * can close. Tapping entry 1 opens a dialog that saves a work length of 4, 6 or 8 and sends it to
 * the first connected BLE device. Entry 2 sends a goal through SmokeRequest, and entries 3 to 5
 * open other screens. Device replies arrive as EventBus messages and are buffered in readSb until
 * TtcBleUtils reports a full package; each package then updates isWork or isCharging, or rebuilds
 * the list and speaks a result. initView must run before the other handlers, since it registers
 * for events and creates the adapter, speech engine and proxy they use.
 */
package com.peltafen.kaoyan.ui.home;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.dialog.lmp.SmokGoalCallBack;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.PerfectClickListener;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.FunctionAdapter;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.bean.FunctionInfo;
import com.peltafen.kaoyan.bean.MessageEvent;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.BasePhpBean;
import com.peltafen.kaoyan.common.http.request.SmokeRequest;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleConstant;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.CRC16;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.LeProxy;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcSendUtils;
import com.peltafen.kaoyan.ui.personal.HelpActivity;
import com.peltafen.kaoyan.ui.personal.TtcDevListActivity;
import com.peltafen.kaoyan.ui.record.StatistcsDetActivity;
import com.peltafen.kaoyan.ui.record.StatistcsShareActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.TestData;
import com.peltafen.kaoyan.view.SmokGoalDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnInitListener so the TextToSpeech engine created in initView reports back through
 * onInit.
 */
public class DiscoverFragment extends BaseFragment implements TextToSpeech.OnInitListener {

    /**
     * Filled in by DiscoverFragment_ViewBinding, along with llTips, and set to null again when it
     * unbinds.
     */
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.ll_tips)
    RelativeLayout llTips;

    /**
     * Rebuilt in place, by clear followed by addList, whenever the work length or goal changes.
     */
    FunctionAdapter adapter;

    private TextToSpeech textToSpeech;//文字转语音

    /**
     * Singleton fetched in initView; isDevCon and sendData both read its connected-device list.
     */
    private LeProxy mLeProxy;

    /**
     * A value of 0 means no goal is set; entry 2 refuses to open its dialog while this is nonzero.
     */
    int smokeGoal = 0;
    //已吸烟数量
    private int smokAlreadyNum = 0;

    /**
     * Defaults to 4 when nothing is saved; it is re-read from preferences after a successful
     * device reply, not taken from the button directly.
     */
    private int workTime;

    /**
     * Collects hex fragments from successive device events until they form a full package; emptied
     * after each package is parsed.
     */
    private StringBuffer readSb = new StringBuffer();

    /**
     * Changed only by device packets in readData; entry 1 is refused while it is true.
     */
    private Boolean isWork = false;//是否正在吸烟
    private Boolean isCharging = false;//是否正在充电
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(View rootView) {


        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice, for example when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Releases any engine left from an earlier view before creating a new one, so only one
        // engine is bound at a time.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(mContext, this);
        mLeProxy = LeProxy.getInstance();

        workTime = GjhySpUtils.getInt(R.string.sp_dev_work_length, 4);
        smokeGoal = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0);
        smokAlreadyNum = GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0);

        adapter = new FunctionAdapter(mContext);
        String targtStr = "";
        // Picks the goal label: with goal 10 and 13 smoked, num = 3 > 0, so discover_targt_3 gets
        // (10, 3); with 8 smoked, num = -2, so discover_targt_2 gets 10; with goal 0,
        // discover_targt_1 is used. The same block appears in onMessageEvent, readData and
        // setSmokeTarge.
        if (smokeGoal > 0) {
            int num = smokAlreadyNum - smokeGoal;
            if (num > 0) {
                targtStr = mContext.getString(R.string.discover_targt_3, smokeGoal, num);
            } else {
                targtStr = mContext.getString(R.string.discover_targt_2, smokeGoal);
            }
        } else {
            targtStr = mContext.getString(R.string.discover_targt_1);
        }


        adapter.addList(TestData.getDiscoverFunctionList(workTime,targtStr));
        listView.setAdapter(adapter);


        // 设置 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里只是区分了  点击的是哪个item  正常还应判空，判断是否上一时间有开启未结束  在开启下一次。
                FunctionInfo info = (FunctionInfo) parent.getItemAtPosition(position);
                // The checks run in order: a session in progress is refused first, then a missing
                // device connection, and only then is the length dialog opened.
                if (info.getId() == 1) {
                    if (isWork) {
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_set_work_time));
                        return;
                    }
                    if (!isDevCon()) {
                        MyToast.showToast(mContext, mContext.getString(R.string.tips_set_work_con));
                        return;
                    }
                    checkWorkTime();

                } else if (info.getId() == 2) {
                   //设置目标
                    if (smokeGoal != 0) {
                        MyToast.showShort(mContext, mContext.getString(R.string.tips_is_target_set));
                        return;
                    }

                    new SecondDialog(mContext,
                            mContext.getString(R.string.title_target_set),
                            mContext.getString(R.string.content_target_set),
                            mContext.getString(R.string.let_look),
                            mContext.getString(R.string.now_set),
                            new MyDialgCallBack() {
                                @Override
                                public void onCancel(View view) {

                                }

                                @Override
                                public void onSure(View view) {
                                    // Network is checked only after the user confirms, so the
                                    // first dialog always appears.
                                    if (!NetUtils.isConnected(mContext)) {
                                        MyToast.showToast(mContext, mContext.getString(R.string.no_network_view_hint));
                                        return;
                                    }

                                    // The current goal is passed as text for display; the count
                                    // chosen in the dialog goes straight to setSmokeTarge.
                                    SmokGoalDialog smokGoalDialog = new SmokGoalDialog(mContext, String.valueOf(smokeGoal), new SmokGoalCallBack() {
                                        @Override
                                        public void setSmokGoal(int cout) {
                                            dLog(TAG, "SmokGoalDialog  num = " + cout);
                                            setSmokeTarge(cout);
                                        }
                                    });
                                    // Bottom gravity, a slide animation and a y offset of 30 from
                                    // the bottom edge make the picker rise from the screen bottom.
                                    smokGoalDialog.getWindow().setGravity(Gravity.BOTTOM);
                                    smokGoalDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                                    WindowManager.LayoutParams layoutParams = smokGoalDialog.getWindow().getAttributes();
                                    layoutParams.y = (int) 30;
                                    smokGoalDialog.getWindow().setAttributes(layoutParams);
                                    smokGoalDialog.show();
                                }
                            }
                    ).show();


                } else if (info.getId() == 3) {
                    //禁烟设备
                    startActivity(TtcDevListActivity.class);

                } else if (info.getId() == 4) {
                    //吸烟统计
                    startActivity(StatistcsShareActivity.class);

                }else if(info.getId() == 5){
                    //统计详情
                    startActivity(StatistcsDetActivity.class);
                }

            }
        });
    }

    /**
     * Both ids are routed here by DiscoverFragment_ViewBinding, which wraps the call in its own
     * debouncing listener.
     */
    @OnClick({R.id.ll_tips, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tips:
                startActivity(HelpActivity.class);
                break;
            case R.id.iv_delete:
                // The close is confirmed first; cancelling leaves the banner visible and nothing
                // saved.
                new SecondDialog(getActivity(),
                        getActivity().getString(R.string.tip_title_close),
                        getActivity().getString(R.string.tip_content_close),
                        getActivity().getString(R.string.let_look),
                        getActivity().getString(R.string.close),
                        new MyDialgCallBack() {
                            @Override
                            public void onCancel(View view) {

                            }

                            @Override
                            public void onSure(View view) {
                                llTips.setVisibility(View.GONE);
                                // Hides the banner at once and saves 2 under the new-guide switch
                                // key.
                                GjhySpUtils.saveSP(R.string.sp_new_guide_switch, 2);
                            }
                        }
                ).show();
                break;
            default:
                break;
        }
    }

    /**
     * 选择吸烟时长
     **/
    private void checkWorkTime() {

        // Shows the dialog before it is resized, then stretches the window to full width with a
        // height that fits the content.
        final Dialog dialog = new Dialog(mContext, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_check_time);
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // The three buttons share one pattern: dismiss, save the length, then send the command to
        // the device.
        Button btn_4 = dialog.findViewById(R.id.btn_4);
        Button btn_6 = dialog.findViewById(R.id.btn_6);
        Button btn_8 = dialog.findViewById(R.id.btn_8);
        //设置4分钟
        btn_4.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dialog.dismiss();
                // The length is saved before the device has answered; readData re-reads this saved
                // value on a success reply, so a failed send leaves the new value stored anyway.
                workTime = 4;
                //保存吸烟时长
                GjhySpUtils.saveSP(R.string.sp_dev_work_length, workTime);
                // TtcSendUtils builds the command as a hex string, and CRC16.hexStringToBytes
                // turns it into the bytes that sendData writes.
                byte[] data = CRC16.hexStringToBytes(TtcSendUtils.getWorkTime(4));
                sendData(data);
            }

        });
        //设置6分钟
        btn_6.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dialog.dismiss();
                workTime = 6;
                //保存吸烟时长
                GjhySpUtils.saveSP(R.string.sp_dev_work_length, workTime);

                byte[] data = CRC16.hexStringToBytes(TtcSendUtils.getWorkTime(6));
                sendData(data);
            }

        });
        //设置8分钟
        btn_8.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dialog.dismiss();
                workTime = 8;
                //保存吸烟时长
                GjhySpUtils.saveSP(R.string.sp_dev_work_length, workTime);
                byte[] data = CRC16.hexStringToBytes(TtcSendUtils.getWorkTime(8));
                sendData(data);
            }

        });

    }
    /**
     * True when the proxy reports at least one connected device, whatever its address.
     */
    private boolean isDevCon() {
        if (mLeProxy.getConnectedDevices().size()!=0) {
            return true;
        }
        return false;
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
        // Matches the registration in initView and shuts down the speech engine, so no events or
        // speech reach a view that is gone.
        EventBus.getDefault().unregister(this);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Runs once the engine is ready; on success it asks for Chinese (Locale.CHINA) and warns with
     * a toast if language data is missing or unsupported. Failure codes are ignored.
     */
    @Override
    public void onInit(int i) {
        if (i == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINA);
            if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                MyToast.showToast(mContext, mContext.getString(R.string.tips_voice_is_no_support));

            }
        }
    }


    /**
     * MAIN thread mode delivers events on the UI thread, which lets the handlers touch the adapter
     * and show toasts. Only two messages are acted on; others are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Gjlog.d(TAG, "onMessageEvent message is " + event.getMessage());
        // Device data forwards the hex value and the sender address to readData.
        if (event.getMessage().equals("ttc_action_data_AVAILABLE")) {
            readData(event.getValue(), event.getAddress());
        } else if (event.getMessage().equals("action_tab_discover")) {
            //刷新功能区显示
            workTime = GjhySpUtils.getInt(R.string.sp_dev_work_length, 4);
            smokeGoal = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0);
            smokAlreadyNum = GjhySpUtils.getInt(R.string.sp_smoke_already_num, 0);

            String targtStr = "";
            if (smokeGoal > 0) {
                int num = smokAlreadyNum - smokeGoal;
                if (num > 0) {
                    targtStr = mContext.getString(R.string.discover_targt_3, smokeGoal, num);
                } else {
                    targtStr = mContext.getString(R.string.discover_targt_2, smokeGoal);
                }
            } else {
                targtStr = mContext.getString(R.string.discover_targt_1);
            }
            adapter.clear();
            adapter.addList(TestData.getDiscoverFunctionList(workTime,targtStr));
        }
    }

    /**
     * Speaks str unless the saved voice status is 2 or no engine exists; any speech in progress is
     * stopped first, and QUEUE_FLUSH replaces whatever is still queued.
     */
    private void onSpeak(String str) {
        //2 关闭
        if (GjhySpUtils.getInt(R.string.sp_dev_voice_status, -1) == 2) {
            return;
        }
        if (textToSpeech == null || textToSpeech.isSpeaking()) {
            if (textToSpeech == null) {
                return;
            }
            textToSpeech.stop();
        }
        //音调
        textToSpeech.setPitch(1.0f);
        //语速
        textToSpeech.setSpeechRate(1.0f);
        //设置播放语言
        textToSpeech.setLanguage(Locale.CHINA);

        String content = str;
        //QUEUE_FLUSH：清空语音合成队列后播放；params 可以为null
        textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null);


    }


    /**
     * Sends only to the first device in the connected list; when there is no proxy or no
     * connection, the data is dropped without notice.
     */
    public void sendData(byte[] data) {
        if (mLeProxy == null || mLeProxy.getConnectedDevices().size() <= 0) {
            return;
        }
        String address = ((BluetoothDevice) mLeProxy.getConnectedDevices().get(0)).getAddress();
        mLeProxy.send(address, data);
    }

    /**
     * Reassembles device packets: each event's hex is appended, nothing is parsed until at least 8
     * characters and a full package are present, and then the buffer is parsed once and emptied.
     * For example, fragments "0012" and "34AB…" are joined before isFullPackage is asked.
     */
    private void readData(String value, String address) {

        Gjlog.d(TAG, "readData hex = " + value);

        readSb.append(value);
        if (readSb.toString().length() < 8) {
            return;
        }
        Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());
        if (!TtcBleUtils.isFullPackage(readSb.toString())) {
            return;
        }
        Gjlog.d(TAG, "readData hex FullPackage = " + readSb.toString());

        // A leading "00" pair is dropped before parsing, so getPackage never sees it.
        if (readSb.toString().startsWith("00")) {
            readSb.delete(0, 2);
        }

        Gjlog.d(TAG, "readData hex readSb = " + readSb.toString());

        BleResponse response = TtcBleUtils.getPackage(readSb.toString());

        // Empties the buffer so the next event starts a new package; the delete and setLength(0)
        // calls each leave it empty.
        readSb.delete(0, readSb.length());
        readSb.setLength(0);

        // For answer packets, the data field names the command being answered, and getAnswerStatus
        // gives its result.
        if (response.getCmd().equals(BleConstant.ANWER_HAED)) {
            String flag = response.getData();
            if (flag.equals(BleConstant.FLAG_SET_WORK_TIME)) {
                if (response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS) {
                    // Reads back the length the button handler saved, so tapping 6 then getting a
                    // success reply speaks and shows 6 and rebuilds the list with it.
                    workTime = GjhySpUtils.getInt(R.string.sp_dev_work_length, 4);
                    smokeGoal = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, 0);
                    onSpeak(mContext.getString(R.string.tips_set_smoke_len_success,workTime));

                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_len_success,workTime));
                    //刷新功能区显示
                    adapter.clear();
                    String targtStr = "";
                    if (smokeGoal > 0) {
                        int num = smokAlreadyNum - smokeGoal;
                        if (num > 0) {
                            targtStr = mContext.getString(R.string.discover_targt_3, smokeGoal, num);
                        } else {
                            targtStr = mContext.getString(R.string.discover_targt_2, smokeGoal);
                        }
                    } else {
                        targtStr = mContext.getString(R.string.discover_targt_1);
                    }
                    adapter.addList(TestData.getDiscoverFunctionList(workTime,targtStr));

                } else {
                    MyToast.showToast(mContext, mContext.getString(R.string.tips_set_smoke_len_fail));
                    onSpeak(mContext.getString(R.string.tips_set_smoke_len_fail));
                }
            }else if(flag.equals(BleConstant.FLAG_CHECK_WORK)){
                //查询当前吸烟状态
                if(response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS){
                    isWork = true;
                }else if(response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_WORK){
                    isWork = false;
                }

            }else if(flag.equals(BleConstant.FLAG_CHECK_CHARGING)){
                //查询设备是否正在充电
                if(response.getAnswerStatus() == BleConstant.ANWER_CODE_SUCCESS){
                    isCharging = true;
                }else if(response.getAnswerStatus() == BleConstant.ANWER_CODE_NO_CHARGING){
                    isCharging = false;
                }
            }
        } else {
            //状态包
            if (response.getStatus() == BleConstant.CODE_OK) {
                if(response.getCmd().equals(BleConstant.FLAG_FIND_VERSION)){
                    //查找版本的应答不做处理
                }else if(response.getCmd().equals(BleConstant.FLAG_WORK_START)){
                    isWork = true;
                }else if(response.getCmd().equals(BleConstant.FLAG_WORK_END)){
                    isWork = false;
                }else if(response.getCmd().equals(BleConstant.FLAG_CHARGING_START)){
                    //充电开始
                    isCharging = true;
                }else if(response.getCmd().equals(BleConstant.FLAG_CHARGING_END)){
                    //充电结束
                    isCharging = false;
                }
            }
        }
    }

    /** 设置吸烟目标**/
    private void setSmokeTarge( final int cout) {
        // Sends the chosen count through SmokeRequest; failures show the error text, and a reply
        // with code 1 saves the goal and rebuilds the list.
        SmokeRequest.setSmokeTarget(cout, new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int errorCode, String errorStr) {
                MyToast.showToast(mContext, errorStr);
            }

            @Override
            public <T> void onSuccess(T data) {
                BasePhpBean phpBean = (BasePhpBean) data;
                if (phpBean.code == 1) {
                    // Stores a goal-set marker of 1 and the new count, then reads both values back
                    // into fields before the labels are rebuilt.
                    GjhySpUtils.saveSP(R.string.sp_smoke_targt, 1);
                    GjhySpUtils.saveSP(R.string.sp_smoke_goal_num, cout);
                    workTime = GjhySpUtils.getInt(R.string.sp_dev_work_length, 4);
                    // The count is passed as the default here, so the field matches the count even
                    // if the saved read returns nothing.
                    smokeGoal = GjhySpUtils.getInt(R.string.sp_smoke_goal_num, cout);
                    adapter.clear();
                    String targtStr = "";
                    if (smokeGoal > 0) {
                        int num = smokAlreadyNum - smokeGoal;
                        if (num > 0) {
                            targtStr = mContext.getString(R.string.discover_targt_3, smokeGoal, num);
                        } else {
                            targtStr = mContext.getString(R.string.discover_targt_2, smokeGoal);
                        }
                    } else {
                        targtStr = mContext.getString(R.string.discover_targt_1);
                    }
                    adapter.addList(TestData.getDiscoverFunctionList(workTime,targtStr));

                }else{
                    // Any code other than 1 shows the reply's msg and leaves the saved goal and
                    // the list as they were.
                    MyToast.showToast(mContext, phpBean.msg);
                }

            }
        });
    }

}
