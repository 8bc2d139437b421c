/*
 * Runs the splash screen that decides which screen the app opens on. init registers the push
 * service and, when online, asks the server for client settings; a good reply stores the scan time
 * and share QR images, hands the ad picture to the image view and collects guide image URLs. A
 * stored user then gets a token login before the location-permission prompt, while a new user goes
 * straight to the prompt. Once permission is granted, a three-second countdown on the main-thread
 * handler ends in skip(). skip() reads the stored login state to pick the next screen, and shows
 * the guide first on the very first run; an offline start and request failures call skip() at
 * once.
 */
package com.peltafen.kaoyan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.peltafen.dialog.controller.SecondDialog;
import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.gjhylibrary.utils.AppUtils;
import com.peltafen.gjhylibrary.utils.ConversionUtils;
import com.peltafen.gjhylibrary.utils.FileUtils;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.gjhylibrary.utils.NetUtils;
import com.peltafen.gjhylibrary.utils.StringUtils;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.common.http.php.PhpHttpBuild;
import com.peltafen.kaoyan.common.http.php.bean.AppAd;
import com.peltafen.kaoyan.common.http.php.bean.AppGuide;
import com.peltafen.kaoyan.common.http.php.bean.AppShare;
import com.peltafen.kaoyan.common.http.php.bean.ClientParams;
import com.peltafen.kaoyan.common.http.php.bean.LoginUser;
import com.peltafen.kaoyan.common.http.request.AccountRequest;
import com.peltafen.kaoyan.receiver.AliMessageIntentService;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.BleResponse;
import com.peltafen.kaoyan.thirdLib.bluetooth.ttc.TtcBleUtils;
import com.peltafen.kaoyan.ui.account.InputPhoneActivity;
import com.peltafen.kaoyan.ui.account.LoginActivity;
import com.peltafen.kaoyan.ui.account.PerfectInfoActivity;
import com.peltafen.kaoyan.utils.GjhySpUtils;
import com.peltafen.kaoyan.utils.GjhyUtils;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BootActivity extends BaseActivity {
    protected final static String TAG = "BootActivity";
    /**
     * Handler on the main looper, so the countdown runnable touches the views on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView skipTv;
    private ImageView imageView;
    /**
     * Guide image URLs from the client reply; skip() shows the guide only when this is non-empty.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private String qrCode = "", adImgUrl = "";
    /**
     * 0 or 1 here, but skip() overwrites it from stored prefs whenever a stored user exists, so
     * the value set by the request callbacks only lasts until then.
     */
    private int is_unfinished = 0;
    private String phone = "";
    /**
     * Set to 1 when the reply carries any guide array, even an empty one, which is why skip() also
     * checks imgList.size().
     */
    private int enabled = 0;
    /**
     * Milliseconds left on the countdown; showTime() writes it and countdownTask takes 1000 off
     * each tick.
     */
    private long mMilliSecs;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_boot;
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.img);
        skipTv = (TextView) findViewById(R.id.tv_skip);
    }

    @Override
    protected void init() {
        super.init();
        // Turns off the Bugly automatic upgrade check for this start.
        Beta.autoCheckUpgrade = false;
        // With no network the settings request is never sent, so enabled stays 0 and no guide is
        // shown; routing falls to the stored-login checks in skip().
        if(NetUtils.isConnected(mContext))
            initNewRequest();
        else
            skip();
        PushServiceFactory.getCloudPushService().setPushIntentService(AliMessageIntentService.class);
    }

    //初始化接口
    private void initNewRequest() {
         // The MAC address and system model are sent both as plain fields and as input to
         // GjhyUtils.getClienSign, along with the app version name.
         AccountRequest.getNewInitClient(AppUtils.retrieveMacAddress(mContext),
                 AppUtils.getSystemModel(), GjhyUtils.getClienSign(AppUtils.retrieveMacAddress(mContext),
                         AppUtils.getSystemModel()), AppUtils.getAppVersionName(mContext), new PhpHttpBuild.PHPCallBack() {
                     @Override
                     public void onFailure(int error_code,String msg) {
                         dLog(TAG,"onFailure = msg"+msg+" errocode = "+error_code);
                         MyToast.showToast(mContext,msg);
                         // Error code -2 drops the stored login uid before routing; every failure,
                         // whatever the code, shows the message and calls skip() with no
                         // permission prompt.
                         if(error_code==-2){
                             is_unfinished = 1;
                             GjhySpUtils.cleanKey(mContext,mContext.getString(R.string.sp_login_uid));
                         }
                         skip();
                     }

                     @Override
                     public <T> void onSuccess(T o) {
                         // Only code 1 continues. Any other code shows the message and routes at
                         // once, with no prompt or countdown.
                         ClientParams  data = (ClientParams)o;
                             if (data.code == 1) {
                                 try {
                                     // A bluetooth value that is not an integer throws here, and
                                     // the catch below then skips the share, ad and guide parsing
                                     // too, though routing still goes on.
                                     GjhySpUtils.saveSP(R.string.sp_ble_scan_time, Integer.parseInt(data.data.bluetooth));
                                     AppShare[] appShares = data.data.share;
                                     if (appShares != null) {
                                         for (AppShare appShare : appShares) {
                                             // Type 1 is the user's QR image and type 2 the
                                             // partner's; other types are ignored, and if a type
                                             // repeats, the last one saved wins.
                                             if (appShare.type==1) {
                                                 qrCode = appShare.image;
                                                 GjhySpUtils.saveSP(R.string.sp_qr_code, qrCode);
                                             } else if(appShare.type==2)
                                                GjhySpUtils.saveSP(R.string.sp_partner_qr_code, appShare.image);
                                         }
                                     }
                                     AppAd appAd = data.data.ad;
                                     if (appAd != null) {
                                         // adImgUrl also decides later whether the skip text is
                                         // shown: empty means hidden.
                                         adImgUrl = appAd.image;
                                         GjhyUtils.setBootPicture(mContext, adImgUrl, imageView);
                                     }
                                     AppGuide[] appGuides = data.data.guide;
                                     if (appGuides != null) {
                                         enabled = 1;
                                         for (AppGuide appGuide : appGuides) {
                                             imgList.add(appGuide.image);
                                         }
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                                 // A stored user first renews the session with tokenRequest(),
                                 // which then asks for permission; a new user is asked for
                                 // permission directly.
                                 if(GjhySpUtils.isPreUser(mContext))
                                     tokenRequest();
                                 else
                                     requestPermission();//获取权限
                             }
                             else {
                                 MyToast.showToast(mContext,data.msg);
                                 skip();
                             }
                     }
                 });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A second launcher start while the app's task already has another root activity finishes
        // this copy and returns before super.onCreate, so none of the boot requests run again.
        if (!isTaskRoot()) {//判断当前activity是不是所在任务栈的根
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so skip() cannot fire and start another activity after this one
        // is gone.
        mHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    private void requestPermission(){
        // Asks for fine and coarse location with an explanation string; the callback gets a single
        // granted flag.
        requestPermission(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},mContext.getString(R.string.permission_access_fine_location),new GrantedResult() {
            @Override
            public void onResult(boolean granted) {
                dLog(TAG, "requestPermission granted = " + granted + " adImgUrl = " + adImgUrl);
                if (granted) {
                    // The skip text is shown only when an ad picture URL exists; without one the
                    // countdown still runs, just out of sight.
                    if (StringUtils.isEmpty(adImgUrl)) {
                        skipTv.setVisibility(View.GONE);
                    } else {
                        skipTv.setVisibility(View.VISIBLE);
                    }
                    StringBuffer sb = new StringBuffer(mContext.getString(R.string.skip)).append(String.format("%d", 3L)).append("S");
                    skipTv.setText(sb.toString());
                    // Starts the countdown at 3000 ms: the label reads 3, then 2 and 1 on the next
                    // ticks, and the third tick reaches 0 and calls skip(), about three seconds in
                    // total.
                    showTime(3000);
                } else { //提示用户开启权限
                    String title = mContext.getString(R.string.title_location_auth);
                    String content = mContext.getString(R.string.content_location_auth);
                    SecondDialog dialog = new SecondDialog(mContext, title, content
                            , mContext.getString(R.string.not_allow), mContext.getString(R.string.allow), new MyDialgCallBack() {
                        @Override
                        public void onCancel(View view) {
                            // Refusing closes the splash screen with no routing.
                            finish();
                        }

                        @Override
                        public void onSure(View view) {
                            // Agreeing asks again, so the prompt repeats until permission is
                            // granted or the user refuses.
                            requestPermission();//再次请求
                        }
                    });
                    // Touching outside does not close the dialog, so the user must pick one of the
                    // two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });
    }

    public void onSkip(View view) {
        // Cancels the pending tick first so skip() runs once here and not again when the countdown
        // ends.
        mHandler.removeCallbacks(countdownTask);
         skip();
    }
    private void skip() {
        dLog(TAG,"skip is_unfinished = "+is_unfinished);
        Class cs ;
        // Guide branch: the first run is marked by the absence of sp_is_first_run (read as -1); it
        // is saved as 0 so later starts take the normal routing below.
        if(enabled==1&&imgList.size()>0){//显示引导页
            int is_first_run = GjhySpUtils.getInt(R.string.sp_is_first_run,-1);
            if(is_first_run==-1){
                GjhySpUtils.saveSP(R.string.sp_is_first_run, 0);
                Intent intent = new Intent(mContext,IntroductionActivity.class);
                // Guide URLs go to IntroductionActivity under the "list" key, which that screen
                // reads.
                intent.putStringArrayListExtra("list",imgList);
                startActivity(intent);
                finish();
                return;
            }else{
                // Routing: no stored user or no stored phone goes to login; a stored phone with
                // sp_is_unfinished 0 goes to PerfectInfoActivity; any other value goes to
                // TtcMainActivity. For example, phone stored and value 1 gives TtcMainActivity.
                if(!GjhySpUtils.isPreUser(mContext))
                   cs = LoginActivity.class;
                else{
                    phone = GjhySpUtils.getString(R.string.sp_phone,"");
                    is_unfinished = GjhySpUtils.getInt(R.string.sp_is_unfinished,0);
                    if (StringUtils.isEmpty(phone))//没手机号/去登录
                        cs = LoginActivity.class;
                    else{
                        if (is_unfinished==0)
                            cs = PerfectInfoActivity.class;
                        else
                            cs = TtcMainActivity .class;
                    }
                }
            }
        }else{//不显示引导页
            // Same routing rules as the non-first-run guide branch above.
            if(!GjhySpUtils.isPreUser(mContext))
                cs = LoginActivity.class;
            else{
                phone = GjhySpUtils.getString(R.string.sp_phone,"");
                is_unfinished = GjhySpUtils.getInt(R.string.sp_is_unfinished,0);
                if (StringUtils.isEmpty(phone))//没手机号/去登录
                    cs = LoginActivity.class;
                else{
                    if (is_unfinished==0)
                        cs = PerfectInfoActivity.class;
                    else
                        cs = TtcMainActivity .class;
                }
            }
        }
        startActivity(cs,true);
    }

    private void starInputPhoneActivity() {
        // Opens the phone input screen with status 2 and closes this one.
        Intent intent = new Intent(mContext, InputPhoneActivity .class);
        intent.putExtra("status",2);
        startActivity(intent);
        finish();
    }

    private void tokenRequest(){
        AccountRequest.tokenLoginRequest(new PhpHttpBuild.PHPCallBack() {
            @Override
            public void onFailure(int error_code,String msg) {
                dLog(TAG,"tokenRequest onFailure msg = "+msg+" errocode = "+error_code+"  -2");
                // As in the settings request, -2 clears the stored login uid; any failure then
                // routes straight away without the permission prompt.
                if(error_code==-2) {
                    is_unfinished = 1;
                    GjhySpUtils.cleanKey(mContext,mContext.getString(R.string.sp_login_uid));
                }
                skip();
            }

            @Override
            public <T> void onSuccess(T o) {
                LoginUser data = (LoginUser)o;
               dLog(TAG,"onSuccess msg = "+data.msg+" code = "+data.code);
               // Code 1 saves the returned user; any other code shows the message, sets
               // is_unfinished to 1 and drops the stored login uid, so skip() goes to the login.
               // Both paths go on to the permission prompt.
               if(data.code==1){//登录成功
                   // The user's is_finished value is kept in is_unfinished, so a value of 0 means
                   // the profile still needs completing.
                   GjhySpUtils.saveLoginUser(data);
                   phone = data.user.phone;
                   is_unfinished = data.user.is_finished;
               }else{//登录失败去登录
                   MyToast.showToast(mContext,data.msg);
                   is_unfinished = 1;
                   GjhySpUtils.cleanKey(mContext,mContext.getString(R.string.sp_login_uid));
               }
               requestPermission();//获取权限
            }
        });
    }

    //倒计时任务
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run takes 1000 ms off; once the remaining time drops below 1 it routes,
            // otherwise showTime() shows the new value and posts the next run.
            mMilliSecs = mMilliSecs - 1000;
            dLog(TAG,"mMilliSecs = "+mMilliSecs);
            if (mMilliSecs < 1) {
                mHandler.removeCallbacks(this);
                skip();
            } else {
                showTime(mMilliSecs);
            }
        }
    };

    private void showTime(long mMilliSecs){
        // Keeps the remaining time for the next tick and shows whole seconds, since integer
        // division drops any part second (2500 would show 2).
        this.mMilliSecs = mMilliSecs;
        long secs =  mMilliSecs / 1000;
        StringBuffer sb = new StringBuffer(mContext.getString(R.string.skip)).append(String.format("%d", secs)).append("S");
        skipTv.setText(sb.toString());
        // Posts one run a second later; each run posts at most one more, so only one tick is
        // pending at a time.
        mHandler.postDelayed(countdownTask, 1000);
    }

    //解析测试数据并保存为json文件
    private void read() {
        // Parses the fixed command string with TtcBleUtils.getPackage into a list of BleResponse
        // records.
        String smokeCmd = "FE8042019f1208173848120818444212081913331208202954120820411312090930591209094740120909593012091009481209101736120910361612091050531209111335120911214812091131491209114403120911503912091157241209120412120912113612091228391209124239120912512212091259191209130048120913450112091413301209143904121000022212100010361210001637121000233812100029491210104300121010530812101106121210120532121013371712101633471210165414121017130412101900131210194052121019480512101953151210200035121020434612102246411211102402121110405612001131471211121842121113124912111322591211133411121113492112111359251211142228121116021012111636021211165919121117173712111744361211184553121119154412112238321211224443121122581612112313111211232040121123402112120141311212224224121310092012131019161213105600121311061412131146331213115546121312035512131213321213131614121313233777";
        List dataList = TtcBleUtils.getPackage(smokeCmd).getDataList();
        System.out.print("size = " + dataList.size() + " getPackage(smokeCmd).getCmd() = " + TtcBleUtils.getPackage(smokeCmd).getStatus());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            System.out.print("\nStartTime = " + ((BleResponse) dataList.get(i)).getStartTime());
            BleResponse bleResponse = (BleResponse) dataList.get(i);
            JSONObject jsonObject = new JSONObject();
            String startTime = bleResponse.getStartTime();
            String endTime = bleResponse.getEndTime();
            int smokeNum = bleResponse.getSmokeNum();
            int mouthNum = bleResponse.getMouthNum();
            // The start time goes through ConversionUtils.getTtcTargetDate with the current year
            // prepended and the stored device work length (default 4); the end time only gets the
            // current year prepended.
            StringBuffer startSb = new StringBuffer().append(ConversionUtils.getTtcTargetDate(ConversionUtils.getCurYear() + startTime,
                    GjhySpUtils.getInt(R.string.sp_dev_work_length, 4)));
            StringBuffer endSb = new StringBuffer().append(ConversionUtils.getCurYear()).append(endTime);
            try {
                jsonObject.put("device_mac", "a434f149df0e");
                jsonObject.put("start_time", startSb.toString());
                jsonObject.put("end_time", endSb.toString());
                jsonObject.put("cigarette_count", smokeNum);
                jsonObject.put("puff_count", mouthNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
            Gjlog.d(TAG, "array = " + jsonArray.toString());
            // The file is rewritten after every record with the whole array built so far, so it
            // ends up holding all of the records.
            FileUtils.saveFile(jsonArray.toString(), FileUtils.getGjhyFolderPath(), "json.text");
        }
    }
}
